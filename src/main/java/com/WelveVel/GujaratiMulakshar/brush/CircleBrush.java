/*
 * Each move adds a clockwise circle of radius 10 at the point; down and up do nothing.
 */
package com.WelveVel.GujaratiMulakshar.brush;

import android.graphics.Path;

public class CircleBrush extends Brush {

	@Override
	public void mouseMove(Path path, float x, float y) {
		path.addCircle(x, y, 10, Path.Direction.CW);
	}
}
