/*
 * Runs one picture-matching round in which the player drags a line from a button in the left
 * column (indices 1–3) to one in the right column (4–6), or the other way. onCreate reads the
 * stage from the intent extras and calls setDataAndImage. That method loads image pairs from
 * QuestionsDAO, resolves their drawables and registers this activity as the touch listener of
 * DrawingSurfacePair. onTouch follows each gesture across ACTION_DOWN, ACTION_MOVE and ACTION_UP
 * through startButtonIndex and endButtonIndex, then either records a matched line and score or
 * undoes the stroke. checkGameCompleted saves a per-stage counter and schedules the next round,
 * and five wrong pairings replace the screen with FragmentGameOver.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.beans.ImgPair;
import com.WelveVel.GujaratiMulakshar.beans.Stage;
import com.WelveVel.GujaratiMulakshar.brush.Brush;
import com.WelveVel.GujaratiMulakshar.brush.PenBrush;
import com.WelveVel.GujaratiMulakshar.dao.QuestionsDAO;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentGameOver;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.WelveVel.GujaratiMulakshar.paints.DrawingPathPair;
import com.WelveVel.GujaratiMulakshar.paints.DrawingSurfacePair;
import com.WelveVel.GujaratiMulakshar.paints.LineData;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implements OnTouchListener so the drawing surface forwards its touches here; setDataAndImage
 * does the registration.
 */
@SuppressLint("NewApi")
public class PairDrawingActivity extends Activity implements View.OnTouchListener {

	/**
	 * Passed to SetTracker and setFirebaseAnalytics in onCreate as this screen's name.
	 */
	public static final String TAG = PairDrawingActivity.class.getSimpleName();

	/**
	 * Layout values written by setDataAndImage from the display size; being static, they hold the
	 * last computed values for every instance in the process.
	 */
	public static Integer dispx2 = 0;
	public static Integer dispx1 = 0;
	public static Integer dispx0 = 0;
	public static int screenheight;
	public static Integer dispy = 0;
	


	/**
	 * Paint for the live stroke; setCurrentPaint rebuilds it, and the colour switch at the end of
	 * onTouch recolours it after every event.
	 */
	private Paint currentPaint;
	private Brush currentBrush;
	/**
	 * Path of the gesture in progress, created on ACTION_DOWN; it is added to the surface only
	 * when the pairing test on ACTION_UP passes.
	 */
	private DrawingPathPair currentDrawingPath;

	private DrawingSurfacePair drawingSurface;
	/**
	 * Stroke width for committed lines; onCreate overwrites the default 12 with the
	 * R.integer.pensize resource.
	 */
	private int penSize = 12;

	int screenWidth;
	/**
	 * Buttons at the start and end of the current drag: 0 means none, 1–3 are set from the top,
	 * middle and bottom left buttons and 4–6 from the right ones.
	 */
	int startButtonIndex = 0;
	int endButtonIndex = 0;
	/**
	 * Built in onCreate from the intent's stage type and number; setStage shares it with the
	 * surface, and checkGameCompleted reads its number for the score key.
	 */
	private Stage stage;
	/**
	 * Highlight boxes around the start and end buttons, handed to the surface during the drag and
	 * stored in LineData on a match.
	 */
	Rect rectLeft, rectRight;
	boolean isBtn1Completed = false;
	int index;
	ArrayList<ImgPair> imagePairs = new ArrayList<ImgPair>();
	private SharedPreferences settings;
	boolean isSoundON = false;

	/**
	 * Extra keys read from the launching intent; STAGE also keys the stage number passed on to
	 * FragmentGameOver.
	 */
	public String STAGE = "stage", STAGE_TYPE = "stage_type";


	
	int stageNo;
	
	

	/**
	 * Tally of wrong pairings; nothing in this class resets it, so it adds up across rounds, and
	 * reaching 5 ends the game.
	 */
	int count=0;
	/**
	 * Starts from the extra keyed by the stage number as text and moves by one per judged pairing,
	 * up or down.
	 */
	int finalScore=0;
	
