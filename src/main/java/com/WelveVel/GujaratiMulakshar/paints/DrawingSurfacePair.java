package com.WelveVel.GujaratiMulakshar.paints;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.beans.ImgPair;
import com.WelveVel.GujaratiMulakshar.beans.Stage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Pair-matching board: three items in a left column and their partners, shuffled, in a right
 * column. PairDrawingActivity handles the touches; this view holds the six buttons, the joined
 * lines and the line being drawn, and its DrawThread paints them with drawFrame.
 */
public class DrawingSurfacePair extends SurfaceView implements SurfaceHolder.Callback {
	public static final int MARGIN_LEFT_RIGHT = 20;

	/**
	 * Top, middle and bottom of the left column, then of the right column: getButtonByIndex(1..6).
	 */
	private final TouchButton[] buttons = new TouchButton[6];
	private final List<LineData> lines = Collections.synchronizedList(new ArrayList<LineData>());
	private final List<DrawingPathPair> paths = new ArrayList<DrawingPathPair>();
	private final Random random = new Random();
	private final Paint linePaint;
	private final Paint textPaint;
	private ArrayList<ImgPair> imagePairs = new ArrayList<ImgPair>();
	private DrawingPathPair previewPath;
	private Stage stage;
	private int screenWidth, screenHeight;
	private int score;
	private boolean levelCompleted;
	private volatile boolean isDrawing = true;
	private float startTouchX, startTouchY, lastTouchMoveX, lastTouchMoveY;
	private Rect rectLeft, rectRight;
	private DrawThread thread;
	private volatile boolean _run;

