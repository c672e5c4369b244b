/*
 * Immutable pixel bounds of one button; DrawingSurfacePair draws its item at left and top and
 * takes bottom minus top as the item's size.
 */
package com.WelveVel.GujaratiMulakshar.paints;

/**
 * A button's bounds in pixels.
 */
public class ButtonPossition {
	private final int leftPos;
	private final int topPos;
	private final int rightPos;
	private final int bottomPos;

	/**
	 * These are edges, not a width and height, e.g. 20, 100, 120, 200 for a 100-pixel item.
	 */
	public ButtonPossition(int leftPos, int topPos, int rightPos, int bottomPos) {
		this.leftPos = leftPos;
		this.topPos = topPos;
		this.rightPos = rightPos;
		this.bottomPos = bottomPos;
	}

	public int getLeftPos() {
		return leftPos;
	}

	public int getTopPos() {
		return topPos;
	}

	public int getRightPos() {
		return rightPos;
	}

	public int getBottomPos() {
		return bottomPos;
	}
}
