package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One stroke of the pair-matching board, drawn with its own paint.
 */
public class DrawingPathPair {
	private Paint paint;
	private Path path;

	public void draw(Canvas canvas) {
		canvas.drawPath(path, paint);
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Paint getPaint() {
		return paint;
	}

	public void setPaint(Paint paint) {
		this.paint = paint;
	}
}
