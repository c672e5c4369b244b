package com.WelveVel.GujaratiMulakshar.beans;

import java.util.ArrayList;

/**
 * One quiz question: the picture's drawable id, the right answer and the four options.
 */
public class Question {

	private int imageName;
	private String question;
	private ArrayList<String> options;

	public int getImageName() {
		return imageName;
	}

	public void setImageName(int imageName) {
		this.imageName = imageName;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public ArrayList<String> getOptions() {
		return options;
	}

	public void setOptions(ArrayList<String> options) {
		this.options = options;
	}
}
