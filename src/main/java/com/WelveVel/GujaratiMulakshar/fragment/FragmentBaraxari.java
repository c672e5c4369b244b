/*
 * Shows one page of twelve forms of a Gujarati letter table on buttons, prints and speaks the form
 * the user taps, and moves through the table twelve entries at a time with Next and Prev or a
 * horizontal swipe. onActivityCreated picks the string array from the stored "index" preference,
 * reads the start offset from the arguments, fills the buttons and shows the page's first form.
 * The handlers share three fields: pageOffset selects the page, selectedIndex the shown form, and
 * questionIndex the entry that the Write and sound buttons pass on.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.beans.GujWords;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.WelveVel.GujaratiMulakshar.paints.DrawingActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.util.ArrayList;

public class FragmentBaraxari extends Fragment implements View.OnClickListener,View.OnTouchListener{
	View view;
	GujWords tempGuj;
	int std;
	private Typeface typeface;
	String[] baraxariForms = null;
	Resources res;
    private float moveCount;
	/**
	 * This is the index into words of the form being shown, with -1 meaning none; printWord and
	 * nextPage increment it before reading it.
	 */
	int selectedIndex = -1;
	/**
	 * This is the first index of baraxariForms on the current page; Next, Prev and the swipe move
	 * it in steps of 12.
	 */
	int pageOffset=0;
	private TextView txtName;
	Button btnWrite;
	boolean isMusicOn = false;
	private float x1 = 0, y1 = 0, x2 = 0, y2 = 0, x3 = 0, y3 = 0;
	public static final String TAG="FragmentBaraxari";
	Button btn[];
	private SharedPreferences settings;
	private ArrayList<GujWords> words;
	Animation in, out;
	Button btnPlaySound;
	Button btnNext;
	/**
	 * This entry index goes to DrawingActivity as "index" and is replayed by btnPlaySound. It
	 * holds the tapped form after a button press and pageOffset after a page change.
	 */
	int questionIndex=0;
	Button btnPrev;
	/**
	 * These are the sound names that playSound looks up as "rc_" raw resources, indexed like
	 * baraxariForms.
	 */
	String[]kakko;

	public static FragmentBaraxari newInstance(Bundle args) {

		FragmentBaraxari fragment = new FragmentBaraxari();

		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.baraxari_layout, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		view = getView();

		words = new ArrayList<GujWords>();
		in = new AlphaAnimation(0.0f, 1.0f);
		in.setDuration(1000);
		res = getResources();
		btn = new Button[12];
		kakko = getResources().getStringArray(R.array.baraxari_voice);
		typeface = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");
		txtName = (TextView) view.findViewById(R.id.txtName);

		btn[0] = (Button) view.findViewById(R.id.btn1);
		btn[1] = (Button) view.findViewById(R.id.btn2);
		btn[2] = (Button) view.findViewById(R.id.btn3);
		btn[3] = (Button) view.findViewById(R.id.btn4);
		btn[4] = (Button) view.findViewById(R.id.btn5);
		btn[5] = (Button) view.findViewById(R.id.btn6);
		btn[6] = (Button) view.findViewById(R.id.btn7);
		btn[7] = (Button) view.findViewById(R.id.btn8);
		btn[8] = (Button) view.findViewById(R.id.btn9);
		btn[9] = (Button) view.findViewById(R.id.btn10);
		btn[10] = (Button) view.findViewById(R.id.btn11);
		btn[11] = (Button) view.findViewById(R.id.btn12);


		btnWrite = (Button) view.findViewById(R.id.btnwrite);

		btnNext = (Button) view.findViewById(R.id.btnNext);
		btnPrev = (Button) view.findViewById(R.id.btnPrev);

		settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);

		// The default here is 1, so with no stored value the baraxari_two_four array is used;
		// QuestionsDAO reads the same key with a default of 0.
		this.std = settings.getInt("index", 1);

		isMusicOn = settings.getBoolean("sound_on_off", true);



		btnPlaySound = (Button) view.findViewById(R.id.btnPlaySound);
		btnPlaySound.setOnClickListener(this);

		int j = 0;
		for (j = 0; j <= 11; j++) {
			btn[j].setTypeface(typeface);
			btn[j].setOnClickListener(this);

		}
		txtName.setTypeface(typeface);
		btnWrite.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPrev.setOnClickListener(this);
		// Touches anywhere on this layout reach onTouch, which passes them on to touchChangePage
		// for swipe paging.
		view.findViewById(R.id.relativeLayout1).setOnTouchListener(this);
		// fillPage reads baraxariForms[pageOffset] through baraxariForms[pageOffset + 11], so this argument must
		// leave at least 12 entries from that point.
		pageOffset = getArguments().getInt("index");

		out = new AlphaAnimation(1.0f, 0.0f);
		out.setDuration(1000);
		
		if (std == 1) {
			baraxariForms = res.getStringArray(R.array.baraxari_two_four);
		}
		else {
			baraxariForms = res.getStringArray(R.array.baraxari_k);
		}
		// fillPage fills this holder first, and each time it is appended it is replaced, so words
		// holds a separate object for every entry.
		tempGuj = new GujWords();
		fillPage();



		// nextPage raises selectedIndex to 0 and shows and plays baraxariForms[pageOffset], so the
		// page opens on its first form.
		selectedIndex = -1;
		nextPage();

		SetTracker.AddTracker(getActivity(), TAG);

		setFirebaseAnalytics.setFirebase(getActivity(),TAG);
	}
	
	/**
	 * Sets the twelve labels for the current page and appends one GujWords per array entry to
	 * words. After the first call, words.get(i) holds baraxariForms[i].
	 */
	public void fillPage() {

		// Each call appends baraxariForms.length more entries, so words grows with every tap and
		// page change while its first entries keep array order.
		for (int i = 0; i < baraxariForms.length; i++) {

			tempGuj.setGujWord(baraxariForms[i]);

			// The labels do not depend on i, so the same twelve texts are set again on every pass.
			btn[0].setText(baraxariForms[pageOffset + 0]);
			btn[1].setText(baraxariForms[pageOffset + 1]);
			btn[2].setText(baraxariForms[pageOffset + 2]);
			btn[3].setText(baraxariForms[pageOffset + 3]);
			btn[4].setText(baraxariForms[pageOffset + 4]);
			btn[5].setText(baraxariForms[pageOffset + 5]);
			btn[6].setText(baraxariForms[pageOffset + 6]);
			btn[7].setText(baraxariForms[pageOffset + 7]);
			btn[8].setText(baraxariForms[pageOffset + 8]);
			btn[9].setText(baraxariForms[pageOffset + 9]);
			btn[10].setText(baraxariForms[pageOffset + 10]);
			btn[11].setText(baraxariForms[pageOffset + 11]);


			words.add(tempGuj);

			tempGuj = new GujWords();

		}
	}

	
	/**
	 * Callers set selectedIndex to one below the wanted entry because it is incremented first.
	 * Example: pageOffset 12, btn3 sets 13, the increment gives 14, which is baraxariForms[14], the
	 * label of btn[2].
	 */
	private void printWord() {
		selectedIndex++;
		// Because r is one below the new index, an index equal to words.size() passes the check,
		// words.get throws, and the catch resets selectedIndex to -1.
		int r = selectedIndex - 1;
		fillPage();
		questionIndex=selectedIndex;
		if (words.size() > r) {
			try {
				YoYo.with(Techniques.BounceInDown).duration(800).playOn(txtName);
				txtName.setText(words.get(selectedIndex).getGujWord());
			} catch (Exception e) {
				selectedIndex = -1;
			}

		} else {
			selectedIndex = -1;
		}
		// After a reset to -1, kakko[-1] throws inside playSound and is swallowed, so no sound
		// plays.
		playSound(selectedIndex);
	}

	/**
	 * The raw resource name is "rc_" plus kakko[index], so kakko must line up index by index with
	 * baraxariForms. Nothing plays while sound is off. Any failure, such as a bad index or a missing
	 * resource, is swallowed with no sound.
	 */
	public void playSound(int index) {

		if (isMusicOn) {
			try {

				// getIdentifier returns 0 when no such raw resource exists; openRawResourceFd then
				// throws, and the outer catch handles it.
				int resourceId =getActivity().getResources().getIdentifier("rc_"+ kakko[index], "raw","com.WelveVel.GujaratiMulakshar");

				AssetFileDescriptor descriptor = getActivity().getResources().openRawResourceFd(resourceId);
				final MediaPlayer player = new MediaPlayer();
				// Each player is released when its clip ends, or at once when it cannot play.
				player.setOnCompletionListener(MediaPlayer::release);
				// The descriptor closes when this block ends, whether or not the player started.
				try (descriptor) {
					player.reset();
					player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
					player.prepare();
					player.start();
				} catch (IllegalArgumentException e) {
					player.release();
				} catch (IllegalStateException e) {
					player.release();
				} catch (IOException e) {
					player.release();
				}
			} catch (Exception e) {

			}
		}

	}
	/**
	 * Callers add 12 to pageOffset first. This method animates the buttons in, refills the labels,
	 * and shows and plays baraxariForms[pageOffset]. selectedIndex is only incremented here, and
	 * the text shown always comes from pageOffset.
	 */
	private void nextPage() {

		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[0]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[1]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[2]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[3]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[4]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[5]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[6]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[7]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[8]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[9]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[10]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[11]);


		selectedIndex++;
		int r = selectedIndex - 1;
		fillPage();
		questionIndex=pageOffset;
		if (words.size() > r) {
			try {
				YoYo.with(Techniques.BounceInDown).duration(800).playOn(txtName);
				txtName.setText(words.get(pageOffset).getGujWord());
			} catch (Exception e) {
				selectedIndex = -1;
			}

		} else {
			selectedIndex = -1;
		}
		playSound(pageOffset);

	}

	/**
	 * Callers subtract 12 from pageOffset first, and this method then shows and plays the new
	 * page's first form. If words.get throws, the catch undoes the decrement of selectedIndex. The
	 * else branch runs only when pageOffset is negative.
	 */
	private void prevPage() {

		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[0]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[1]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[2]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[3]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[4]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[5]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[6]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[7]);
		YoYo.with(Techniques.RotateInDownLeft).duration(800).playOn(btn[8]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[9]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[10]);
		YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[11]);


		fillPage();
		selectedIndex--;
		questionIndex=pageOffset;
		if (pageOffset >= 0) {
			try {
				YoYo.with(Techniques.BounceInDown).duration(800).playOn(txtName);
				txtName.setText(words.get(pageOffset).getGujWord());
			} catch (Exception e) {
				selectedIndex++;
			}

		} else {
			selectedIndex = words.size();
		}
		playSound(pageOffset);
	}

	@Override
	public void onClick(View v) {

		// Button btnN sets selectedIndex to pageOffset + N - 2, so after printWord's increment it
		// shows baraxariForms[pageOffset + N - 1], the label of btn[N - 1]. Example: btn12 at
		// offset 0 sets 10, which becomes 11.
		switch (v.getId()) {
		case R.id.btn1:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[0]);
			// Uses pageOffset - 1 because printWord increments before reading, so btn1 selects
			// baraxariForms[pageOffset].
			selectedIndex=pageOffset-1;
			printWord();
			break;
		case R.id.btn2:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[1]);
			selectedIndex=pageOffset+0;
			printWord();
			break;
		case R.id.btn3:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[2]);
			selectedIndex=pageOffset+1;
			printWord();
			break;
		case R.id.btn4:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[3]);
			selectedIndex=pageOffset+2;
			printWord();
			break;
		case R.id.btn5:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[4]);
			selectedIndex=pageOffset+3;
			printWord();
			break;
		case R.id.btn6:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[5]);
			selectedIndex=pageOffset+4;
			printWord();
			break;
		case R.id.btn7:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[6]);
			selectedIndex=pageOffset+5;
			printWord();
			break;
		case R.id.btn8:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[7]);
			selectedIndex=pageOffset+6;
			printWord();
			break;
		case R.id.btn9:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[8]);
			selectedIndex=pageOffset+7;
			printWord();
			break;
		case R.id.btn10:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[9]);
			selectedIndex=pageOffset+8;
			printWord();
			break;
		case R.id.btn11:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[10]);
			selectedIndex=pageOffset+9;
			printWord();
			break;
		case R.id.btn12:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btn[11]);
			selectedIndex=pageOffset+10;
			printWord();
			break;
			
		case R.id.btnwrite:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnWrite);
			// The drawing screen receives the current entry index along with the FromBaraxari
			// flag.
			Intent intentPaint = new Intent(getActivity(), DrawingActivity.class);
			intentPaint.putExtra("index",questionIndex);
			intentPaint.putExtra("FromBaraxari", true);
			startActivity(intentPaint);

			break;

		case R.id.btnNext:

			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnNext);
				// Next stops only when pageOffset equals exactly baraxariForms.length - 12. Example:
				// with 36 entries the offsets are 0, 12 and 24, and Next stops at 24.
				if (pageOffset != baraxariForms.length - 12) {
					pageOffset += 12;
                    nextPage();
				}
				break;

		case R.id.btnPrev:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnPrev);
				// Prev does nothing at offset 0; from offset 12 it goes back to 0, and prevPage
				// shows entry 0.
				if (pageOffset < 1) {

				} else {
				pageOffset -= 12;
                prevPage();
				}
				break;


		case R.id.btnPlaySound:

			YoYo.with(Techniques.BounceIn).duration(800).playOn(btnPlaySound);
			final AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
			// This is 70% of the maximum music volume, truncated. Example: a maximum of 15 gives
			// 10. It is raised when the music volume is 5 or lower.
			int turnVlm = (int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7f);
			int  vlm = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
			if(vlm<=5)
				audio.setStreamVolume(AudioManager.STREAM_MUSIC, turnVlm, 0);
			playSound(questionIndex);
			break;
		default:
			break;
		}
	}
	/**
	 * Only the x values from ACTION_DOWN and ACTION_UP decide the swipe. A move to the right of
	 * more than 150 pixels goes back a page when pageOffset is at least 1. A move to the left of
	 * more than 150 pixels goes forward under the same end check as Next. Example: down at 400 and
	 * up at 200 give moveCount 200, so the next page opens. Equal x values do nothing, and onTouch
	 * ignores the return value.
	 */
	public boolean touchChangePage(View v, MotionEvent touch) {
		switch (touch.getAction()) {
		case MotionEvent.ACTION_DOWN:

			x1 = touch.getX();
			y1 = touch.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			x2 = touch.getX();
			y2 = touch.getY();
			break;

		case MotionEvent.ACTION_UP:

			x3 = touch.getX();
			y3 = touch.getY();
			if (x1 < x3) {

                moveCount = x3 - x1;

                    if (moveCount > 150f && pageOffset >= 1) {
					pageOffset -= 12;
					prevPage();

				}
				break;
			} else if (x1 > x3) {
                moveCount = x1 - x3;
                if (moveCount > 150f && pageOffset != baraxariForms.length - 12) {
					pageOffset += 12;
					nextPage();
				}
				break;
			}
			
			break;

		}
		return false;

	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true for relativeLayout1 consumes ACTION_DOWN, which lets the later MOVE and
		// UP events of the same gesture reach this listener; any other view gets false.
		switch (v.getId()) {
		
		case R.id.relativeLayout1:
			
			touchChangePage(v, event);

			break;
		
		default:
			return false;
		
		}
		
		
		return true;
		
		
	}

}
