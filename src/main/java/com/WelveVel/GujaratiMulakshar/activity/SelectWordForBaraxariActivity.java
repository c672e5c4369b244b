/*
 * This activity shows a grid of letter buttons taken from a string array and opens a detail
 * fragment for the one tapped. onCreate labels and animates all 34 buttons, and shows only the
 * first 13 when the stored "index" preference is 1. A letter tap makes the button blink and sets
 * selectedIndex to 12 times its position. It also turns off clicking on all buttons and posts
 * openSelectedLetter 2000 ms later. That runnable puts FragmentBaraxari, with selectedIndex, into
 * linearLayout1, then stops the blinking and turns clicking back on. Home opens SampleActivity
 * instead.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentBaraxari;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

public class SelectWordForBaraxariActivity extends Activity implements View.OnClickListener {

    /**
     * Buttons btn1 to btn34, stored at indices 0 to 33 in layout order.
     */
    Button[] btn;
    FragmentBaraxari   fragmentBaraxari;

    Animation          animation;

    /**
     * Read from the "index" preference with a default of 1. Only the value 1 changes the layout
     * here, by hiding buttons.
     */
    int  std;
    /**
     * (N - 1) × 12 for button btnN. For example, btn5 gives 48 and btn34 gives 396.
     * openSelectedLetter passes it to the fragment under the bundle key "index".
     */
    int  selectedIndex;

    Button btnHome;
    private SharedPreferences settings;
    public static final String TAG = "SelectWordForBaraxariActivity";

    private Typeface      typeface;

    Boolean clickable;

    /**
     * Needs at least 34 entries, because the label loop reads indices 0 to 33.
     */
    String[] consonants;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.select_baraxari_word_layout);

        btn = new Button[34];

        typeface = Typeface.createFromAsset(getAssets(), "BGOT.TTF");
        consonants = getResources().getStringArray(R.array.mulaekshar_single_constent);

        settings = getSharedPreferences("preferences", MODE_PRIVATE);
        std = settings.getInt("index", 1);

        btn[0] = (Button) findViewById(R.id.btn1);
        btn[1] = (Button) findViewById(R.id.btn2);
        btn[2] = (Button) findViewById(R.id.btn3);
        btn[3] = (Button) findViewById(R.id.btn4);
        btn[4] = (Button) findViewById(R.id.btn5);
        btn[5] = (Button) findViewById(R.id.btn6);
        btn[6] = (Button) findViewById(R.id.btn7);
        btn[7] = (Button) findViewById(R.id.btn8);
        btn[8] = (Button) findViewById(R.id.btn9);
        btn[9] = (Button) findViewById(R.id.btn10);
        btn[10] = (Button) findViewById(R.id.btn11);
        btn[11] = (Button) findViewById(R.id.btn12);
        btn[12] = (Button) findViewById(R.id.btn13);
        btn[13] = (Button) findViewById(R.id.btn14);
        btn[14] = (Button) findViewById(R.id.btn15);
        btn[15] = (Button) findViewById(R.id.btn16);
        btn[16] = (Button) findViewById(R.id.btn17);
        btn[17] = (Button) findViewById(R.id.btn18);
        btn[18] = (Button) findViewById(R.id.btn19);
        btn[19] = (Button) findViewById(R.id.btn20);
        btn[20] = (Button) findViewById(R.id.btn21);
        btn[21] = (Button) findViewById(R.id.btn22);
        btn[22] = (Button) findViewById(R.id.btn23);
        btn[23] = (Button) findViewById(R.id.btn24);
        btn[24] = (Button) findViewById(R.id.btn25);
        btn[25] = (Button) findViewById(R.id.btn26);
        btn[26] = (Button) findViewById(R.id.btn27);
        btn[27] = (Button) findViewById(R.id.btn28);
        btn[28] = (Button) findViewById(R.id.btn29);
        btn[29] = (Button) findViewById(R.id.btn30);
        btn[30] = (Button) findViewById(R.id.btn31);
        btn[31] = (Button) findViewById(R.id.btn32);
        btn[32] = (Button) findViewById(R.id.btn33);
        btn[33] = (Button) findViewById(R.id.btn34);

        btnHome = (Button) findViewById(R.id.btnHome);

        // The fade to transparent and back takes 500 ms each way. It repeats until
        // openSelectedLetter clears it, and every letter button shares this one object.
        animation = new AlphaAnimation(1.0f, 0.0f);

    
        animation.setDuration(500);

        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);

        animation.setRepeatMode(Animation.REVERSE);

        // All 34 buttons get their text, font and listener even when some will be hidden just
        // below. So the hidden ones still share the click handling.
        for (int i = 0; i <= 33; i++) {
            btn[i].setText(consonants[i]);
            btn[i].setTypeface(typeface);
            btn[i].setOnClickListener(this);
            btn[i].setClickable(true);
            YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btn[i]);
            YoYo.with(Techniques.RotateInDownRight).duration(800).playOn(btnHome);

        }
        // Hides btn14 to btn34 (indices 13 to 33). GONE also removes them from the layout space.
        // They stay in the array, and both the disable loop and openSelectedLetter still change
        // whether they can be clicked.
        if (std == 1) {
            for (int i = 13; i <= 33; i++) {
                btn[i].setVisibility(View.GONE);
            }
        }

        btnHome.setOnClickListener(this);

        SetTracker.AddTracker(this, TAG);

        setFirebaseAnalytics.setFirebase(this, TAG);

    }

    @Override
    public void onResume() {
        super.onResume();
        clickable = true;
    }

    /**
     * Each letter case makes its own button blink and records selectedIndex. Every id except
     * btnHome then reaches the scheduling code below, including ids that fall to default, which
     * reuse the last selectedIndex.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnHome: {
                YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnHome);
                Intent intent = new Intent(this, SampleActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
                break;

            }

            case R.id.btn1: {
                btn[0].startAnimation(animation);
                selectedIndex = 0;

                break;
            }

            case R.id.btn2: {
                btn[1].startAnimation(animation);
                selectedIndex = 12;

                break;
            }

            case R.id.btn3: {
                btn[2].startAnimation(animation);
                selectedIndex = 24;
                break;
            }

            case R.id.btn4: {
                btn[3].startAnimation(animation);
                selectedIndex = 36;
                break;
            }

            case R.id.btn5: {
                btn[4].startAnimation(animation);
                selectedIndex = 48;
                break;
            }

            case R.id.btn6: {
                btn[5].startAnimation(animation);
                selectedIndex = 60;
                break;
            }

            case R.id.btn7: {
                btn[6].startAnimation(animation);
                selectedIndex = 72;
                break;
            }

            case R.id.btn8: {
                btn[7].startAnimation(animation);
                selectedIndex = 84;
                break;
            }

            case R.id.btn9: {
                btn[8].startAnimation(animation);
                selectedIndex = 96;
                break;
            }

            case R.id.btn10: {
                btn[9].startAnimation(animation);
                selectedIndex = 108;
                break;
            }

            case R.id.btn11: {
                btn[10].startAnimation(animation);
                selectedIndex = 120;
                break;
            }

            case R.id.btn12: {
                btn[11].startAnimation(animation);
                selectedIndex = 132;
                break;
            }

            case R.id.btn13: {
                btn[12].startAnimation(animation);
                selectedIndex = 144;
                break;
            }

            case R.id.btn14: {
                btn[13].startAnimation(animation);
                selectedIndex = 156;
                break;
            }

            case R.id.btn15: {
                btn[14].startAnimation(animation);
                selectedIndex = 168;
                break;
            }

            case R.id.btn16: {
                btn[15].startAnimation(animation);
                selectedIndex = 180;
                break;
            }

            case R.id.btn17: {
                btn[16].startAnimation(animation);
                selectedIndex = 192;
                break;
            }

            case R.id.btn18: {
                btn[17].startAnimation(animation);
                selectedIndex = 204;
                break;
            }

            case R.id.btn19: {
                btn[18].startAnimation(animation);
                selectedIndex = 216;
                break;
            }

            case R.id.btn20: {
                btn[19].startAnimation(animation);
                selectedIndex = 228;
                break;
            }

            case R.id.btn21: {
                btn[20].startAnimation(animation);
                selectedIndex = 240;
                break;
            }

            case R.id.btn22: {
                btn[21].startAnimation(animation);
                selectedIndex = 252;
                break;
            }

            case R.id.btn23: {
                btn[22].startAnimation(animation);
                selectedIndex = 264;
                break;
            }

            case R.id.btn24: {
                btn[23].startAnimation(animation);
                selectedIndex = 276;
                break;
            }

            case R.id.btn25: {
                btn[24].startAnimation(animation);
                selectedIndex = 288;
                break;
            }

            case R.id.btn26: {
                btn[25].startAnimation(animation);
                selectedIndex = 300;
                break;
            }

            case R.id.btn27: {
                btn[26].startAnimation(animation);
                selectedIndex = 312;
                break;
            }

            case R.id.btn28: {
                btn[27].startAnimation(animation);
                selectedIndex = 324;
                break;
            }

            case R.id.btn29: {
                btn[28].startAnimation(animation);
                selectedIndex = 336;
                break;
            }

            case R.id.btn30: {
                btn[29].startAnimation(animation);
                selectedIndex = 348;
                break;
            }

            case R.id.btn31: {
                btn[30].startAnimation(animation);
                selectedIndex = 360;
                break;
            }

            case R.id.btn32: {
                btn[31].startAnimation(animation);
                selectedIndex = 372;
                break;
            }

            case R.id.btn33: {
                btn[32].startAnimation(animation);
                selectedIndex = 384;
                break;
            }

            case R.id.btn34: {
                btn[33].startAnimation(animation);
                selectedIndex = 396;
                break;
            }
            default:
                break;

        }
        // Home only navigates. It schedules nothing and does not lock the grid.
        if (v.getId() == R.id.btnHome) {

        }
        else {
            
            Handler handler = new Handler();
            // 2000 ms is two full blink cycles of 1000 ms each before the fragment opens.
            handler.postDelayed(openSelectedLetter, 2000);

            // The animation repeats forever, so hasEnded stays false after a letter tap and all
            // buttons are locked. This blocks a second tap until openSelectedLetter unlocks them.
            if (!animation.hasEnded()) {
                for (int i = 0; i <= 33; i++) {
                    btn[i].setClickable(false);
                }
            }

        }

    }

    /**
     * Runs on the main thread after the delay. It opens the fragment for the stored selectedIndex,
     * then undoes the blink and the lock for all 34 buttons.
     */
    Runnable openSelectedLetter = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            // The bundle key "index" matches the preference key, but this value is the
            // selectedIndex multiple of 12, not the stored preference.
            bundle.putInt("index", selectedIndex);

            fragmentBaraxari = FragmentBaraxari.newInstance(bundle);
            // The arguments are set before the transaction below, because they cannot be replaced
            // after the fragment is added and its state is saved.
            fragmentBaraxari.setArguments(bundle);
            // replace swaps out whatever fragment is in linearLayout1, and addToBackStack lets
            // Back return to the grid instead of leaving the activity. The screen may have been
            // left in the meantime, hence commitAllowingStateLoss.
            getFragmentManager().beginTransaction().replace(R.id.linearLayout1, fragmentBaraxari).addToBackStack("tag").commitAllowingStateLoss();

            // The buttons are unlocked after the transaction, so the grid can be used again when
            // Back removes the fragment. Hidden buttons are unlocked too, but GONE still keeps
            // them from being tapped.
            for (int i = 0; i <= 33; i++) {
                btn[i].clearAnimation();
                btn[i].setClickable(true);
            }
        }
    };
}