	/**
	 * Posted 3000 ms after a level is completed: clears the completed flag, reloads pairs and
	 * images for the current stage and index, then resets the surface. A NullPointerException in
	 * these steps is swallowed.
	 */
	private Runnable startNextRound = new Runnable() {
		public void run() {
			try {
				drawingSurface.setLevelCompleted(false);
				setDataAndImage();
				drawingSurface.resetLevel();
				

			} catch (NullPointerException e) {
				
			}
		}

	};

	
	/**
	 * Index 0–8 into the nine-colour cycle at the end of onTouch; it advances once per ACTION_UP
	 * and, being static, carries over to later instances.
	 */
	public static int colorChangeCounter=0;

	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before setDataAndImage, which looks up the drawing surface in it.
		setContentView(R.layout.pair_paint_activity);
		settings = getSharedPreferences("preferences", MODE_PRIVATE);
		penSize = getResources().getInteger(R.integer.pensize);
		// The getInt calls below assume extras are present; getExtras returns null for an intent
		// without any.
		Bundle bundle = this.getIntent().getExtras();
		this.stage = new Stage(bundle.getInt(STAGE_TYPE, 1),
				bundle.getInt(STAGE, 1), false);
		stageNo=bundle.getInt(STAGE, 1);
		// The carried score is read under the stage number as a string, e.g. stage 12 reads the
		// extra named "12", defaulting to 0.
		finalScore=bundle.getInt(""+stageNo, 0);

		
		
		
		
		// Stage 55 always uses index 3; other stages take the index saved under "index" in
		// preferences, default 1. The index goes to QuestionsDAO together with the stage number.
		if(stageNo==55)
			index=3;
		else
		index = settings.getInt("index", 1);
		// setDataAndImage is what assigns drawingSurface, so it has to run before setStage below
		// or that call would hit a null field.
		setDataAndImage();
		this.drawingSurface.setStage(this.stage);
		
 	  	SetTracker.AddTracker(this, TAG);
 	  	
