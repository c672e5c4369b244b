package com.WelveVel.GujaratiMulakshar.paints;

/**
 * Colour choice callback of the tracing screen.
 */
public class ColorPickerDialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}
}
