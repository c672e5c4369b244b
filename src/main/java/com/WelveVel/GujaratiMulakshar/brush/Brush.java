/*
 * Implements every brush callback as a no-op, so subclasses override only the touch phases they
 * draw on.
 */
package com.WelveVel.GujaratiMulakshar.brush;

import android.graphics.Path;

public class Brush implements IBrush {

	@Override
	public void mouseDown(Path path, float x, float y) {
	}

	@Override
	public void mouseMove(Path path, float x, float y) {

	}

	@Override
	public void mouseUp(Path path, float x, float y) {
	}

}
