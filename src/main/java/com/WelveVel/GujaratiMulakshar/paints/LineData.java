package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * One joined pair: the line between the two items and their highlight rects, in the colour of the
 * drag that joined them.
 */
public class LineData {
	private final float startX, startY, endX, endY;
	private final Paint paint;
	private final Rect left, right;
	private final int colorIndex;

	public LineData(float startX, float startY, float endX, float endY, Paint paint, Rect left, Rect right, int colorIndex) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.paint = paint;
		this.left = left;
		this.right = right;
		this.colorIndex = colorIndex;
	}

	public void draw(Canvas canvas) {
		canvas.drawLine(startX, startY, endX, endY, paint);
		if (left != null)
			canvas.drawRect(left, paint);
		if (right != null)
			canvas.drawRect(right, paint);
	}
}
