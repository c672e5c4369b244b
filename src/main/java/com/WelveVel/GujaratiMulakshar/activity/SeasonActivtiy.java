/*
 * This activity shows six picture items on a rotating circle and plays a matching sound clip for
 * the one the user picks. Choosing an item, by rotating the circle, tapping an item or tapping the
 * label, shows the item's name in selectedTextView and stores a level from 1 to 6 in
 * selectedLevelNo. Taps also make the view blink through the shared animation and pass
 * selectedLevelNo to startSound. startSound plays a raw clip only when the "sound_on_off"
 * preference is on. Each tap posts stopBlinking 1200 ms later to clear the blink. Back closes the
 * screen and Home returns to SampleActivity.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.szugyi.circlemenu.view.CircleImageView;
import com.szugyi.circlemenu.view.CircleLayout;

import java.io.IOException;

public class SeasonActivtiy extends Activity implements CircleLayout.OnItemSelectedListener,
        CircleLayout.OnRotationFinishedListener, View.OnClickListener, CircleLayout.OnItemClickListener {


    protected Button btnHome;
    protected Button btnBack;
    protected TextView selectedTextView;
    protected CircleLayout circleLayout;
    /**
     * The six circle items, filled in onCreate. Slot i belongs to level i + 1 in onClick and in
     * the label lookup.
     */
    CircleImageView[] btn;
    private Typeface typeface;

    Animation   animation;
    /**
     * 0 until the first selection, then 1 to 6, which are the values startSound handles.
     */
    int         selectedLevelNo = 0;
    private SharedPreferences settings;
    /**
     * Read once in onCreate, so a change to the preference while this screen is open has no effect
     * here.
     */
    boolean     isMusicOn       = false;
    public static final String TAG = "SeasonActivtiy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before any view uses it. It is applied only to selectedTextView.
        typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");
        setContentView(R.layout.sample);

        // Six slots, one for each findViewById below. The loop at the next step depends on all six
        // being filled.
        btn = new CircleImageView[6];
        circleLayout = (CircleLayout) findViewById(R.id.circle_layout);
        circleLayout.setOnItemSelectedListener(this);
        circleLayout.setOnRotationFinishedListener(this);

        selectedTextView = (TextView) findViewById(R.id.selected_textView);
        selectedTextView.setTypeface(typeface);
        String name = null;
        // The selected item is read before any tap happens, so the label can show a starting name
        // at the end of onCreate.
        View selectedItem = circleLayout.getSelectedItem();
        btn[0] = (CircleImageView) findViewById(R.id.btnVasant);
        btn[1] = (CircleImageView) findViewById(R.id.btnGrism);
        btn[2] = (CircleImageView) findViewById(R.id.btnVarsa);
        btn[3] = (CircleImageView) findViewById(R.id.btnSharad);
        btn[4] = (CircleImageView) findViewById(R.id.btnHemant);
        btn[5] = (CircleImageView) findViewById(R.id.btnShishir);

        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);

        settings = getSharedPreferences("preferences", MODE_PRIVATE);
        // The default is true, so sound plays if the key was never stored.
        isMusicOn = settings.getBoolean("sound_on_off", true);

        for (int i = 0; i <= 5; i++) {
            btn[i].setOnClickListener(this);
            btn[i].setClickable(true);
        }
        selectedTextView.setTypeface(typeface);
        selectedTextView.setOnClickListener(this);

        // Fades from opaque to transparent in 500 ms, then back, forever. One blink takes 1000 ms
        // and only stops when stopBlinking clears it.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        // getName exists only on CircleImageView. For any other kind of selected view the name
        // stays null and the label is left empty.
        if (selectedItem instanceof CircleImageView) {
            name = ((CircleImageView) selectedItem).getName();
        }
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleLayout.startAnimation(anim);

        selectedTextView.setText(name);

        SetTracker.AddTracker(this, TAG);

        setFirebaseAnalytics.setFirebase(this, TAG);

    }

    @Override
    public void onItemSelected(View view) {
        String name = null;
        if (view instanceof CircleImageView) {
            name = ((CircleImageView) view).getName();
        }

        selectedTextView.setText(name);

        switch (view.getId()) {

            case R.id.btnGrism: {
                selectedLevelNo = 2;

                break;
            }
            case R.id.btnHemant: {
                selectedLevelNo = 5;
                break;
            }
            case R.id.btnSharad: {
                selectedLevelNo = 4;
                break;
            }
            case R.id.btnShishir: {
                selectedLevelNo = 6;
                break;
            }
            case R.id.btnVarsa: {
                selectedLevelNo = 3;
                break;
            }
            case R.id.btnVasant: {
                selectedLevelNo = 1;
                break;
            }
        }

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnVasant: {

                selectedLevelNo = 1;
                btn[0].startAnimation(animation);
                selectedTextView.setText(btn[0].getName());
                break;
            }
            case R.id.btnGrism: {
                btn[1].startAnimation(animation);
                selectedTextView.setText(btn[1].getName());
                selectedLevelNo = 2;

                break;
            }
            case R.id.btnVarsa: {
                btn[2].startAnimation(animation);
                selectedTextView.setText(btn[2].getName());
                selectedLevelNo = 3;

                break;
            }
            case R.id.btnSharad: {
                btn[3].startAnimation(animation);
                selectedTextView.setText(btn[3].getName());
                selectedLevelNo = 4;

                break;
            }
            case R.id.btnHemant: {
                btn[4].startAnimation(animation);
                selectedTextView.setText(btn[4].getName());
                selectedLevelNo = 5;

                break;
            }
            case R.id.btnShishir: {
                btn[5].startAnimation(animation);
                selectedTextView.setText(btn[5].getName());
                selectedLevelNo = 6;

                break;
            }
            case R.id.selected_textView: {
                selectedTextView.startAnimation(animation);
                // Names are compared in slot order and the first match wins. If none matches, the
                // previous level is kept.
                if (selectedTextView.getText().equals(btn[0].getName())) {
                    selectedLevelNo = 1;
                }

                else if (selectedTextView.getText().equals(btn[1].getName())) {
                    selectedLevelNo = 2;
                }

                else if (selectedTextView.getText().equals(btn[2].getName())) {
                    selectedLevelNo = 3;
                }

                else if (selectedTextView.getText().equals(btn[3].getName())) {
                    selectedLevelNo = 4;
                }

                else if (selectedTextView.getText().equals(btn[4].getName())) {
                    selectedLevelNo = 5;
                }

                else if (selectedTextView.getText().equals(btn[5].getName())) {
                    selectedLevelNo = 6;
                }
                break;
            }
            case R.id.btnBack: {
                YoYo.with(Techniques.BounceIn).duration(800).playOn(btnBack);
                finish();
                break;
            }
            case R.id.btnHome: {
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btnHome);
                Intent intent = new Intent(this, SampleActivity.class);
                // CLEAR_TOP closes any activities above an existing SampleActivity in the task,
                // including this one. NO_ANIMATION turns off the transition.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;
            }

        }
        // The two navigation buttons skip sound and blink handling. Every other id, including the
        // label, plays the clip for the current selectedLevelNo.
        if (view.getId() == R.id.btnBack || view.getId() == R.id.btnHome) {

        }
        else {
            startSound(selectedLevelNo);

            Handler handler = new Handler();
            // 1200 ms is one full fade out and back in (1000 ms) plus 200 ms of the next fade.
            // clearAnimation then shows the view fully opaque again.
            handler.postDelayed(stopBlinking, 1200);
        }
    }

    /**
     * Looks up the raw resource id by name for index 1 to 6 and plays it with a new MediaPlayer,
     * so clips started close together can overlap. When isMusicOn is false, nothing happens.
     * getIdentifier returns 0 when no resource has that name.
     */
    public void startSound(int index) {

        if (isMusicOn) {

            int musicID = 0;
            try {
                switch (index) {
                    case 1: {
                        musicID = getBaseContext().getResources().getIdentifier("rc_vasant", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    }

                    case 2: {
                        musicID = getBaseContext().getResources().getIdentifier("rc_grishm", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    }
                    case 3: {
                        musicID = getBaseContext().getResources().getIdentifier("rc_varsh", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    }
                    case 4: {
                        musicID = getBaseContext().getResources().getIdentifier("rc_sharad", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    }
                    case 5: {
                        musicID = getBaseContext().getResources().getIdentifier("rc_hemant", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    }
                    case 6: {
                        musicID = getBaseContext().getResources().getIdentifier("rc_shishir", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    }
                }
            } catch (Exception ex) {
                // The exception text is shown to the user, and musicID keeps the value it had
                // before.
                Toast.makeText(getApplicationContext(), ex + "", Toast.LENGTH_LONG).show();
            }

            AssetFileDescriptor fileDescriptor = getBaseContext().getResources().openRawResourceFd(musicID);
            MediaPlayer mediaPlayer = new MediaPlayer();
            // Each player is released when its clip ends, or at once when it cannot play.
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);

            // try-with-resources on an existing variable closes the descriptor when the block
            // exits, whether playback started or an exception was caught.
            try (fileDescriptor) {

                mediaPlayer.reset();
                // A raw resource is a region inside the app package file. The start offset and
                // declared length limit the player to that clip's bytes.
                mediaPlayer.setDataSource(
                        fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getDeclaredLength());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalArgumentException e) {
                mediaPlayer.release();
            } catch (IllegalStateException e) {
                mediaPlayer.release();
            } catch (IOException e) {
                mediaPlayer.release();
            }
        }
    }

    /**
     * Clears all six items and the label, whichever one is blinking. Clearing a view that is not
     * animating has no effect, so the same runnable can be posted many times.
     */
    Runnable stopBlinking = new Runnable() {
        @Override
        public void run() {
            btn[0].clearAnimation();
            btn[1].clearAnimation();
            btn[2].clearAnimation();
            btn[3].clearAnimation();
            btn[4].clearAnimation();
            btn[5].clearAnimation();
            selectedTextView.clearAnimation();
        }
    };

    @Override
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.btnVasant: {
                selectedLevelNo = 1;
                btn[0].startAnimation(animation);

                break;
            }
        }
        startSound(selectedLevelNo);
        Handler handler = new Handler();
        handler.postDelayed(stopBlinking, 1200);
    }

    @Override
    public void onRotationFinished(View view) {
        Animation animation = new RotateAnimation(0, 360, view.getWidth() / 2, view.getHeight() / 2);
        animation.setDuration(250);
        view.startAnimation(animation);
    }

}
