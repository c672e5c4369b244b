/*
 * Shows a menu of six learning choices plus back and home buttons, bringing the six choices in
 * with staggered bounce animations and opening the chosen screen after a short delay.
 * onActivityCreated binds the buttons, reads the sound setting from shared preferences and picks
 * one of seven timing arrays at random to schedule the entrances. A tap on a choice zooms its
 * button, stores its number in selectedLevelNo, plays that choice's clip through startSound and
 * posts openSelectedChoice one second later. That runnable turns the number into an activity
 * launch or a fragment replacement, and for the sixth choice first copies the bundled database
 * into app storage through checkDB and CopyDB.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.ActivityDisplayWords;
import com.WelveVel.GujaratiMulakshar.activity.PairDrawingActivity;
import com.WelveVel.GujaratiMulakshar.activity.SelectWordForBaraxariActivity;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Random;

/**
 * Handles clicks for all of its own buttons; the number onClick stores in selectedLevelNo is read
 * later by the delayed openSelectedChoice runnable.
 */
public class FragmentWordAndNumber extends Fragment implements View.OnClickListener {

	public static final String TAG = "FragmentWordAndNumber";
	
	/**
	 * Name of both the bundled asset and the file written into the app's database directory.
	 */
	private static final String DATABASE_NAME = "database.db";
	/**
	 * Intent extra keys: openSelectedChoice puts LEVEL for choices 1 to 3, and startSelectedLevel
	 * puts STAGE and STAGE_TYPE for the pair-drawing activity.
	 */
	public static String STAGE = "stage";
	public static String STAGE_TYPE = "stage_type";
	public static String LEVEL = "level";
	Button btn[], btnBack;
	View view;
	/**
	 * Delays in milliseconds for the six entrance animations; whichever array is chosen needs at
	 * least six entries, since indexes 0 to 5 are read.
	 */
	public int[] time_frame_1;
	private Typeface tp;
	private YoYo.YoYoString rope;
	int standard;
	Bundle bundle = new Bundle();
	private SharedPreferences settings;

	/**
	 * One handler per entrance so each delay is posted on its own; handler1 also carries the
	 * delayed openSelectedChoice.
	 */
	final Handler handler1 = new Handler();
	final Handler handler2 = new Handler();
	final Handler handler3 = new Handler();
	final Handler handler4 = new Handler();
	final Handler handler5 = new Handler();
	final Handler handler6 = new Handler();

	/**
	 * Attaches args as the fragment's arguments before the caller adds it.
	 */
	public static FragmentWordAndNumber newInstance(Bundle args){
        FragmentWordAndNumber fragment = new FragmentWordAndNumber();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.word_and_number_activity, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getView is non-null here because onCreateView has already returned the inflated layout;
		// index 6 holds the home button, so the loop below styles and wires seven buttons.
		view = getView();
		btn = new Button[7];
		tp = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");

		btn[0] = (Button) view.findViewById(R.id.btn1);
		btn[1] = (Button) view.findViewById(R.id.btn2);
		btn[2] = (Button) view.findViewById(R.id.btn3);
		btn[3] = (Button) view.findViewById(R.id.btn4);
		btn[4] = (Button) view.findViewById(R.id.btn5);
		btn[5] = (Button) view.findViewById(R.id.btn6);
		btn[6] = (Button) view.findViewById(R.id.btnHome);
		
		btnBack = (Button)view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		// Sound is on unless the user has stored "sound_on_off" as false.
		settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		isMusicOn = settings.getBoolean("sound_on_off", true);
		standard = settings.getInt("index", 0);

		for (int i = 0; i <= 6; i++) {
			btn[i].setTypeface(tp);
			btn[i].setOnClickListener(this);
		}

		// randInt is inclusive at both ends, so rndInt is 0 to 7; a 7 matches no case and keeps
		// the first array loaded on the next line, which gives that array two chances in eight.
		int rndInt = randInt(0, 7);
		time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_1);

		switch(rndInt)
		{
		case 0:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_1);
			break;

