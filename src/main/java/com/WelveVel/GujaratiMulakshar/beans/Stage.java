/*
 * Records a stage's layout type (one of the five STAGE_ constants), its number and whether it is a
 * toddler stage.
 */
package com.WelveVel.GujaratiMulakshar.beans;

public class Stage {

	public static final int STAGE_BOTH_SIDE_IMAGE = 1;
	public static final int STAGE_LEFT_SIDE_IMAGE_RIGHT_SIDE_TEX = 2;
	public static final int STAGE_LEFT_SIDE_TEX_RIGHT_SIDE_IMAGE = 3;
	public static final int STAGE_BOTH_TEX = 4;
    public static final int STAGE_LEFT_SIDE_IMAGE_AND_TEX_RIGHT_SIDE_TEX = 5;

	/**
	 * The only constructor always overwrites these defaults of 1 and true.
	 */
	private int stageType = 1;

	private int stageNo;
	private boolean isToddlerStage = true;

	public Stage(int stageType, int stageNo, boolean isToddlerStage) {
		super();
		this.stageType = stageType;
		this.stageNo = stageNo;
		this.isToddlerStage = isToddlerStage;
	}

	public int getStageType() {
		return stageType;
	}

	public void setStageType(int stageType) {
		this.stageType = stageType;
	}

	public int getKidsAndToddlerStageNo() {
		// Non-toddler stages are offset by 50: toddler stage 3 gives 3, while the other stage 3
		// gives 53.
		return isToddlerStage ? stageNo : stageNo + 50;
	}

	public int getStageNo() {
		return stageNo;
	}

	public void setStageNo(int stageNo) {
		this.stageNo = stageNo;
	}

	public boolean isToddlerStage() {
		return isToddlerStage;
	}

	public void setToddlerStage(boolean isToddlerStage) {
		this.isToddlerStage = isToddlerStage;
	}

}
