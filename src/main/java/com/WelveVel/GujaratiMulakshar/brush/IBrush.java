/*
 * Callbacks for touch down, move and up, each given the Path to extend and the point.
 */
package com.WelveVel.GujaratiMulakshar.brush;

import android.graphics.Path;

public interface IBrush {

	public void mouseDown(Path path, float x, float y);

	public void mouseMove(Path path, float x, float y);

	public void mouseUp(Path path, float x, float y);

}
