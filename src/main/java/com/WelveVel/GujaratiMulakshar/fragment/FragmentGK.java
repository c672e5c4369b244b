/*
 * Shows a topic menu of up to six buttons that bounce into view one after another on a randomly
 * chosen schedule, then opens the chosen topic after a short delay. onActivityCreated finds the
 * buttons and reads the sound and level settings from the "preferences" store. It then picks one
 * of seven timing arrays and posts one delayed reveal per topic button. onClick stores the chosen
 * topic number in index, plays that topic's narration through startSound when sound is on, and
 * reposts openSelectedTopic. openSelectedTopic reads index and either swaps in a topic fragment or
 * starts an activity, while back and home pop the back stack instead.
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
import com.WelveVel.GujaratiMulakshar.activity.SeasonActivtiy;
import com.WelveVel.GujaratiMulakshar.beans.GujWords;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class FragmentGK extends Fragment implements View.OnClickListener {
	/**
	 * Loaded once from the assets and set on all seven buttons, home included.
	 */
	private Typeface typeface;
	View view;
	/**
	 * Level read from the "index" preference, default 1; it decides whether the sixth topic button
	 * is animated in.
	 */
	int std;
	public static String LEVEL = "level";
	Button btnBack;
	private YoYo.YoYoString rope;
	public static final String TAG = "FragmentGK";
	private SharedPreferences settings;
	/**
	 * Slots 0 to 5 hold the topic buttons in click order and slot 6 holds the home button.
	 */
	Button[] btn;
	private ArrayList<GujWords> words;
	/**
	 * Reveal delays in milliseconds, one per topic button; it needs at least five entries, and six
	 * when std is not 1.
	 */
	public int[] time_frame_1;
	/**
	 * handler1 also carries openSelectedTopic; removeCallbacks on it drops only that runnable, so
	 * a pending first-button reveal is kept.
	 */
	final Handler handler1 = new Handler();
	final Handler handler2 = new Handler();
	final Handler handler3 = new Handler();
	final Handler handler4 = new Handler();
	final Handler handler5 = new Handler();
	final Handler handler6 = new Handler();
	FragmentDay fragmentDay;
	FragmentMonth fragmentMonths;
	FragmentDirection fragmentDirection;
	boolean isMusicOn = false;
	/**
	 * One Bundle shared by every screen opened from here, so the "isFromMulaksar" key added for
	 * the quiz stays in it for fragments opened later.
	 */
	Bundle bundle = new Bundle();
	/**
	 * Topic number from 1 to 6 of the last topic click; it stays 0 until a topic is clicked.
	 */
	int index;

	public FragmentGK() { }

	public static FragmentGK newInstance(Bundle bundle){
		FragmentGK fragmentGK = new FragmentGK();
		fragmentGK.setArguments(bundle);
		return fragmentGK;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.layout_with_six_view, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
		btn = new Button[7];
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");
		btn[0] = (Button) view.findViewById(R.id.btn1);
		btn[1] = (Button) view.findViewById(R.id.btn2);
		btn[2] = (Button) view.findViewById(R.id.btn3);	
		btn[3] = (Button) view.findViewById(R.id.btn4);
		btn[4] = (Button) view.findViewById(R.id.btn5);
		btn[5] = (Button) view.findViewById(R.id.btn6);
		btn[6] = (Button) view.findViewById(R.id.btnHome);
		btnBack = (Button) view.findViewById(R.id.btnBack);
		btnBack.setOnClickListener(this);
		words = new ArrayList<>();
		settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		// Sound counts as on when the preference has never been written.
		isMusicOn = settings.getBoolean("sound_on_off", true);
		std = settings.getInt("index", 1);
		for (int i = 0; i <= 6 ; i++) {
			btn[i].setTypeface(typeface);
			btn[i].setOnClickListener(this);
		}
		if(std == 2){
			btn[5].setVisibility(View.VISIBLE);
		}
		// randInt includes both ends, so t runs from 0 to 7; a 7 matches no case and keeps the
		// time_frame_1 array read on the next line.
		int t = randInt(0, 7); 
		time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_1);
		switch (t) {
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
		// Each reveal starts the 700 ms bounce and then makes its button visible, so a button
		// hidden below first appears already animating.
		handler1.postDelayed(new Runnable(){
			public void run() {
				rope = YoYo.with(Techniques.BounceIn).duration(700).playOn(btn[0]);
				btn[0].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[0]);
		// Buttons 2 to 5 are hidden until their delay runs out, while the first button keeps the
		// visibility the layout gives it.
		btn[1].setVisibility(View.INVISIBLE);
		handler2.postDelayed(new Runnable(){
			public void run() {
				rope = YoYo.with(Techniques.BounceIn).duration(700).playOn(btn[1]);
				btn[1].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[1]);
		btn[2].setVisibility(View.INVISIBLE);
		handler3.postDelayed(new Runnable(){
			public void run() {
				rope = YoYo.with(Techniques.BounceIn).duration(700).playOn(btn[2]);
				btn[2].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[2]);
		btn[3].setVisibility(View.INVISIBLE);
		handler4.postDelayed(new Runnable(){
			public void run() {
				rope = YoYo.with(Techniques.BounceIn).duration(700).playOn(btn[3]);
				btn[3].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[3]);
		btn[4].setVisibility(View.INVISIBLE);
		handler5.postDelayed(new Runnable(){
			public void run() {
				rope = YoYo.with(Techniques.BounceIn).duration(700).playOn(btn[4]);
				btn[4].setVisibility(View.VISIBLE);
			}
		}, time_frame_1[4]);
		// With std of 1 the sixth button is neither hidden nor animated and keeps its layout
		// visibility.
		if(std != 1){
			btn[5].setVisibility(View.INVISIBLE);
			handler6.postDelayed(new Runnable(){
				public void run() {
					rope = YoYo.with(Techniques.BounceIn).duration(700).playOn(btn[5]);
					btn[5].setVisibility(View.VISIBLE);
				}
			}, time_frame_1[5]);
		}
        // Both calls report this screen under TAG.
        SetTracker.AddTracker(getActivity(), TAG);
		setFirebaseAnalytics.setFirebase(getActivity(), TAG);
	}

	@Override
	public void onClick(View v) {
		// Each topic case records its number in index; the reference to the matching screen is
		// resolved later by openSelectedTopic.
		switch (v.getId()) {
		case R.id.btn1:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[0]);
			index = 1;
			break;
		case R.id.btn2:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[1]);
			index = 2;
			break;
		case R.id.btn3:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[2]);
			index = 3;
			break;
		case R.id.btn4:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[3]);
			index = 4;
			break;
		case R.id.btn5:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[4]);
			index = 5;
			break;
		case R.id.btn6:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[5]);
			index = 6;
			break;
		case R.id.btnBack:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnBack);
			getFragmentManager().popBackStack();
			break;
		case R.id.btnHome:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[6]);
			getFragmentManager().popBackStack();
			break;
		}
		// Home and back only animate and pop the back stack; every other click goes on to sound
		// and navigation.
		if (v.getId() != R.id.btnHome && v.getId() != R.id.btnBack) {
			// The fifth topic plays no narration.
			if(v.getId() != R.id.btn5)
				startSound(index);
			// The 1200 ms delay is longer than the 800 ms zoom, so the animation finishes before
			// the screen changes. A click within the delay replaces the pending run.
			handler1.removeCallbacks(openSelectedTopic);
			handler1.postDelayed(openSelectedTopic, 1200);
		}
	}

	/**
	 * Reads index when it runs, not when it was posted. A second topic click within 1200 ms
	 * replaces the pending run, so only the topic clicked last opens.
	 */
	Runnable openSelectedTopic = new Runnable() {
		public void run() {
			// The fragment may have been popped during the 1200 ms wait, and once it is detached
			// the fragment manager and activity calls below cannot be used.
			if (!isAdded()) return;
			if (index == 1) {
				fragmentDay = FragmentDay.newInstance(bundle);
				fragmentDay.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.replace(R.id.relativeLayout1, fragmentDay).addToBackStack("tag").commit();
			} else if (index == 2) {
				fragmentMonths = FragmentMonth.newInstance(bundle);
				fragmentMonths.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.replace(R.id.relativeLayout1, fragmentMonths).addToBackStack("tag").commit();
			} else if (index == 3) {
				// The seasons topic leaves this activity rather than swapping fragments, so
				// pressing back there returns to this menu.
				Intent intent = new Intent(getActivity(), SeasonActivtiy.class);
				startActivity(intent);
			} else if (index == 4) {
				fragmentDirection = FragmentDirection.newInstance(bundle);
				fragmentDirection.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.replace(R.id.relativeLayout1, fragmentDirection).addToBackStack("tag").commit();
			} else if (index == 5) {
				Intent intent = new Intent(getActivity(), ActivityDisplayWords.class);
		        // The word list activity receives level 12 under the LEVEL key.
		        intent.putExtra(LEVEL, 12);
		        startActivity(intent);
			} else if (index == 6) {
				FragmentPlayQuiz fragmentPlayQuiz = FragmentPlayQuiz.newInstance(bundle);
				// The key is written after newInstance but before setArguments, on the same Bundle
				// object, so the quiz sees 5 under "isFromMulaksar".
				bundle.putInt("isFromMulaksar", 5);
				fragmentPlayQuiz.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.replace(R.id.relativeLayout1, fragmentPlayQuiz).addToBackStack("tag").commit();
			}
		}
	};

	/**
	 * Looks up the raw narration clip for the topic number by name in the app package, opens it as
	 * a file descriptor and plays it on a new MediaPlayer on each call. Any exception thrown
	 * during the name lookup is shown as a long toast.
	 */
	public void startSound(int index) {
		if (isMusicOn) {
			Exception err1 = null;
			Resources res;
			int resID = 0;
			AssetFileDescriptor afd;

			if (index == 1) {
				try {
					res = getActivity().getResources();
					resID = res.getIdentifier(("rc_var"), "raw", "com.WelveVel.GujaratiMulakshar");

				} catch (Exception e) {
					err1 = e;
				}
				if (err1 != null)
					Toast.makeText(getActivity(), "" + err1, Toast.LENGTH_LONG)
					.show();
			} else if (index == 2) {
				try {
					res = getActivity().getResources();
					resID = res.getIdentifier(("rc_mahinao"), "raw", "com.WelveVel.GujaratiMulakshar");
				} catch (Exception e) {
					err1 = e;
				}
				if (err1 != null)
					Toast.makeText(getActivity(), "" + err1, Toast.LENGTH_LONG).show();
			} else if (index == 3) {
				try {
					res = getActivity().getResources();
					resID = res.getIdentifier(("rc_rutuo"), "raw", "com.WelveVel.GujaratiMulakshar");
				} catch (Exception e) {
					err1 = e;
				}
				if (err1 != null)
					Toast.makeText(getActivity(), "" + err1, Toast.LENGTH_LONG).show();
			} else if (index == 4) {
				try {
					res = getActivity().getResources();
					resID = res.getIdentifier(("rc_dishao"), "raw", "com.WelveVel.GujaratiMulakshar");
				} catch (Exception e) {
					err1 = e;
				}
				if (err1 != null)
					Toast.makeText(getActivity(), "" + err1, Toast.LENGTH_LONG).show();
			} else if (index == 5) {
				try {
					res = getActivity().getResources();
					resID = res.getIdentifier((""), "raw", "com.WelveVel.GujaratiMulakshar");
				} catch (Exception e) {
					err1 = e;
				}
				if (err1 != null)
					Toast.makeText(getActivity(), "" + err1, Toast.LENGTH_LONG).show();	
			} else if (index == 6) {
				try {	
					res = getActivity().getResources();
					resID = res.getIdentifier(("rc_quiz"), "raw", "com.WelveVel.GujaratiMulakshar");
				} catch (Exception e) {
	                err1 = e;
	            }
				if (err1 != null)
					Toast.makeText(getActivity(), "" + err1, Toast.LENGTH_LONG).show();
			}
			// For an index outside 1 to 6, resID is still 0 when this call is reached.
			afd = getActivity().getResources().openRawResourceFd(resID);
			MediaPlayer m1 = new MediaPlayer();
			// Each player is released when its clip ends, or at once when it cannot play.
			m1.setOnCompletionListener(MediaPlayer::release);
			// afd is closed when the block ends, which is after prepare has read from it, so the
			// running player does not depend on it.
			try (afd) {
				m1.reset();
				m1.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
						afd.getDeclaredLength());
				m1.prepare();
				m1.start();
			} catch (IllegalArgumentException e) {
				m1.release();
				Log.e("ActivtiyDisplayWords",
						"Unable to play audio queue do to exception: "
								+ e.getMessage(), e);
			} catch (IllegalStateException e) {
				m1.release();
				Log.e("ActivtiyDisplayWords",
						"Unable to play audio queue do to exception: "
								+ e.getMessage(), e);
			} catch (IOException e) {
				m1.release();
				Log.e("ActivtiyDisplayWords",
						"Unable to play audio queue do to exception: "
								+ e.getMessage(), e);
			}
		}
	}
	/**
	 * Returns a value in [min, max] with both ends included; for (0, 7), nextInt(8) gives 0 to 7
	 * before min is added.
	 */
	public static int randInt(int min, int max) {
		return new Random().nextInt((max - min) + 1) + min;
	}
}
