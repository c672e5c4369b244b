package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The tracing guide: the current letter, DrawingActivity.list[DrawingActivity.listNumber], drawn
 * faintly at the size and place where DrawingPath outlines it.
 */
public class FontDraw {
	private Paint paint;

	public void draw(Canvas canvas) {
		paint.setTextSize(DrawingActivity.ctxtsize);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setAlpha(80);
		int x = canvas.getWidth() / 2;
		int y = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));
		// Like DrawingPath, an out-of-range listNumber skips the letter.
		try {
			canvas.drawText(DrawingActivity.list[DrawingActivity.listNumber], x, y, paint);
		} catch (ArrayIndexOutOfBoundsException exception) {
		}
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}