	public DrawingSurfacePair(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeJoin(Paint.Join.ROUND);
		linePaint.setStrokeWidth(context.getResources().getInteger(R.integer.pensize));
		linePaint.setColor(Color.CYAN);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "BGOT.TTF"));
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setColor(Color.BLACK);
		for (int i = 0; i < buttons.length; i++) {
			buttons[i] = new TouchButton();
		}
	}

	/**
	 * Gives the six buttons their pictures, bounds, answers and text from the pairs and the screen
	 * size. The right column takes the pairs turned by one or two places, so no pair stands side by
	 * side.
	 */
	private void placeButtons() {
		if (screenWidth <= 0 || screenHeight <= 0) {
			return;
		}
		int size = Math.min(screenWidth / 4, screenHeight / 4);
		int gap = (screenHeight - 3 * size) / 4;
		int count = Math.min(3, imagePairs.size());
		int shift = count > 1 ? 1 + random.nextInt(count - 1) : 0;
		for (int row = 0; row < 3; row++) {
			int top = gap + row * (size + gap);
			TouchButton left = new TouchButton();
			TouchButton right = new TouchButton();
			left.setButtonActualPos(new ButtonPossition(MARGIN_LEFT_RIGHT, top, MARGIN_LEFT_RIGHT + size, top + size));
			right.setButtonActualPos(new ButtonPossition(screenWidth - MARGIN_LEFT_RIGHT - size, top,
					screenWidth - MARGIN_LEFT_RIGHT, top + size));
			if (row < count) {
				ImgPair pair = imagePairs.get(row);
				left.setBitmap(loadBitmap(pair.getImageName1ID(), size));
				left.setAns(pair.getAns());
				left.setQuestion(pair.getImageName1());
				left.setSound(pair.getSoundLeft());
				ImgPair partner = imagePairs.get((row + shift) % count);
				right.setBitmap(loadBitmap(partner.getImageName2ID(), size));
				right.setAns(partner.getAns());
				right.setQuestion(partner.getImageName2());
				right.setSound(partner.getSoundRight());
			}
			buttons[row] = left;
			buttons[row + 3] = right;
		}
	}

	private Bitmap loadBitmap(int resId, int size) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, size, size, true);
	}

	/**
	 * Draws a whole frame: the items (for stage type 3 the left items carry their text), the joined
	 * lines, the highlight rects, the line being drawn and the finger's trail.
	 */
	public void drawFrame(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		boolean leftText = stage != null && stage.getStageType() == Stage.STAGE_LEFT_SIDE_TEX_RIGHT_SIDE_IMAGE;
		for (int i = 0; i < buttons.length; i++) {
			TouchButton button = buttons[i];
			ButtonPossition pos = button.getButtonActualPos();
			if (button.getBitmap() == null || pos == null) {
				continue;
			}
			canvas.drawBitmap(button.getBitmap(), pos.getLeftPos(), pos.getTopPos(), null);
			if (leftText && i < 3) {
				int size = pos.getBottomPos() - pos.getTopPos();
				textPaint.setTextSize(size * 0.6f);
				canvas.drawText(button.getQuestion(), (pos.getLeftPos() + pos.getRightPos()) / 2f,
						pos.getTopPos() + size * 0.7f, textPaint);
			}
		}
		synchronized (lines) {
			for (LineData line : lines) {
				line.draw(canvas);
			}
		}
		if (rectLeft != null)
			canvas.drawRect(rectLeft, linePaint);
		if (rectRight != null)
			canvas.drawRect(rectRight, linePaint);
		if (startTouchX != 0 && lastTouchMoveX != 0)
			canvas.drawLine(startTouchX, startTouchY, lastTouchMoveX, lastTouchMoveY, linePaint);
		if (previewPath != null)
			previewPath.draw(canvas);
		if (levelCompleted) {
			textPaint.setTextSize(screenHeight / 5f);
			canvas.drawText(String.valueOf(score), screenWidth / 2f, screenHeight / 2f, textPaint);
		}
	}

	public TouchButton getButtonTop() {
		return buttons[0];
	}

	public TouchButton getButtonMiddle() {
		return buttons[1];
	}

	public TouchButton getButtonBottom() {
		return buttons[2];
	}

	public TouchButton getButtonTopRight() {
		return buttons[3];
	}

	public TouchButton getButtonMiddleRight() {
		return buttons[4];
	}

	public TouchButton getButtonBottomRight() {
		return buttons[5];
	}

	public TouchButton getButtonByIndex(int index) {
		return buttons[index - 1];
	}

	public void setImagePairs(ArrayList<ImgPair> imagePairs) {
		this.imagePairs = imagePairs;
		placeButtons();
	}

	public void setScreenWidth(int screenWidth) {
		this.screenWidth = screenWidth;
		placeButtons();
	}

	public void setScreenHeight(int screenHeight) {
		this.screenHeight = screenHeight;
		placeButtons();
	}

	/**
	 * Starts a round on the current pairs: no lines, no locked items, the right column shuffled
	 * again.
	 */
	public void resetLevel() {
		lines.clear();
		paths.clear();
		removeDrawingLine();
		placeButtons();
		isDrawing = true;
	}

	public void addDrawingPath(DrawingPathPair path) {
		paths.add(path);
	}

	/**
	 * Drops the last stored stroke.
	 */
	public void undo() {
		if (!paths.isEmpty())
			paths.remove(paths.size() - 1);
	}

	/**
	 * Keeps a joined pair's line; the line being drawn ends with it.
	 */
	public void addDrawingLine(LineData line) {
		lines.add(line);
		removeDrawingLine();
	}

	/**
	 * Ends the line being drawn: its start and end, highlights and trail are cleared.
	 */
	public void removeDrawingLine() {
		startTouchX = startTouchY = lastTouchMoveX = lastTouchMoveY = 0;
		rectLeft = rectRight = null;
		if (previewPath != null)
			previewPath.setPath(new Path());
	}

	/**
	 * A copy of the line paint, so a joined line keeps the colour it was drawn in.
	 */
	public Paint getCompletedPaint() {
		return new Paint(linePaint);
	}

	public void changeColor(int color) {
		linePaint.setColor(color);
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	public void surfaceCreated(SurfaceHolder holder) {
		_run = true;
		if (thread == null || !thread.isAlive()) {
			thread = new DrawThread(holder);
			thread.start();
		}
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		_run = false;
		boolean retry = true;
		while (retry) {
			try {
				thread.join();
				retry = false;
			} catch (InterruptedException e) {
			}
		}
	}

	class DrawThread extends Thread {
		private final SurfaceHolder mSurfaceHolder;

		DrawThread(SurfaceHolder surfaceHolder) {
			this.mSurfaceHolder = surfaceHolder;
		}

		@Override
		public void run() {
			while (_run) {
				if (isDrawing) {
					Canvas canvas = null;
					try {
						canvas = mSurfaceHolder.lockCanvas(null);
						if (canvas != null)
							drawFrame(canvas);
					} finally {
						if (canvas != null)
							mSurfaceHolder.unlockCanvasAndPost(canvas);
					}
				}
			}
		}
	}

	public DrawingPathPair getPreviewPath() {
		return previewPath;
	}

	public void setPreviewPath(DrawingPathPair previewPath) {
		this.previewPath = previewPath;
	}

	public void setStage(Stage stage) {
		this.stage = stage;
	}

	public void setLevelCompleted(boolean levelCompleted) {
		this.levelCompleted = levelCompleted;
	}

	public void setDrawing(boolean isDrawing) {
		this.isDrawing = isDrawing;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public float getStartTouchX() {
		return startTouchX;
	}

	public void setStartTouchX(float startTouchX) {
		this.startTouchX = startTouchX;
	}

	public float getStartTouchY() {
		return startTouchY;
	}

	public void setStartTouchY(float startTouchY) {
		this.startTouchY = startTouchY;
	}

	public float getLastTouchMoveX() {
		return lastTouchMoveX;
	}

	public void setLastTouchMoveX(float lastTouchMoveX) {
		this.lastTouchMoveX = lastTouchMoveX;
	}

	public float getLastTouchMoveY() {
		return lastTouchMoveY;
	}

	public void setLastTouchMoveY(float lastTouchMoveY) {
		this.lastTouchMoveY = lastTouchMoveY;
	}

	public void setRectLeft(Rect rectLeft) {
		this.rectLeft = rectLeft;
	}

	public void setRectRight(Rect rectRight) {
		this.rectRight = rectRight;
	}
}
