/*
 * Shows the result of a quiz or drawing round: the total, right and wrong counts and up to four
 * award images chosen by the share of right answers. Every value comes from the arguments bundle
 * and is read once in onActivityCreated. Play again either reopens FragmentPlayQuiz with the same
 * isFromMulaksar value, or copies the bundled database from the assets again and restarts
 * PairDrawingActivity at the same stage. Home starts SampleActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.PairDrawingActivity;
import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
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

public class FragmentGameOver extends Fragment implements View.OnClickListener {

	public static final String TAG = "FragmentGameOver";
	/**
	 * Intent extra keys read by PairDrawingActivity when a level is restarted.
	 */
	public static String STAGE_TYPE = "stage_type";
	public static String STAGE = "stage";
	/**
	 * The same name is used both for the asset and for the target file in the databases folder.
	 */
	private static final String DATABASE_NAME = "database.db";
	private Button btnPlayAgain, btnHome;
	View view;
	ImageView img1, img2, img3, img4;
	private Typeface tp;
	int stage;
	/**
	 * Passed through unchanged when the quiz is replayed.
	 */
	int isFromMulaksar;
	int score;
	/**
	 * Share of right answers in percent, which picks how many award images are shown.
	 */
	float per;
	int right_que, wrong_que, total_que;
	TextView txtTotalQue, txtRightQue, txtWrongQue;
	TextView txtTotal, txtWrong, txtRight;
	TextView txtLevelHeading;
	/**
	 * Chooses which replay path the play again button takes.
	 */
	boolean isFromQuiz;

	public FragmentGameOver() {
		// Required empty public constructor
	}

	public static FragmentGameOver newInstance(Bundle bundle) {
		FragmentGameOver fragment = new FragmentGameOver();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			 Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_game_over, container,
		false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		view = getView();
        tp = Typeface.createFromAsset(getActivity().getBaseContext().getAssets(), "BGOT.TTF");
		btnHome = (Button) view.findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);
		btnPlayAgain = (Button) view.findViewById(R.id.btnPlayAgain);

		txtTotalQue = (TextView) view.findViewById(R.id.txtTotalQue);
		txtRightQue = (TextView) view.findViewById(R.id.txtRightQue);
		txtWrongQue = (TextView) view.findViewById(R.id.txtWrongQue);


		txtWrong = (TextView) view.findViewById(R.id.txtWrong);
		txtTotal = (TextView) view.findViewById(R.id.txtTotal);
		txtRight = (TextView) view.findViewById(R.id.txtRight);

		txtTotalQue.setTypeface(tp);
		txtRightQue.setTypeface(tp);
		txtWrongQue.setTypeface(tp);

		txtWrong.setTypeface(tp);
		txtRight.setTypeface(tp);
		txtTotal.setTypeface(tp);

		btnPlayAgain.setOnClickListener(this);
		btnHome.setTypeface(tp);
		btnPlayAgain.setTypeface(tp);
		txtLevelHeading = (TextView) view.findViewById(R.id.txtLevelHeading);
		txtLevelHeading.setTypeface(tp);

		// Keys missing from the arguments read as 0 or false.
		stage = getArguments().getInt(STAGE);
		score = getArguments().getInt("SCORE");
		isFromQuiz = getArguments().getBoolean("isFromQuiz");
		total_que = getArguments().getInt("total_que");
		isFromMulaksar = getArguments().getInt("isFromMulaksar");
		right_que = getArguments().getInt("right_que");
		wrong_que = getArguments().getInt("wrong_que");

		txtTotalQue.setText(total_que + "");
		txtRightQue.setText(right_que + "");
		txtWrongQue.setText(wrong_que + "");

		img1 = (ImageView) view.findViewById(R.id.img1);
		img2 = (ImageView) view.findViewById(R.id.img2);
		img3 = (ImageView) view.findViewById(R.id.img3);
		img4 = (ImageView) view.findViewById(R.id.img4);

		YoYo.with(Techniques.ZoomIn)
				.duration(800).playOn(img1);
		YoYo.with(Techniques.ZoomIn)
				.duration(800).playOn(img2);
		YoYo.with(Techniques.ZoomIn)
				.duration(800).playOn(img3);
		YoYo.with(Techniques.ZoomIn)
				.duration(800).playOn(img4);

		// The division is done in int and only then widened, so 2 right out of 3 gives 200 / 3 =
		// 66 and per becomes 66.0; a total_que of 0 throws ArithmeticException.
		per = (right_que*100)/total_que;

		// Below 25 only the "no achievement" text is made visible.
		if(per < 25){
			TextView txtNotgetAchivement = (TextView)view.findViewById(R.id.txtNotgetAchivement);
			txtNotgetAchivement.setTypeface(tp);
			txtNotgetAchivement.setVisibility(View.VISIBLE);
		}

		// The ranges give one image at exactly 25, two for 26 to 50, three for 51 to 75 and four
		// for 76 to 100. For example, 30 shows img1 and img2, and any image not set here keeps its
		// layout visibility.
		if (per >= 25) {
			img1.setVisibility(View.VISIBLE);
		}

		if (per > 25 && per <= 50) {
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
		}

		if (per > 50 && per <= 75) {
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
		}

		if (per > 75 && per <= 100) {
			img1.setVisibility(View.VISIBLE);
			img2.setVisibility(View.VISIBLE);
			img3.setVisibility(View.VISIBLE);
			img4.setVisibility(View.VISIBLE);
		}

        SetTracker.AddTracker(getActivity(), TAG);
		setFirebaseAnalytics.setFirebase(getActivity(), TAG);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnHome:
			YoYo.with(Techniques.ZoomIn)
					.duration(800).playOn(btnHome);
			Intent intentHOME = new Intent(getActivity(),
					SampleActivity.class);
			intentHOME.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(intentHOME);
			break;
		case R.id.btnPlayAgain:
			YoYo.with(Techniques.ZoomIn)
					.duration(800).playOn(btnPlayAgain);
			// The quiz path replaces the view inside R.id.relRoot and keeps this result on the
			// back stack.
			if (isFromQuiz) {
				Bundle bundle = new Bundle();
				bundle.putInt("isFromMulaksar", isFromMulaksar);
				FragmentPlayQuiz fragmentPlayQuiz = FragmentPlayQuiz
						.newInstance(bundle);
				fragmentPlayQuiz.setArguments(bundle);
				getFragmentManager().beginTransaction()
						.replace(R.id.relRoot, fragmentPlayQuiz).addToBackStack("tag").commit();
			} else {
				Bundle bundle = new Bundle();
				// The database file is rewritten from the assets before the level restarts.
				checkDB();
				bundle.putInt("level", stage);
				bundle.putInt(stage + "", score);
				startSelectedLevel(stage);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Stage 52 starts with stage type 3 and every other stage with type 1; the intent carries both
	 * values.
	 */
	private void startSelectedLevel(int level) {
		int stage_type = 0;

		if (level == 52) {
			stage_type = 3;
		} else {
			stage_type = 1;
		}

		Intent intent = new Intent(getActivity(), PairDrawingActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(STAGE, level);
		intent.putExtra(STAGE_TYPE, stage_type);
		startActivity(intent);
	}

	/**
	 * Copies the bundled database from the assets into the app's databases folder.
	 ***/
	public void checkDB() {
		// Builds the target path from the folder that holds DATABASE_NAME. Both branches of the
		// second if call CopyDB, so the file is rewritten from the assets every time. IO errors
		// are only printed.
		try {
			String destPath = getActivity().getDatabasePath(DATABASE_NAME).getParent();
			String destPathFile = destPath + "/database.db";

			File f = new File(destPath);
			File f1 = new File(destPathFile);
			if (!f.exists()) {
				f.mkdirs();
				f.createNewFile();
			} else {
				f1.delete();
			}

			if (!f1.exists()) {
				CopyDB(destPathFile);
			} else {
				CopyDB(destPathFile);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns 0 or -1; FileOutputStream truncates any
	 * existing file at copyTo first.
	 */
	public void CopyDB(String copyTo) throws IOException {
		OutputStream myOutput = new FileOutputStream(copyTo);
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

	@Override
	public void onStop() {
		super.onStop();
		try {
			getActivity().onBackPressed();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();

	}
}
