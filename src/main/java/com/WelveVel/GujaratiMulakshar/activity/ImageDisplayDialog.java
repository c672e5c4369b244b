/*
 * Shows a large view of the entry tapped in ActivityDisplayWords, reading the drawable id, image
 * name, level and word from the SampleActivity.SETTING preferences that the activity commits
 * before calling show(). onCreate builds an untitled layout and sets the word as a heading in the
 * bundled font. The close button dismisses the dialog.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;

public class ImageDisplayDialog extends Dialog implements OnClickListener {

	public Activity c;
	TextView txtDisp;
	private SharedPreferences settings;

	ImageView imgLarge;

	TextView txtLevelHeading;
 Button btnclose;
	private Typeface tp;
	/**
	 * The activity is kept so onCreate can reach its assets and preferences.
	 */
	public ImageDisplayDialog(Activity activity) {
		super(activity);
		this.c = activity;

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_dialog);

		tp = Typeface.createFromAsset(this.c.getBaseContext().getAssets(), "BGOT.TTF");

		txtDisp = (TextView) findViewById(R.id.txtDisp);

		settings = this.c.getSharedPreferences(
				SampleActivity.SETTING, Activity.MODE_PRIVATE);
		imgLarge = (ImageView) findViewById(R.id.img_large_disp);

		// R.drawable.apple is shown when no imageid has been stored yet.
		int imageid = settings.getInt("imageid",
				R.drawable.apple);

		String selectedimage = settings.getString("image", "");
		int level = settings.getInt("level", 1);

		txtLevelHeading = (TextView) findViewById(R.id.txtLevelHeading);
		txtLevelHeading.setTypeface(tp);
		txtLevelHeading.setText(settings.getString("word", ""));

		btnclose = (Button) findViewById(R.id.btnclose);
		btnclose.setOnClickListener(this);

		// For level 3 the stored image name is shown as text in place of the picture.
		if (level == 3) {
			txtDisp.setVisibility(View.VISIBLE);
			imgLarge.setVisibility(View.INVISIBLE);
			txtDisp.setText(selectedimage);
		} else {
			imgLarge.setImageResource(imageid);
		}

	}

	@Override
	public void onClick(View view) {
		// The close button dismisses the dialog through the same path as the back key.
		onBackPressed();
	}
}