 	  	setFirebaseAnalytics.setFirebase(this, TAG);
	}

	
    
	
	
	
	
	/**
	 * Counts of right and wrong pairings, reported to FragmentGameOver as right_que, wrong_que and
	 * their sum total_que.
	 */
	int correctque,incorrect;
	
	
	
	@Override
	public void onBackPressed() 
	{
	    // Sets the result extra "level" and calls finish before the default back handling runs.
	    finishWithResult();
		super.onBackPressed();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
	}


	@Override
	protected void onResume()
	{
		super.onResume();
	}

	/**
	 * Paint for the preview path that follows the finger; no colour is set, so Paint's default
	 * black applies until onTouch swaps in currentPaint on ACTION_DOWN.
	 */
	private Paint getPreviewPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		paint.setStrokeWidth(getResources().getInteger(R.integer.pensize));
		return paint;
	}

	/**
	 * Builds the live stroke paint with round joins and caps, a CornerPathEffect of radius 10 to
	 * soften corners, and the width from R.integer.pensize. Colour is left unset here; the switch
	 * at the end of onTouch applies it after each event.
	 */
	private void setCurrentPaint() {
		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setDither(true);
		currentPaint.setStrokeWidth(getResources().getInteger(R.integer.pensize));
		currentPaint.setStyle(Paint.Style.STROKE);
		currentPaint.setStrokeJoin(Paint.Join.ROUND);
		currentPaint.setStrokeCap(Paint.Cap.ROUND);
		currentPaint.setPathEffect(new CornerPathEffect(10));
	}

	
	

	
	/**
	 * Posted 1000 ms after a level completes; picks a phrase at random, passes it to
	 * speakTextToSpeech and swallows any exception.
	 */
	private Runnable congratulationMessage = new Runnable() {
		public void run() {
			try {
				String[] str = { "Good job", "Excellent", "very good", "you are genius","congratulation" };
				Random rn = new Random();
				// Any of the five entries may be chosen.
				int answer = rn.nextInt(str.length);
				speakTextToSpeech(str[answer]);
			} catch (Exception e) {
			}
		}

	};



	
	/**
	 * Drives one drag gesture. ACTION_DOWN starts a path only near the two button columns and
	 * records which button, if any, was hit. ACTION_MOVE extends the path, clamps its recorded end
	 * short of the far column and records the end button. ACTION_UP judges the pair and either
	 * keeps the line or undoes it. Any exception is swallowed and true is always returned, so the
	 * view keeps delivering the rest of the gesture.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		try {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				drawingSurface.setDrawing(false);
				// Clearing both indices at each new touch keeps a pairing from the previous
				// gesture from carrying over.
				startButtonIndex = endButtonIndex = 0;
				// Only a touch left of the top-left button's right edge plus margin, or right of
				// the top-right button's left edge plus margin, creates a new path; touches in the
				// middle band start nothing.
				if (event.getX() < drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
						+ DrawingSurfacePair.MARGIN_LEFT_RIGHT
						|| event.getX() > drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos()
								+ DrawingSurfacePair.MARGIN_LEFT_RIGHT) {
					this.currentDrawingPath = new DrawingPathPair();
					this.currentDrawingPath.setPaint(currentPaint);
					this.currentDrawingPath.setPath(new Path());
					drawingSurface.getPreviewPath().setPaint(currentPaint);
					// The committed path and the preview path both start at the touch point, so
					// they stay in step during ACTION_MOVE.
					this.currentBrush.mouseDown(
							this.currentDrawingPath.getPath(), event.getX(),
							event.getY());
					this.currentBrush.mouseDown(drawingSurface
							.getPreviewPath().getPath(), event.getX(),
							event.getY());
					// Defaults the line start to the raw touch; a button hit below replaces X with
					// that button's inner edge.
					drawingSurface.setStartTouchX(event.getX());
					drawingSurface.setStartTouchY(event.getY());
					// Each of the six hit tests accepts y strictly between the button's top and
					// bottom. Left buttons widen their right bound by MARGIN_LEFT_RIGHT; right
					// buttons narrow it by that margin. The tests are independent ifs, so if hit
					// boxes overlapped, the last match would set startButtonIndex.
					if (event.getY() > drawingSurface.getButtonTop().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonTop().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT
							&& event.getX() > drawingSurface.getButtonTop().getButtonActualPos().getLeftPos()) {
						startButtonIndex = 1;
						drawingSurface.setStartTouchY(event.getY());
						// Highlight box: 2 pixels outside the button on the left and top, extended
						// right by the margin, and here 2 pixels below the bottom.
						rectLeft = new Rect(drawingSurface.getButtonTop().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonTop().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
										+ DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonTop().getButtonActualPos().getBottomPos() + 2);
						// The line will start from the button's right edge plus margin rather than
						// where the finger landed.
						drawingSurface.setStartTouchX(drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
								+ DrawingSurfacePair.MARGIN_LEFT_RIGHT);
						drawingSurface.setRectLeft(rectLeft);
						smallVibration();

					}
					if (event.getY() > drawingSurface.getButtonMiddle().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonMiddle().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonMiddle().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT
							&& event.getX() > drawingSurface.getButtonMiddle().getButtonActualPos().getLeftPos()) {
						startButtonIndex = 2;
						drawingSurface.setStartTouchY(event.getY());
						rectLeft = new Rect(drawingSurface.getButtonMiddle().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonMiddle().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonMiddle().getButtonActualPos().getRightPos()
										+ DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonMiddle().getButtonActualPos().getBottomPos());
						drawingSurface.setStartTouchX(drawingSurface.getButtonMiddle().getButtonActualPos().getRightPos()
								+ DrawingSurfacePair.MARGIN_LEFT_RIGHT);
						drawingSurface.setRectLeft(rectLeft);
						smallVibration();
					}

					if (event.getY() > drawingSurface.getButtonBottom().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonBottom().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonBottom().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT
							&& event.getX() > drawingSurface.getButtonBottom().getButtonActualPos().getLeftPos()) {
						startButtonIndex = 3;
						drawingSurface.setStartTouchY(event.getY());
						rectLeft = new Rect(drawingSurface.getButtonBottom().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonBottom().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonBottom().getButtonActualPos().getRightPos()
										+ DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonBottom().getButtonActualPos().getBottomPos());
						drawingSurface.setRectLeft(rectLeft);
						drawingSurface.setStartTouchX(drawingSurface.getButtonBottom().getButtonActualPos()
								.getRightPos() + DrawingSurfacePair.MARGIN_LEFT_RIGHT);
						smallVibration();
					}

					if (event.getY() > drawingSurface.getButtonTopRight().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonTopRight().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonTopRight().getButtonActualPos().getRightPos()
									- DrawingSurfacePair.MARGIN_LEFT_RIGHT
							&& event.getX() > drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos()) {
						startButtonIndex = 4;
						drawingSurface.setStartTouchY(event.getY());
						// Right-column highlight boxes pull the right edge in by the margin
						// instead of extending it.
						rectLeft = new Rect(drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonTopRight().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonTopRight().getButtonActualPos().getRightPos()
										- DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonTopRight().getButtonActualPos().getBottomPos());
						drawingSurface.setRectLeft(rectLeft);
						drawingSurface.setStartTouchX(drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos()
								- 2);
						smallVibration();
					}

					if (event.getY() > drawingSurface.getButtonMiddleRight().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonMiddleRight().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonMiddleRight().getButtonActualPos().getRightPos()
									- DrawingSurfacePair.MARGIN_LEFT_RIGHT
							&& event.getX() > drawingSurface.getButtonMiddleRight().getButtonActualPos().getLeftPos()) {
						startButtonIndex = 5;
						drawingSurface.setStartTouchY(event.getY());
						rectLeft = new Rect(drawingSurface.getButtonMiddleRight().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonMiddleRight().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonMiddleRight().getButtonActualPos().getRightPos()
										- DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonMiddleRight().getButtonActualPos().getBottomPos());
						drawingSurface.setRectLeft(rectLeft);
						drawingSurface.setStartTouchX(drawingSurface.getButtonMiddleRight().getButtonActualPos().getLeftPos()
								- 2);
						smallVibration();

					}

					if (event.getY() > drawingSurface.getButtonBottomRight().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonBottomRight().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonBottomRight().getButtonActualPos().getRightPos()
									- DrawingSurfacePair.MARGIN_LEFT_RIGHT
							&& event.getX() > drawingSurface.getButtonBottomRight().getButtonActualPos().getLeftPos()) {
						startButtonIndex = 6;
						drawingSurface.setStartTouchY(event.getY());

						rectLeft = new Rect(drawingSurface.getButtonBottomRight().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonBottomRight().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonBottomRight().getButtonActualPos().getRightPos()
										- DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonBottomRight().getButtonActualPos().getBottomPos());
						drawingSurface.setRectLeft(rectLeft);
						drawingSurface.setStartTouchX(drawingSurface.getButtonMiddleRight().getButtonActualPos().getLeftPos()
								- 2);
						smallVibration();

					}
				}

			} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
				// A startTouchX of 0 is treated as no stroke started, so the paths are not
				// extended then.
				drawingSurface.setDrawing(true);
				if (drawingSurface.getStartTouchX() != 0)
				{
					// Both paths receive the raw finger position, so the preview and the stored
					// path trace the same stroke.
					this.currentBrush.mouseMove(this.currentDrawingPath.getPath(), event.getX(), event.getY());
					this.currentBrush.mouseMove(drawingSurface.getPreviewPath().getPath(), event.getX(), event.getY());
					drawingSurface.setLastTouchMoveX(event.getX());
					drawingSurface.setLastTouchMoveY(event.getY());
					// Keeps the recorded end point out of the far column. From the left, a finger
					// past the top-right button's left edge is held at that edge plus 5. From the
					// right, a finger left of the top-left button's right edge is held at that
					// edge plus margin minus 5. Only the recorded end is clamped, not the paths.
					if (startButtonIndex <= 3) {
						if (event.getX() > drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos())
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos()
									+ 5);

					} else {
						if (event.getX() < drawingSurface.getButtonTop().getButtonActualPos().getRightPos())
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT - 5);

					}
				}
				// A start of 0–3 looks for right-column buttons: y within the button's own range
				// and x beyond 20 pixels left of the top-right button's left edge. The last button
				// reached during the move stays in endButtonIndex even if the finger then moves
				// off it.
				if (startButtonIndex <= 3) {
					if (event.getY() > drawingSurface.getButtonTopRight().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonTopRight().getButtonActualPos().getBottomPos()
							&& event.getX() > drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos() - 20) {
						rectRight = new Rect(drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonTopRight().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonTopRight().getButtonActualPos().getRightPos()
										- DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonTopRight().getButtonActualPos().getBottomPos() + 2);
						drawingSurface.setRectRight(rectRight);

						endButtonIndex = 4;

					}
					if (event.getY() > drawingSurface.getButtonMiddleRight().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonMiddleRight().getButtonActualPos().getBottomPos()
							&& event.getX() > drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos() - 20) {
						rectRight = new Rect(drawingSurface.getButtonMiddleRight().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonMiddleRight().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonMiddleRight().getButtonActualPos().getRightPos()
										- DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonMiddleRight().getButtonActualPos().getBottomPos());
						drawingSurface.setRectRight(rectRight);

						endButtonIndex = 5;

					}
					if (event.getY() > drawingSurface.getButtonBottomRight().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonBottomRight().getButtonActualPos().getBottomPos()
							&& event.getX() > drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos() - 20) {
						rectRight = new Rect(drawingSurface.getButtonBottomRight().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonBottomRight().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonBottomRight().getButtonActualPos().getRightPos()
										- DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonBottomRight().getButtonActualPos().getBottomPos());
						drawingSurface.setRectRight(rectRight);

						endButtonIndex = 6;

					}

				} else {
					// From the right column, all three left buttons are tested against the
					// top-left button's right edge plus 60 pixels.
					if (event.getY() > drawingSurface.getButtonTop().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonTop().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonTop().getButtonActualPos().getRightPos() + 60) {
						rectRight = new Rect(drawingSurface.getButtonTop().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonTop().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
										+ DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonTop().getButtonActualPos().getBottomPos() + 2);
						drawingSurface.setRectRight(rectRight);

						endButtonIndex = 1;

					}
					if (event.getY() > drawingSurface.getButtonMiddle().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonMiddle().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonTop().getButtonActualPos().getRightPos() + 60) {
						rectRight = new Rect(drawingSurface.getButtonMiddle().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonMiddle().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonMiddle().getButtonActualPos().getRightPos()
										+ DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonMiddle().getButtonActualPos().getBottomPos());
						drawingSurface.setRectRight(rectRight);

						endButtonIndex = 2;

					}
					if (event.getY() > drawingSurface.getButtonBottom().getButtonActualPos().getTopPos()
							&& event.getY() < drawingSurface.getButtonBottom().getButtonActualPos().getBottomPos()
							&& event.getX() < drawingSurface.getButtonTop().getButtonActualPos().getRightPos() + 60) {
						rectRight = new Rect(drawingSurface.getButtonBottom().getButtonActualPos().getLeftPos() - 2,
								drawingSurface.getButtonBottom().getButtonActualPos().getTopPos() - 2,
								drawingSurface.getButtonBottom().getButtonActualPos().getRightPos()
										+ DrawingSurfacePair.MARGIN_LEFT_RIGHT,
								drawingSurface.getButtonBottom().getButtonActualPos().getBottomPos());
						drawingSurface.setRectRight(rectRight);

						endButtonIndex = 3;

					}

				}
				
			
			} else if (event.getAction() == MotionEvent.ACTION_UP) {

			     
				 //to change color of brush
	              colorChangeCounter++;
				  // Keeps the counter in 0 through 8, matching the nine colour cases below; e.g. 8
				  // becomes 9 and is reset to 0.
				  if(colorChangeCounter==9)
					   colorChangeCounter=0;
				 
				 
				System.out.println("Start Index: " + startButtonIndex + " End Button Index: " + endButtonIndex);
                
				System.out.println("final score : "+drawingSurface.getScore());
				// A startTouchX of 0 means the gesture never began at a column, so the stroke is
				// discarded.
				if (drawingSurface.getStartTouchX() != 0) {
					// The pairing test as written needs both indices set and different. A start of
					// 1–3 needs an end of 3 or more, and a start of 4 or more needs an end of 3 or
					// less. For example, 2 to 5 and 6 to 1 pass, while 4 to 5 fails.
					if (endButtonIndex != 0 && startButtonIndex != 0 && (startButtonIndex != endButtonIndex)
							&& ((startButtonIndex <= 3 && endButtonIndex >= 3) || (startButtonIndex >= 4 && endButtonIndex <= 3))) {
						// The preview path is finished and then replaced with an empty one, so the
						// finger-following preview disappears whatever the outcome below.
						this.currentBrush.mouseUp(drawingSurface.getPreviewPath().getPath(), event.getX(), event.getY());
						drawingSurface.getPreviewPath().setPath(new Path());
						// The committed path gets a fresh paint with the current colour and
						// penSize width, without the round cap and corner effect of the live
						// paint.
						Paint paint = new Paint();
						paint.setColor(currentPaint.getColor());
						paint.setStyle(Paint.Style.STROKE);
						paint.setStrokeJoin(Paint.Join.ROUND);
						paint.setStrokeWidth(penSize);

						this.currentDrawingPath.setPaint(paint);

						// Added before the checks below; each failing branch then calls undo and
						// removeDrawingLine on the surface.
						this.drawingSurface.addDrawingPath(this.currentDrawingPath);
						this.currentBrush.mouseUp(this.currentDrawingPath.getPath(), event.getX(), event.getY());

						// Snaps the line end to the facing edge of the end button, centred
						// vertically. For example, top 300 and bitmap height 80 give y = 340. Left
						// buttons use right edge + margin and right buttons use left edge + 2.
						switch (endButtonIndex) {
						case 1:
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonTop().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT);
							drawingSurface.setLastTouchMoveY(drawingSurface.getButtonTop().getButtonActualPos().getTopPos()
									+ drawingSurface.getButtonTop().getBitmap().getHeight() / 2);

							break;
						case 2:
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonMiddle().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT);
							drawingSurface.setLastTouchMoveY(drawingSurface.getButtonMiddle().getButtonActualPos()
									.getTopPos()
									+ drawingSurface.getButtonMiddle().getBitmap().getHeight()
									/ 2);

							break;
						case 3:
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonBottom().getButtonActualPos().getRightPos()
									+ DrawingSurfacePair.MARGIN_LEFT_RIGHT);
							drawingSurface.setLastTouchMoveY(drawingSurface.getButtonBottom().getButtonActualPos().getTopPos()
									+ drawingSurface.getButtonBottom().getBitmap().getHeight() / 2);

							break;
						case 4:
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonTopRight().getButtonActualPos().getLeftPos()
									+ 2);
							drawingSurface.setLastTouchMoveY(drawingSurface.getButtonTopRight().getButtonActualPos()
									.getTopPos()
									+ drawingSurface.getButtonTopRight().getBitmap().getHeight()
									/ 2);

							break;
						case 5:
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonMiddleRight().getButtonActualPos()
									.getLeftPos() + 2);
							drawingSurface.setLastTouchMoveY(drawingSurface.getButtonMiddleRight().getButtonActualPos().getTopPos()
									+ drawingSurface.getButtonMiddleRight().getBitmap().getHeight() / 2);
							break;
						case 6:
							drawingSurface.setLastTouchMoveX(drawingSurface.getButtonBottomRight().getButtonActualPos()
									.getLeftPos() + 2);
							drawingSurface.setLastTouchMoveY(drawingSurface.getButtonBottomRight().getButtonActualPos()
									.getTopPos()
									+ drawingSurface.getButtonBottomRight().getBitmap().getHeight()
									/ 2);

							break;
						default:

						}

						
						
						// A button already matched in an earlier pairing cannot be used again; the
						// stroke is undone without touching the score or counts.
						if (drawingSurface.getButtonByIndex(startButtonIndex).isButtonReachPossition()) {
							drawingSurface.undo();
							drawingSurface.removeDrawingLine();
						} else if (drawingSurface.getButtonByIndex(endButtonIndex).isButtonReachPossition()) {
						    
			
							drawingSurface.undo();
							drawingSurface.removeDrawingLine();
						} 
						else if (drawingSurface.getButtonByIndex(startButtonIndex).getAns().equalsIgnoreCase(drawingSurface.getButtonByIndex(endButtonIndex).getAns())) {
							
							// Answers are equal ignoring case, so the pair is correct: finalScore
							// and correctque rise by one and both buttons are marked as reached.
							finalScore++;
							correctque++;
							System.out.println("final score right : "+finalScore);
							drawingSurface.getButtonByIndex(startButtonIndex).setButtonReachPossition(true);
							drawingSurface.getButtonByIndex(endButtonIndex).setButtonReachPossition(true);
							isBtn1Completed = true;
							
						
							// Stores the snapped line with both highlight boxes and the colour
							// index; colorChangeCounter has already moved on by one for this
							// ACTION_UP.
							drawingSurface.addDrawingLine(new LineData(drawingSurface.getStartTouchX(),
									drawingSurface.getStartTouchY(), drawingSurface.getLastTouchMoveX(),
									drawingSurface.getLastTouchMoveY(), drawingSurface.getCompletedPaint(), rectLeft, rectRight,colorChangeCounter));
						  
							if (isSoundON)
								speakTextToSpeech(
										drawingSurface.getButtonByIndex(endButtonIndex).getSound());

							// Checked after both buttons are marked, so the completion test sees
							// this pair as reached.
							checkGameCompleted();
							smallVibration();   
							startButtonIndex = 0;
							endButtonIndex = 0;
						
						} else {
							// On a mismatch finalScore drops by one, so it can fall below its
							// starting value. Starting at 2, one right and one wrong pair end at
							// 2.
							finalScore--;
							incorrect++;
							count++;
							drawingSurface.undo();
							failSound();  
							
							drawingSurface.removeDrawingLine();
							startButtonIndex = 0;
							endButtonIndex = 0;
							// On the fifth wrong pairing, the results are bundled and
							// FragmentGameOver replaces the content of RootView, added to the back
							// stack.
							if(count>=5){
								
								///goto result page
								
								
								  Bundle args = new Bundle();
							      args.putInt(STAGE,stageNo); // stage no 
							      args.putInt("SCORE",finalScore); // score value 
							      args.putInt("total_que",correctque+incorrect);
							      args.putInt("right_que",correctque);
							      args.putInt("wrong_que",incorrect);
							      args.putBoolean("isFromQuiz", false);
							      
									
									fragmentGameOver = FragmentGameOver
											.newInstance(args);
									fragmentGameOver.setArguments(args);

									getFragmentManager().beginTransaction()
											.replace(R.id.RootView, fragmentGameOver)
											.addToBackStack("tag").commit();

							}
						}

					} else {
						// Gestures that end without a start and end button on the allowed sides
						// get the same undo and removeDrawingLine calls as mismatches, with no
						// change to score or counts.
						drawingSurface.undo();
						drawingSurface.removeDrawingLine();
					}
				} else {
					drawingSurface.undo();
					drawingSurface.removeDrawingLine();
				}
			} else {
				// Any action other than down, move or up, such as a cancel, is handled the same
				// way.
				drawingSurface.undo();
				drawingSurface.removeDrawingLine();
			}
		     
			 // Runs after every event, not just ACTION_UP, and sets the same colour on the live
			 // paint and on the surface. Cases 0–8 cover every value the wrap above produces.
			 switch (colorChangeCounter) {
				case 0:
					currentPaint.setColor(Color.CYAN);
					drawingSurface.changeColor(Color.CYAN);
					break;
				case 1:
					currentPaint.setColor(Color.RED);
					drawingSurface.changeColor(Color.RED);
					break;
				case 2:
					currentPaint.setColor(Color.YELLOW);
					drawingSurface.changeColor(Color.YELLOW);
					break;
					
			    case 3:
				currentPaint.setColor(Color.parseColor("#dd137b"));
				drawingSurface.changeColor(Color.parseColor("#dd137b"));
				break;
			   case 4:
				currentPaint.setColor(Color.parseColor("#84c225"));
				drawingSurface.changeColor(Color.parseColor("#84c225"));
				break;
			   case 5:
				currentPaint.setColor(Color.parseColor("#901e78"));
				drawingSurface.changeColor(Color.parseColor("#901e78"));
				break;
			   case 6:
				currentPaint.setColor(Color.parseColor("#e77817"));
				drawingSurface.changeColor(Color.parseColor("#e77817"));
				break;
			   case 7:
				currentPaint.setColor(Color.parseColor("#0093dd"));
				drawingSurface.changeColor(Color.parseColor("#0093dd"));
				break;
			   case 8:
				currentPaint.setColor(Color.parseColor("#ee9a69"));
				drawingSurface.changeColor(Color.parseColor("#ee9a69"));
				break;
				
				}
	
		} catch (Exception e) {
		}
		return true;
	}

	FragmentGameOver fragmentGameOver;

	public void failSound() {
		// Called after each mismatch with a fixed retry phrase.
		speakTextToSpeech("Please try again..");
	}

	public void speakTextToSpeech(String text) {
		if (isSoundON && text != null) {
			text.length();
		}
	}

	public void smallVibration() {
		// Feedback when a drag starts on a button and after each correct pair.
		Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		// Vibrate for 50 milliseconds
		v.vibrate(50);
	}

	int countAds = 1;
	/**
	 * A level counts as complete once the top, middle and bottom left buttons are all marked
	 * reached.
	 */
	public void checkGameCompleted() {
		if (drawingSurface.getButtonBottom().isButtonReachPossition() && drawingSurface.getButtonMiddle().isButtonReachPossition()
				&& drawingSurface.getButtonTop().isButtonReachPossition()) {
			drawingSurface.removeDrawingLine();
			drawingSurface.setLevelCompleted(true);
			SharedPreferences settings = getSharedPreferences("preferences", MODE_PRIVATE);
			SharedPreferences.Editor scoreEditor = settings.edit();
			// Completion counter per stage: e.g. stage 7 uses key "level7_score_1", so a stored 4
			// becomes 5. It is committed synchronously and shown through setScore.
			String key = "level" + this.stage.getStageNo() + "_score_1";
			int number = settings.getInt(key, 0) + 1;
			countAds++;
			scoreEditor.putInt(key, number);
			scoreEditor.commit();
			drawingSurface.setScore(number);

				// The congratulation runs after 1 second and the next round after 3 seconds.
				// Handler() binds to the looper of the calling thread, here the UI thread that
				// delivers touches.
				new Handler().postDelayed(startNextRound, 3000);
			new Handler().postDelayed(congratulationMessage, 1000);

		}
	}

	/**
	 * Loads a round. It asks QuestionsDAO for the pairs of the current stage number and index,
	 * resolves each pair's drawable names to resource IDs and computes layout values from the
	 * screen. It then hands everything to the drawing surface. It runs from onCreate and again
	 * from startNextRound, so each call also rebuilds the paint and brush.
	 */
	public void setDataAndImage() {
		QuestionsDAO db = new QuestionsDAO(getApplicationContext());
		imagePairs = db.getImgPairFromLevelNo(stage.getStageNo(), index);

		for (int i = 0; i < imagePairs.size(); i++) {
			int NameID0 = 0, NameID1 = 0;

			// Stage type 3 shows the "blank" drawable in place of the first image; other types use
			// both names. getIdentifier returns 0 for a name with no drawable, and that 0 is
			// stored as is.
			switch (stage.getStageType()) {
			case 3:
				NameID0 = getResources().getIdentifier("blank", "drawable",
						getPackageName());
				NameID1 = getResources().getIdentifier(
						imagePairs.get(i).getImageName2(), "drawable",
						getPackageName());
				break;
			default:
				NameID0 = getResources().getIdentifier(
						imagePairs.get(i).getImageName1(), "drawable",
						getPackageName());
				NameID1 = getResources().getIdentifier(
						imagePairs.get(i).getImageName2(), "drawable",
						getPackageName());
			}
			imagePairs.get(i).setImageName1ID(NameID0);
			imagePairs.get(i).setImageName2ID(NameID1);
		}

		// Sizes are scaled from reference fractions with integer maths, multiplying before
		// dividing. An 800 by 1600 pixel screen gives dispy 1100, dispx0 120, dispx1 150 and
		// dispx2 18.
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth(); // deprecated
		screenheight = display.getHeight();
		dispy = screenheight * 550 / 800;
		dispx0 = screenWidth * 60 / 400;
		dispx1 = screenWidth * 75 / 400;
		dispx2 = screenWidth * 9 / 400;

		setCurrentPaint();
		this.currentBrush = new PenBrush();

		// drawingSurface is assigned here; setOnTouchListener replaces any earlier listener, so
		// repeated rounds leave a single registration.
		this.drawingSurface = (DrawingSurfacePair) findViewById(R.id.drawingSurface);
		try {
			this.drawingSurface.setOnTouchListener(this);
			// A fresh preview path and paint are set each round, and the display metrics give the
			// pixel size passed to the surface. A NullPointerException in these steps is swallowed
			// and leaves the surface partly set up.
			this.drawingSurface.setPreviewPath(new DrawingPathPair());
			this.drawingSurface.getPreviewPath().setPath(new Path());
			this.drawingSurface.getPreviewPath().setPaint(getPreviewPaint());
			this.drawingSurface.setImagePairs(imagePairs);
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			this.drawingSurface.setScreenWidth(metrics.widthPixels);
			this.drawingSurface.setScreenHeight(metrics.heightPixels);
		} catch (NullPointerException e) {
		}
	}
	
	/**
	 * Returns RESULT_OK with the stage number under "level" to an activity that started this one
	 * for a result.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		intent.putExtra("level", stage.getStageNo()); // level refer to stageno
		setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaches background drawables across the whole view tree under RootView as the activity
        // is destroyed.
        unbindDrawables(findViewById(R.id.RootView));
        System.gc();
    }
	
	/**
	 * Walks the tree depth first: clears each background's callback, recurses into every child,
	 * and only then empties the group, so children are visited before removal.
	 */
	private void unbindDrawables(View view)
    {
        if (view.getBackground() != null)
        {
        	    view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup)
        {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                {
                        unbindDrawables(((ViewGroup) view).getChildAt(i));
                }
                ((ViewGroup) view).removeAllViews();
        }
}
}
