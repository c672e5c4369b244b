/*
 * Mutable holder for one quiz level: a level number fixed at construction, plus a question list
 * and a question count that are set separately.
 */
package com.WelveVel.GujaratiMulakshar.beans;

import java.util.ArrayList;

/**
 * The questions of one quiz level and how many there are.
 */
public class LevelOne {

	private int levelNo;
	/**
	 * Set apart from question; nothing here keeps it equal to the list's size, and it stays 0
	 * until set.
	 */
	private int noOfQuestion;
	/**
	 * Null until setQuestion is called.
	 */
	private ArrayList<Question> question;

	public LevelOne(int levelNo) {
		this.levelNo = levelNo;
	}

	public int getLevelNo() {
		return levelNo;
	}

	public int getNoOfQuestion() {
		return noOfQuestion;
	}

	public void setNoOfQuestion(int noOfQuestion) {
		this.noOfQuestion = noOfQuestion;
	}

	public ArrayList<Question> getQuestion() {
		return question;
	}

	public void setQuestion(ArrayList<Question> question) {
		this.question = question;
	}
}
