/*
 * Holds a bitmap, two position objects, a reached flag and three strings, each with a getter and a
 * setter, and does no work of its own.
 */
package com.WelveVel.GujaratiMulakshar.paints;

import android.graphics.Bitmap;

public class TouchButton {
	private Bitmap bitmap;
	private ButtonPossition buttonActualPos;
	private ButtonXYPosstion buttonXYPossition;
	/**
	 * Starts false until a caller sets it.
	 */
	private boolean isButtonReachPossition = false;
	/**
	 * The three strings start empty rather than null, so reading one before it is set gives "".
	 */
	private String ans="";
	private String sound="";
	private String question="";

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public ButtonPossition getButtonActualPos() {
		return buttonActualPos;
	}

	public void setButtonActualPos(ButtonPossition buttonActualPos) {
		this.buttonActualPos = buttonActualPos;
	}

	public ButtonXYPosstion getButtonXYPossition() {
		return buttonXYPossition;
	}

	public void setButtonXYPossition(ButtonXYPosstion buttonXYPossition) {
		this.buttonXYPossition = buttonXYPossition;
		
	}

	public boolean isButtonReachPossition() {
		return isButtonReachPossition;
	}

	public void setButtonReachPossition(boolean isButtonReachPossition) {
		this.isButtonReachPossition = isButtonReachPossition;
	}

	public String getAns() {
		return ans;
	}

	public void setAns(String ans) {
		this.ans = ans;
	}

	public String getSound() {
		return sound;
	}

	public void setSound(String sound) {
		this.sound = sound;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

}
