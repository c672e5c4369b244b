/*
 * A contract for items that can paint onto a canvas and be undone.
 */
package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Canvas;

public interface ICanvasCommand {
	public abstract void draw(Canvas canvas);
	public abstract void undo();
}
