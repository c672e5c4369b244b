package com.WelveVel.GujaratiMulakshar.brush;

import android.graphics.Path;

/**
 * A pen: down starts the path at the point, move and up draw a line to it.
 */
public class PenBrush extends Brush {

	@Override
	public void mouseDown(Path path, float x, float y) {
		path.moveTo(x, y);
	}

	@Override
	public void mouseMove(Path path, float x, float y) {
		path.lineTo(x, y);
	}

	@Override
	public void mouseUp(Path path, float x, float y) {
		path.lineTo(x, y);
	}
}
