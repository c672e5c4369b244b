/*
 * Runs a tracing screen that picks a string array from resources and lets the user draw strokes
 * over its current entry on a DrawingSurface. The choice depends on the stored "index" preference
 * and the intent's "index", "isnumber" and "FromBaraxari" extras. Touches go through a PenBrush
 * that grows both a live preview path and a stored DrawingPath. On release, the stroke gets its
 * own copy of the paint and is handed to the surface. DrawingPath reads the static list and
 * listNumber when it draws, so prev and next change the shown entry by moving listNumber and
 * clearing the canvas. The colour and pen-size dialogs edit the shared currentPaint.
 */
package com.WelveVel.GujaratiMulakshar.paints;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.brush.Brush;
import com.WelveVel.GujaratiMulakshar.brush.PenBrush;
import com.WelveVel.GujaratiMulakshar.customeviews.MagicTextView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.larswerkman.holocolorpicker.ColorPicker;

public class DrawingActivity extends Activity implements View.OnTouchListener,
		View.OnClickListener, ColorPickerDialog.OnColorChangedListener,
		ColorPicker.OnColorChangedListener{

	/**
	 * Shared by the preview path and each stroke while it is drawn. The colour and pen-size
	 * dialogs change this object, and a finished stroke is given a copy of it.
	 */
	private Paint currentPaint;
	Button btnColor, btnEraser, btnPenSize;
	int screenWidth;
	/**
	 * Static so that DrawingPath.draw can index list with it, so it must stay between 0 and
	 * list.length - 1 for the entry to be drawn.
	 */
	public static Integer listNumber=0;
	Typeface tp;
	/**
	 * Flips between 0 and 1 at the end of each stroke.
	 */
	public static int colorChangeCounter;
	int isnumber;


	public static String list[];
	private DrawingSurface drawingSurface;
	/**
	 * Text size for the preview and stroke paints, recomputed from screenheight each time one of
	 * them is built.
	 */
	public static Integer ctxtsize = 0;
	public static int screenheight;
	public static Integer dispy = 0;
	public static Integer dispx0 = 0;
	Button btn_prev, btn_next;
	float sp;
	private Brush currentBrush;
	private DrawingPath currentDrawingPath;
	private int penSize = 12;

	private ColorPicker picker;

	private Button button;

	private SharedPreferences settings; 
	
	int std;
	boolean fromBaraxari=false;	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paint);


		 settings = getSharedPreferences("preferences",
				Activity.MODE_PRIVATE);
		// Falls back to 1 when the preference is absent, and 1 selects the "two_four" arrays in
		// each branch below.
		std= settings.getInt("index",1);

		
		Bundle data = getIntent().getExtras();
		// An absent int extra reads as 0, so a missing "isnumber" falls through to the final else
		// branch.
		listNumber= data.getInt("index");
		isnumber= data.getInt("isnumber");
		fromBaraxari=data.getBoolean("FromBaraxari");
		
		
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		screenheight = display.getHeight();


		// Integer ratios of the screen size that truncate, e.g. a 1920 by 1080 screen gives dispy
		// 1920*550/800 = 1320 and dispx0 1080*60/500 = 129.
		dispy = (screenheight * 550 / 800);
		dispx0 = (screenWidth * 60 / 500);
		 
		System.out.println("disy : "+ dispy+ "dis0 : "+dispx0);

		
		// FromBaraxari is tested first and overrides isnumber; isnumber values 1, 2 and 4 each
		// have a branch, and any other value uses the last one.
		if(fromBaraxari)
		{
			if(std==1){
				 list = getResources().getStringArray(R.array.baraxari_two_four);		
				 }else
				 	list = getResources().getStringArray(R.array.baraxari_k);		

			tp = Typeface.createFromAsset(getBaseContext().getAssets(),"BGOT.TTF");			
		}
		else if(isnumber==1)//list vowel
		{
			if(std==1){
				 list = getResources().getStringArray(R.array.mulaekshar_single_vowel_two_four);		
			 }else
			 	list = getResources().getStringArray(R.array.mulaekshar_single_vowel);

			tp = Typeface.createFromAsset(getBaseContext().getAssets(),"BGOT.TTF");
			
			// Pulls an index past the end back to the last entry, e.g. with 10 entries an index of
			// 15 becomes 10 and then 9.
			if (listNumber >= list.length) { listNumber = list.length;
				--listNumber;
			}
			
			
		}
		else if(isnumber==2)
			{
			
			list=getResources().getStringArray(R.array.eng_mulaxar_single);	
			
			if (listNumber >= list.length) {
				listNumber = list.length;
				--listNumber;
				
				
			}
		
			
			}
			else if(isnumber==4)
			{
				if(std==1){
				 list = getResources().getStringArray(R.array.number_single_ank_two_four);		
				 }else{
					list = getResources().getStringArray(R.array.number_single_ank); 
				 }

				tp = Typeface.createFromAsset(getBaseContext().getAssets(),"BGOT.TTF");
				
				if (listNumber >= list.length) { listNumber = list.length;
					--listNumber;
				}
				
				
			}
			else
			{
				if(std==1){
					 list = getResources().getStringArray(R.array.mulaxro_single_two_four);		
				}else 
					 list = getResources().getStringArray(R.array.mulaekshar_single_constent);		

				tp = Typeface.createFromAsset(getBaseContext().getAssets(),"BGOT.TTF");
			}


		// Must come after the branches above, because the paint takes tp and screenheight as they
		// stand at this point.
		setCurrentPaint();
		currentBrush = new PenBrush();
		drawingSurface = (DrawingSurface) this.findViewById(R.id.drawingSurface);
		drawingSurface.setOnTouchListener(this);
		// The preview path must exist before any touch arrives, since onTouch and the surface's
		// draw loop both call getPreviewPath without a null check.
		drawingSurface.setPreviewPath(new DrawingPath());
		
		drawingSurface.getPreviewPath().setPath(new Path());
		drawingSurface.getPreviewPath().setPaint(getPreviewPaint());

		drawingSurface.setFontPath(new FontDraw());
		drawingSurface.getFontPath().setPaint(getFontPaint());
		
		
		btnEraser = (Button) findViewById(R.id.btn_eraser);
		btnEraser.setOnClickListener(this);
		btnColor = (Button) findViewById(R.id.btn_color);
		btnColor.setOnClickListener(this);
		btnPenSize = (Button) findViewById(R.id.btnPenSize);
		btnPenSize.setOnClickListener(this);
		btn_prev = (Button) findViewById(R.id.btn_prev);
		btn_prev.setOnClickListener(this);
		btn_next = (Button) findViewById(R.id.btn_next);
		btn_next.setOnClickListener(this);
		// The screen may open on the first or the last letter, where there is no step that way.
		btn_prev.setEnabled(listNumber > 0);
		btn_next.setEnabled(listNumber < list.length - 1);

	}

	/**
	 * Builds the first preview paint as a cyan stroke with a 3-pixel width and the chosen
	 * typeface; the first touch replaces it with currentPaint.
	 */
	private Paint getPreviewPaint() {
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.CYAN);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeJoin(Paint.Join.ROUND);
		Log.v("screen size" + screenheight, "height");
		Log.v("screen size" + screenWidth, "width");

    	// One and a half times smaller than the screen height plus 100, e.g. a height of 1200
    	// gives 800 + 100 = 900.
    	ctxtsize = (int) (screenheight/1.5);
		ctxtsize = ctxtsize+100;
		paint.setTextSize(ctxtsize);
		paint.setTypeface(tp);
		paint.setStrokeWidth(3f);

		return paint;
	}



	/**
	 * A cyan fill paint with the chosen typeface and no text size of its own, used by the
	 * surface's FontDraw.
	 */
	private Paint getFontPaint(){
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.CYAN);
		paint.setStyle(Paint.Style.FILL);
		paint.setPathEffect(null);
		paint.setTypeface(tp);
			
		return paint;
		
	}
	
	/**
	 * Creates the in-progress stroke paint as a cyan, rounded, dithered stroke whose width starts
	 * at penSize (12).
	 */
	private void setCurrentPaint() {
		currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		currentPaint.setDither(true);
		currentPaint.setColor(Color.CYAN);
    	ctxtsize = (int) (screenheight/1.5);
		ctxtsize = ctxtsize+100;
		currentPaint.setTextSize(ctxtsize);
		currentPaint.setTypeface(tp);
		currentPaint.setStyle(Paint.Style.STROKE);
		currentPaint.setStrokeJoin(Paint.Join.ROUND);
		currentPaint.setTextSize(ctxtsize);
		currentPaint.setStrokeWidth(penSize);
			
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A new DrawingPath is made for each stroke, while the preview keeps one path that is
		// swapped for an empty one on release.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			drawingSurface.setDrawing(true);
			currentDrawingPath = new DrawingPath();
			currentDrawingPath.setPaint(currentPaint);
			currentDrawingPath.setPath(new Path());
			drawingSurface.getPreviewPath().setPaint(currentPaint);
			// Both paths get the same brush calls, so the preview matches the stroke being
			// recorded.
			currentBrush.mouseDown(currentDrawingPath.getPath(), event.getX(),
					event.getY());
			currentBrush.mouseDown(drawingSurface.getPreviewPath().getPath(),
					event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			drawingSurface.setDrawing(true);
			currentBrush.mouseMove(currentDrawingPath.getPath(), event.getX(),
					event.getY());
			currentBrush.mouseMove(drawingSurface.getPreviewPath().getPath(),
					event.getX(), event.getY());
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			
			currentBrush.mouseUp(drawingSurface.getPreviewPath().getPath(),
					event.getX(), event.getY());
			// An empty path stops the finished preview from being drawn again over the stored
			// copy.
			drawingSurface.getPreviewPath().setPath(new Path());
			// A copy taken from currentPaint, so later colour or width changes do not recolour
			// strokes already added to the surface.
			Paint paint = new Paint();
			paint.setColor(currentPaint.getColor());
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeJoin(Paint.Join.ROUND);
			paint.setTextSize(ctxtsize);
			paint.setStrokeWidth(penSize);
			paint.setTypeface(tp);
			currentDrawingPath.setPaint(paint);
			drawingSurface.addDrawingPath(currentDrawingPath);
			
			// The surface holds this same object, so the final brush segment still reaches the
			// stored stroke after it is added.
			currentBrush.mouseUp(currentDrawingPath.getPath(), event.getX(),
					event.getY());
			


			// Counts 0 to 1, then 1 to 2, which resets to 0.
			colorChangeCounter++;
			if(colorChangeCounter==2)
			colorChangeCounter=0;

		}
		// Consuming DOWN keeps the MOVE and UP events of the same gesture coming to this listener.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_eraser:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnEraser);
			// Clears every stored stroke and sets the surface drawing again, so the next frame
			// shows an empty canvas.
			drawingSurface.resetCanvas();
			break;
		case R.id.btn_color:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnColor);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View alertLayout = inflater.inflate(R.layout.color_picker,
					(ViewGroup) findViewById(R.id.linearLayout));
			picker = (ColorPicker) alertLayout.findViewById(R.id.picker);
			// The wheel starts on the current colour.
			picker.setColor(currentPaint.getColor());
			final AlertDialog alertDialog = new AlertDialog.Builder(this)
					.setView(alertLayout).create();
			alertDialog.show();
			button = (Button) alertLayout.findViewById(R.id.button1);
			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The colour is applied only when this button is pressed; closing the dialog
					// any other way keeps the old colour.
					picker.setOldCenterColor(picker.getColor());
					currentPaint.setColor(picker.getColor());
					alertDialog.cancel();

				}
			});

			break;
		case R.id.btnPenSize:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnPenSize);
			LayoutInflater inflater1 = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View alertLayout1 = inflater1.inflate(R.layout.dialog_seekbar,
					(ViewGroup) findViewById(R.id.rootLayout));

			final AlertDialog alertDialog1 = new AlertDialog.Builder(this)
					.setView(alertLayout1).create();
			alertDialog1.show();
			final SeekBar bar = (SeekBar) alertLayout1
					.findViewById(R.id.seekBar1);
			Button btnCloseSeekBar = (Button) alertLayout1
					.findViewById(R.id.btnCloseSeekBar);
			final MagicTextView magicTextView = (MagicTextView) alertLayout1.findViewById(R.id.txtName1);
			magicTextView.setStroke(penSize, getResources().getColor(R.color.aqua));
			btnCloseSeekBar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					alertDialog1.cancel();

				}
			});
			// Set before the listener is attached, so the initial value does not fire
			// onProgressChanged.
			bar.setProgress(penSize);
			bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar,
						int progress, boolean fromUser) {
					Log.i("INFO", "" + progress);
					// A progress of 0 gives a stroke width of 0, which Android draws as a
					// one-pixel hairline.
					penSize = progress;
					currentPaint.setStrokeWidth(penSize);
					magicTextView.setStroke(penSize, getResources().getColor(R.color.aqua));
					// Puts the changed paint back on the preview so the new width shows on the
					// next touch.
					drawingSurface.getPreviewPath().setPaint(currentPaint);
				}
			});

			break;
		case R.id.btn_prev:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn_prev);

			drawingSurface.invalidate();
			drawingSurface.resetCanvas();
			
			
			
			// Needs no lower bound check, since prev is disabled once the index reaches 0.
			--listNumber;
			if (listNumber == 0) {
				btn_prev.setEnabled(false);
			}
			btn_next.setEnabled(true);
			break;
		case R.id.btn_next:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn_next);
			drawingSurface.resetCanvas();
			// Next is disabled on the last index, e.g. with 10 entries moving to 9 meets 9 >= 9.
			// Any step forward re-enables prev.
			listNumber += 1;
			if (listNumber < 0)
				listNumber = 0;
			if (listNumber >= (list.length - 1))
				btn_next.setEnabled(false);
			btn_prev.setEnabled(true);
			
			
			break;

		

		}

	}


	@Override
	public void colorChanged(int color) {
		// Comes from ColorPickerDialog and applies the colour straight to currentPaint.
		currentPaint.setColor(color);
		
	}

	/**
	 * Colour changes from the wheel while it is dragged are not applied; only the dialog button
	 * sets the colour.
	 */
	@Override
	public void onColorChanged(int color) {
	}

	

}
