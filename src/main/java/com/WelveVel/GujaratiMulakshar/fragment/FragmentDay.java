/*
 * Shows seven buttons that appear one by one with a bounce animation, plus Home and Back buttons.
 * Tapping one of the seven bounces it and, when the saved sound setting is on, plays a raw audio
 * clip looked up by name. onCreateView inflates the layout, then onActivityCreated binds the
 * buttons into btn, reads isMusicOn and schedules the timed reveals; onClick depends on all three
 * being set there. The reveal delays come from an integer array resource picked at random on each
 * setup, so timing can differ between visits. Home restarts SampleActivity with CLEAR_TOP, and
 * Back pops the fragment back stack.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.util.Random;

public class FragmentDay extends Fragment implements View.OnClickListener {
    public static final String TAG = "FragmentDay";
    private SharedPreferences settings;
    private Typeface tp;
    /**
     * Reveal delays in milliseconds, as handed to postDelayed; indexes 0 to 6 are read, so the
     * chosen array needs at least seven entries.
     */
    public int[] time_frame_1;
    /**
     * Each Handler is bound to the looper of the thread that constructs the fragment, and the
     * reveal runnables run on that thread.
     */
    final Handler handler1 = new Handler();
    final Handler handler2 = new Handler();
    final Handler handler3 = new Handler();
    final Handler handler4 = new Handler();
    final Handler handler5 = new Handler();
    final Handler handler6 = new Handler();
    final Handler handler7 = new Handler();
    int id = 0;
    int i = 0;
    Button btnBack;

    /**
     * Slots 0 to 6 hold the revealed buttons and slot 7 holds Home, so Home shares the typeface
     * and listener set in the setup loop.
     */
    Button[] btn;
    /**
     * Starts false but is overwritten in onActivityCreated, where a missing key reads as true.
     */
    boolean isMusicOn = false;

    // newInstance constructor for creating fragment with arguments
    public static FragmentDay newInstance(Bundle bundle) {
        FragmentDay fragmentDay = new FragmentDay();
        fragmentDay.setArguments(bundle);
        return fragmentDay;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.day_layout, container, false);
    }

    View view;

    /**
     * Holds the handle of the most recent reveal animation; each runnable overwrites it.
     */
    private YoYo.YoYoString rope;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();
        btn = new Button[8];
        // The font is loaded from assets on each setup and is applied only to the eight btn
        // entries, not to btnBack.
        tp = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");

        btn[0] = (Button) view.findViewById(R.id.btn1);
        btn[1] = (Button) view.findViewById(R.id.btn2);
        btn[2] = (Button) view.findViewById(R.id.btn3);
        btn[3] = (Button) view.findViewById(R.id.btn4);
        btn[4] = (Button) view.findViewById(R.id.btn5);
        btn[5] = (Button) view.findViewById(R.id.btn6);
        btn[6] = (Button) view.findViewById(R.id.btn7);
        btn[7] = (Button) view.findViewById(R.id.btnHome);
        btnBack = (Button) view.findViewById(R.id.btnBack);

        // btnBack is outside the btn array, so it needs its own listener here and keeps the
        // layout's typeface.
        btnBack.setOnClickListener(this);

        // The file name and the "sound_on_off" key must match wherever the sound setting is saved.
        settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        isMusicOn = settings.getBoolean("sound_on_off", true);
        for (int i = 0; i <= 7; i++) {
            btn[i].setTypeface(tp);
            btn[i].setOnClickListener(this);
        }
        // randInt(0, 7) gives eight possible values, but the switch handles only 0 to 6. A 7
        // matches no case and keeps the array loaded just below, so time_frame_1 is used for two
        // of the eight outcomes.
        int frameIndex = randInt(0, 7);

        time_frame_1 = getActivity().getApplicationContext().getResources()
                .getIntArray(R.array.time_frame_1);
        switch (frameIndex) {
            case 0:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_1);
                break;
            case 1:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_2);
                break;
            case 2:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_3);
                break;
            case 3:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_4);
                break;
            case 4:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_5);
                break;
            case 5:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_6);
                break;
            case 6:
                time_frame_1 = getActivity().getApplicationContext().getResources()
                        .getIntArray(R.array.time_frame_7);
                break;
        }
        // After time_frame_1[0] ms the button bounces in over 700 ms and becomes visible. For
        // example, a value of 1500 shows btn[0] 1.5 s after this call.
        handler1.postDelayed(new Runnable() {
            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[0]);
                btn[0].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[0]);

        // Each button is hidden before its reveal is posted, so it shows only when its runnable
        // runs; btn[0] keeps the visibility set by the layout until then.
        btn[1].setVisibility(View.INVISIBLE);
        handler2.postDelayed(new Runnable() {
            @Override
            public void run() {
                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[1]);
                btn[1].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[1]);
        btn[2].setVisibility(View.INVISIBLE);
        handler3.postDelayed(new Runnable() {

            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[2]);
                btn[2].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[2]);
        btn[3].setVisibility(View.INVISIBLE);
        handler4.postDelayed(new Runnable() {

            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[3]);
                btn[3].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[3]);
        btn[4].setVisibility(View.INVISIBLE);
        handler5.postDelayed(new Runnable() {

            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[4]);
                btn[4].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[4]);
        btn[5].setVisibility(View.INVISIBLE);
        handler6.postDelayed(new Runnable() {

            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[5]);
                btn[5].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[5]);
        btn[6].setVisibility(View.INVISIBLE);
        handler7.postDelayed(new Runnable() {

            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[6]);
                btn[6].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[6]);
        btn[6].setVisibility(View.INVISIBLE);
        handler7.postDelayed(new Runnable() {

            @Override
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700).playOn(
                                btn[6]);
                btn[6].setVisibility(View.VISIBLE);

            }
        }, time_frame_1[6]);

        SetTracker.AddTracker(getActivity(), TAG);
        setFirebaseAnalytics.setFirebase(getActivity(), TAG);

    }

    /**
     * new Random().nextInt(n) returns 0 to n-1, so for min 0 and max 7 the call is nextInt(8) + 0,
     * which gives 0 to 7. A new Random is built on every call.
     */
    public static int randInt(int min, int max) {

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return new Random().nextInt((max - min) + 1) + min;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 for Home and Back, which never reach playback below.
        int clipId = 0;
        try {
            switch (v.getId()) {
                case R.id.btnHome:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[7]);
                    Intent intent = new Intent(getActivity(), SampleActivity.class);
                    // CLEAR_TOP finishes any activities above an existing SampleActivity in the
                    // task, and NO_ANIMATION suppresses the transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    break;
                case R.id.btnBack:
                    YoYo.with(Techniques.BounceIn)
                            .duration(800).playOn(
                                    btnBack);
                    // Pops the top back-stack entry asynchronously, so the screen changes only
                    // after the fragment manager runs the pending transaction.
                    getFragmentManager().popBackStack();
                    break;
                case R.id.btn1:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[0]);
                    // getIdentifier resolves the raw resource by name at run time and returns 0 if
                    // the name is not found; the package string must match the app's resource
                    // package.
                    clipId = getActivity().getResources().getIdentifier("rc_somvar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btn2:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[1]);
                    clipId = getActivity().getResources().getIdentifier("rc_mangalvar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btn3:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[2]);
                    clipId = getActivity().getResources().getIdentifier("rc_shanivar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btn4:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[3]);
                    clipId = getActivity().getResources().getIdentifier("rc_ravivar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btn5:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[4]);
                    clipId = getActivity().getResources().getIdentifier("rc_budhvar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btn6:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[5]);
                    clipId = getActivity().getResources().getIdentifier("rc_shukravar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btn7:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                                    btn[6]);
                    clipId = getActivity().getResources().getIdentifier("rc_guruvar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;

            }
        } catch (Exception e) {
            // Shows the exception's toString as a long toast, then execution carries on to the
            // playback check below.
            Toast.makeText(getActivity(), "" + e, Toast.LENGTH_LONG).show();
        }
        // btn[7] has the btnHome id, so this check lets only the seven revealed buttons through to
        // playback.
        if ((v.getId() != R.id.btnHome && v.getId() != R.id.btnBack)) {
            if (isMusicOn) {
                AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(clipId);

                // A new player is made on every tap, so quick taps play overlapping clips rather
                // than cutting off the earlier one.
                MediaPlayer player = new MediaPlayer();
                // Each player is released when its clip ends, or at once when it cannot play.
                player.setOnCompletionListener(MediaPlayer::release);
                try (afd) {
                    player.reset();
                    // Raw resources sit inside the APK file, so the start offset and declared
                    // length pick out just this clip from the shared descriptor.
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                    // prepare() is synchronous and blocks the calling thread until the clip is
                    // ready.
                    player.prepare();
                    player.start();
                    // The descriptor is closed by the try. Playback exceptions are swallowed, so a
                    // failed sound gives no message.
                } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                    player.release();
                }
            }

        }
    }

}
