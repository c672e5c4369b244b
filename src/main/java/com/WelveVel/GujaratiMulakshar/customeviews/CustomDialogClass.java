/*
 * Shows a titleless dialog where the user can choose one of two radio options, rate the app in the
 * store, open the privacy policy page or close it. onCreate inflates the layout and applies the
 * asset typeface. It then checks the radio button matching the "index" value in the "preferences"
 * file and wires the listeners. The OK listener stores 1 or 2 under that key, which
 * QuestionAndOptionBank reads to pick its level-one questions. Rate, Cancel and the policy link
 * share the dialog's own onClick.
 */
package com.WelveVel.GujaratiMulakshar.customeviews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class CustomDialogClass extends Dialog implements
		android.view.View.OnClickListener {

	public Activity c;
	public Dialog d;
	public Button btnRate, btnCancel, btnOK;
	public TextView txtPlayMsg;
	public TextView txtPrivacyPolicy, txtHeading;
	AlphaAnimation anim;
	int currentRotation = 0;
	SharedPreferences.Editor edit, indexEditor;
	RadioButton rd1, rd2;
	private Typeface tp;
	private SharedPreferences settings;
	int index;

	public CustomDialogClass(Activity a) {
		super(a);
		this.c = a;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog);

		// The font from assets is applied to the message, the heading and both radio buttons.
		tp = Typeface.createFromAsset(getContext().getAssets(), "BGOT.TTF");

		btnRate = (Button) findViewById(R.id.btnRate);
		btnCancel = (Button) findViewById(R.id.btnCancle);
		anim = new AlphaAnimation(1.0f, 0.0f);
		anim.setInterpolator(new LinearInterpolator());
		anim.setDuration(1000);

		settings = this.getContext().getSharedPreferences("preferences", Context.MODE_PRIVATE);
		index = settings.getInt("index", 1);

        anim.setRepeatCount(Animation.INFINITE);

        anim.setFillEnabled(true);
        anim.setFillAfter(true);

		txtPlayMsg = (TextView) findViewById(R.id.txtPlayMsg);
		txtPlayMsg.setTypeface(tp);

		rd1 = (RadioButton) findViewById(R.id.Rdtwo_four);
		rd2 = (RadioButton) findViewById(R.id.Rdfour_six);
		rd1.setTypeface(tp);
		rd2.setTypeface(tp);
		btnOK = (Button) findViewById(R.id.btnOk);

		// A missing value reads as 1 above, so the first launch shows the first button checked. A
		// stored value other than 1 or 2 leaves both unchecked.
		if (index == 1) {
			rd1.setChecked(true);
		} else if (index == 2) {
			rd2.setChecked(true);
		}

		txtPrivacyPolicy = (TextView) findViewById(R.id.txtPrivacyPolicy);
		txtHeading = (TextView) findViewById(R.id.txtHeading);
		txtHeading.setTypeface(tp);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnOK);
				// With neither button checked nothing is written, and the dialog still closes.
				// commit writes the preference synchronously before the dismissal.
				if (rd1.isChecked()) {
					index = 1;
					indexEditor = settings.edit();
					indexEditor.putInt("index", 1);
					indexEditor.commit();
				} else if (rd2.isChecked()) {
					index = 2;
					indexEditor = settings.edit();
					indexEditor.putInt("index", 2);
					indexEditor.commit();
				}
				dismiss();
			}
		});

		btnRate.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		txtPrivacyPolicy.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btnRate:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnRate);
			final String appPackageName = c.getPackageName();
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://details?id=" + appPackageName));
			// NO_HISTORY keeps the store screen out of the back stack once the user leaves it, and
			// NEW_DOCUMENT opens it as a separate task in recents.
			rateIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
					| Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			c.startActivity(rateIntent);

			break;
		case R.id.btnCancle:
			YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnCancel);
			dismiss();
			break;

		case R.id.txtPrivacyPolicy:
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("http://policy.example/privacy_policy.php"));
			c.startActivity(intent);
			break;
		}
		// Runs after every click this method receives, so Rate and the policy link also close the
		// dialog once they have started their activity.
		dismiss();
	}
}