		case 1:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_2);
			break;

		case 2:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_3);
			break;

		case 3:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_4);
			break;

		case 4:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_5);
			break;

		case 5:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_6);
			break;

		case 6:
			time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_7);
			break;
		}

		// Each runnable makes its button visible as BounceIn starts, after the delay found at the
		// same index of time_frame_1.
		handler1.postDelayed(new Runnable(){
			public void run(){
				rope = YoYo.with(Techniques.BounceIn).duration(500).playOn(btn[0]);
				btn[0].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[0]);
		btn[1].setVisibility(View.INVISIBLE);
		handler2.postDelayed(new Runnable(){
			public void run(){
				rope = YoYo.with(Techniques.BounceIn).duration(500).playOn(btn[1]);
				btn[1].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[1]);
		btn[2].setVisibility(View.INVISIBLE);
		handler3.postDelayed(new Runnable(){
			public void run(){
				rope = YoYo.with(Techniques.BounceIn).duration(500).playOn(btn[2]);
				btn[2].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[2]);
		btn[3].setVisibility(View.INVISIBLE);
		handler4.postDelayed(new Runnable(){
			public void run(){
				rope = YoYo.with(Techniques.BounceIn).duration(500).playOn(btn[3]);
				btn[3].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[3]);
		btn[4].setVisibility(View.INVISIBLE);
		handler5.postDelayed(new Runnable(){
			public void run(){
				rope = YoYo.with(Techniques.BounceIn).duration(500).playOn(btn[4]);
				btn[4].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[4]);
		btn[5].setVisibility(View.INVISIBLE);
		handler6.postDelayed(new Runnable(){
			public void run(){
				rope = YoYo.with(Techniques.BounceIn).duration(500).playOn(btn[5]);
				btn[5].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[5]);

		//Create Tracker 
		SetTracker.AddTracker(getActivity(), TAG);
		
		//Set Analytics
		setFirebaseAnalytics.setFirebase(getActivity(), TAG);

	}

	/**
	 * nextInt(bound) returns 0 to bound minus 1, so adding one to the span makes max reachable:
	 * randInt(0, 7) calls nextInt(8) and returns 0 to 7. If max is less than min, the bound is not
	 * positive and nextInt throws.
	 */
	public static int randInt(int min, int max) {
		return new Random().nextInt((max - min) + 1) + min;
	}

	@Override
	public void onClick(View v) {
		// Choice buttons only record their number here, and the screen change waits for the
		// delayed runnable; back and home both pop the fragment back stack.
		switch (v.getId()) {

		case R.id.btn1:
			YoYo.with(Techniques.ZoomIn).duration(1000).playOn(btn[0]);
			selectedLevelNo = 1;
			break;

		case R.id.btn2:
			YoYo.with(Techniques.ZoomIn).duration(1000).playOn(btn[1]);
			selectedLevelNo = 2;
			break;

		case R.id.btn3:
			YoYo.with(Techniques.ZoomIn).duration(1000).playOn(btn[2]);
			selectedLevelNo = 3;
			break;

		case R.id.btn4:
			YoYo.with(Techniques.ZoomIn).duration(1000).playOn(btn[3]);
			selectedLevelNo = 4;
			break;

		case R.id.btn5:
			YoYo.with(Techniques.ZoomIn).duration(1000).playOn(btn[4]);
			selectedLevelNo = 5;
			break;

		case R.id.btn6:
			YoYo.with(Techniques.ZoomIn).duration(1000).playOn(btn[5]);
			selectedLevelNo = 6;
			break;

		case R.id.btnBack:
           
			YoYo.with(Techniques.BounceIn).duration(800).playOn(btnBack);
            getFragmentManager().popBackStack();
			break;

		case R.id.btnHome:

			YoYo.with(Techniques.Bounce).duration(500).playOn(btn[6]);
			getFragmentManager().popBackStack();
			break;

		}		
		
		// Back and home are excluded, so selectedLevelNo here holds the number just set by a
		// choice button.
		if (v.getId() != R.id.btnHome && v.getId() != R.id.btnBack){
			startSound(selectedLevelNo);
			// The one-second delay matches the 1000 ms zoom, so the animation and sound start
			// before the screen changes. A second tap within that second replaces the pending
			// run, so only the last choice opens, and once.
			handler1.removeCallbacks(openSelectedChoice);
			handler1.postDelayed(openSelectedChoice, 1000);
		}		
	}
	/**
	 * Set in onActivityCreated and checked by startSound before any clip is played.
	 */
	boolean isMusicOn = false;
	/**
	 * Stays 0 until a choice is tapped; openSelectedChoice does nothing for any value outside 1 to
	 * 6.
	 */
	int selectedLevelNo = 0;

	Runnable openSelectedChoice = new Runnable() {
		@Override
		public void run() {
			// The fragment may be detached during the one-second delay, and getActivity and
			// getFragmentManager are then not usable.
			if (!isAdded()) return;
			if (selectedLevelNo == 1){				
				Intent intent = new Intent(getActivity(), ActivityDisplayWords.class);
				intent.putExtra(LEVEL, 1);
				startActivity(intent);
			}else if (selectedLevelNo == 2){
				Intent intent = new Intent(getActivity(), ActivityDisplayWords.class);
				intent.putExtra(LEVEL, 2);
				startActivity(intent);
			}else if (selectedLevelNo == 3){
				Intent intent = new Intent(getActivity(), ActivityDisplayWords.class);
				intent.putExtra(LEVEL, 3);
				startActivity(intent);
			}else if (selectedLevelNo == 4) {
				// The fourth choice opens its activity without extras.
				Intent intent = new Intent(getActivity(), SelectWordForBaraxariActivity.class);
				startActivity(intent);
			}else if (selectedLevelNo == 5) {
				// bundle is a field, so keys put by earlier taps remain in it when it is handed to
				// the quiz fragment; the replacement is added to the back stack, so popping it
				// returns to this menu.
				bundle.putInt("isFromMulaksar", 1);
				FragmentPlayQuiz fragment = FragmentPlayQuiz.newInstance(bundle);
				fragment.setArguments(bundle);
				getFragmentManager().beginTransaction().replace(R.id.linearLayout, fragment).addToBackStack("tag").commit();
			}else if (selectedLevelNo == 6) {
				// The database is copied from assets before the pair-drawing activity starts.
				checkDB();
				bundle.putInt("level", 1);
				startSelectedLevel(1);
			}			
		}			
	};

	/**
	 * stage is n plus 51, so n of 1 gives stage 52, the only value that gets stage_type 3; any
	 * other n gives stage_type 1.
	 */
	private void startSelectedLevel(int n) {
		int stage = n + 1 + 50;
		int stage_type = 1;
		if (stage == 52) {
			stage_type = 3;
		}
		Intent intent = new Intent(getActivity(), PairDrawingActivity.class);		
		intent.putExtra(STAGE, stage);
		intent.putExtra(STAGE_TYPE, stage_type);		
		startActivity(intent);
	}

	/**
	 * Resolves the app's database directory; when it exists, any old database.db is deleted, and
	 * both branches below call CopyDB, so each successful call rewrites the file from assets. IO
	 * errors are printed rather than thrown, so the caller goes on to start the activity even if
	 * the copy failed.
	 */
	public void checkDB() {
		try {
			String destPath = getActivity().getDatabasePath(DATABASE_NAME).getParent();
			String fullDestPath= destPath + "/"+ DATABASE_NAME;
			File f = new File(destPath);
			File db_f = new File(fullDestPath);
			if (!f.exists()) {
				f.mkdirs();
				f.createNewFile();
			} else {
            	db_f.delete();
			}
			if (!db_f.exists()) {
				CopyDB(fullDestPath);
			} else {
				CopyDB(fullDestPath);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Maps the choice number to a raw clip name and resolves it with getIdentifier in the app
	 * package; for n outside 1 to 6, id stays 0. Each call creates a new MediaPlayer, so quick
	 * taps can overlap clips.
	 */
	public void startSound(int n) {
		if (isMusicOn) {
			int	id = 0;
			try {
				Resources res;
				switch (n) {

				case 1:
					res = getActivity().getResources();
					id = res.getIdentifier("rc_constent", "raw", "com.WelveVel.GujaratiMulakshar");
					break;

				case 2:
					res = getActivity().getResources();
					id = res.getIdentifier("rc_vowel", "raw", "com.WelveVel.GujaratiMulakshar");
					break;
				case 3:
					res = getActivity().getResources();
					id = res.getIdentifier("rc_number", "raw", "com.WelveVel.GujaratiMulakshar");
					break;
				case 4:
					res = getActivity().getResources();
					id = res.getIdentifier("rc_baraxari", "raw", "com.WelveVel.GujaratiMulakshar");
					break;
				case 5:
					res = getActivity().getResources();
					id = res.getIdentifier("rc_quiz", "raw", "com.WelveVel.GujaratiMulakshar");
					break;
				case 6:
					res = getActivity().getResources();
					id = res.getIdentifier("rc_pair_matching", "raw", "com.WelveVel.GujaratiMulakshar");
					break;
				}
			} catch (Exception ex) {
				Toast.makeText(getActivity(), ""+ex, Toast.LENGTH_LONG).show();
			}
			AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(id);
			MediaPlayer player = new MediaPlayer();
			// Each player is released when its clip ends, or at once when it cannot play.
			player.setOnCompletionListener(MediaPlayer::release);
			// try-with-resources closes the asset descriptor after the player has been set up and
			// started.
			try (afd) {
				player.reset();
				player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
				player.prepare();
				player.start();
			} catch (IllegalArgumentException e) {
				player.release();
				Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
			} catch (IllegalStateException e){
				player.release();
				Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);

			} catch (IOException e){
				player.release();
				Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
			}
		}
	}
	/**
	 * Copies the bundled asset to outFileName in 1024-byte chunks until read returns -1 at end of
	 * stream; FileOutputStream truncates any existing file at that path, so the result is a fresh
	 * copy.
	 */
	public void CopyDB(String outFileName) throws IOException {

		OutputStream myOutput = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		InputStream myInput = getActivity().getAssets().open(DATABASE_NAME);
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
			myOutput.flush();
		}		
		myInput.close();
		myOutput.flush();
		myOutput.close();		
	}

}
