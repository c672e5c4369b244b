/*
 * Shows eight direction buttons and an image, all animated in together when the view is set up,
 * plus Home and Back buttons. Tapping one of the eight bounces it and, when the saved sound flag
 * is on, plays a raw clip found by name. onCreateView inflates direction_layout, then
 * onActivityCreated binds btn, btnHome and btnBack and reads isMusicOn; onClick uses all of them.
 * Unlike FragmentDay, btn holds eight content buttons and Home is kept in its own field. Home
 * restarts SampleActivity with CLEAR_TOP, and Back pops the fragment back stack.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;

public class FragmentDirection extends Fragment implements View.OnClickListener {
    public static final String TAG = "FragmentDirection";
    private SharedPreferences settings;
    private Typeface tp;
    /**
     * Slots 0 to 7 follow the order North, South, West, East, NE, SE, NW, SW, and onClick animates
     * the slot that matches each id.
     */
    Button[] btn;
    Button btnHome, btnBack;
    /**
     * Starts false and is replaced in onActivityCreated, where a missing key reads as true.
     */
    boolean isMusicOn = false;
    ImageView image;

    // newInstance constructor for creating fragment with arguments
    public static FragmentDirection newInstance(Bundle bundle) {

        // The bundle is kept as the fragment's arguments so it survives recreation; this class
        // never reads it.
        FragmentDirection fragmentDirection = new FragmentDirection();
        fragmentDirection.setArguments(bundle);
        return fragmentDirection;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the view to the container.
        return inflater.inflate(R.layout.direction_layout, container, false);
    }

    View view;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();
        btn = new Button[8];
        tp = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");

        btn[0] = (Button) view.findViewById(R.id.btnNorth);
        btn[1] = (Button) view.findViewById(R.id.btnSouth);
        btn[2] = (Button) view.findViewById(R.id.btnWest);
        btn[3] = (Button) view.findViewById(R.id.btnEast);
        btn[4] = (Button) view.findViewById(R.id.btnNE);
        btn[5] = (Button) view.findViewById(R.id.btnSE);
        btn[6] = (Button) view.findViewById(R.id.btnNW);
        btn[7] = (Button) view.findViewById(R.id.btnSW);
        btnHome = (Button) view.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);
        image = (ImageView) view.findViewById(R.id.image);
        // The image fades in over 400 ms, at the same time as the buttons zoom in below.
        YoYo.with(Techniques.FadeIn)
                .duration(400).playOn(
                image);
        btnBack = (Button) view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        // Uses the same preference file and key as FragmentDay, so both screens follow a single
        // sound setting.
        settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        isMusicOn = settings.getBoolean("sound_on_off", true);


        // All eight buttons get the font and listener and start an 800 ms zoom together, with no
        // staggered delay.
        for (int i = 0; i <= 7; i++) {
            btn[i].setTypeface(tp);
            btn[i].setOnClickListener(this);
            YoYo.with(Techniques.ZoomIn)
                    .duration(800).playOn(
                    btn[i]);
        }

        SetTracker.AddTracker(getActivity(), TAG);
        setFirebaseAnalytics.setFirebase(getActivity(), TAG);

    }

    @Override
    public void onClick(View v) {
        // Remains 0 for Home and Back, which skip playback.
        int clipId = 0;
        try {
            switch (v.getId()) {
                case R.id.btnHome:
                    // Home zooms for 800 ms, unlike the 700 ms bounce used for the direction
                    // buttons.
                    YoYo.with(Techniques.ZoomIn)
                            .duration(800).playOn(
                            btnHome);
                    Intent intent = new Intent(getActivity(), SampleActivity.class);
                    // CLEAR_TOP finishes activities above an existing SampleActivity, and
                    // NO_ANIMATION skips the transition.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    break;
                case R.id.btnBack:
                    YoYo.with(Techniques.BounceIn)
                            .duration(800).playOn(
                            btnBack);
                    // The pop is queued and runs asynchronously on the fragment manager.
                    getFragmentManager().popBackStack();
                    break;
                case R.id.btnNorth:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[0]);
                    // getIdentifier looks the raw clip up by name at run time and returns 0 if it
                    // is not found.
                    clipId = getActivity().getResources().getIdentifier("rc_uttar",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btnSouth:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[1]);
                    clipId = getActivity().getResources().getIdentifier("rc_dakshin",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btnWest:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[2]);
                    clipId = getActivity().getResources().getIdentifier("rc_paschim",
                            "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btnEast:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[3]);
                    clipId = getActivity().getResources().getIdentifier("rc_purv", "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btnNE:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[4]);
                    clipId = getActivity().getResources().getIdentifier("rc_ishan", "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btnSE:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[5]);
                    clipId = getActivity().getResources().getIdentifier("rc_agni", "raw", "com.WelveVel.GujaratiMulakshar");
                    break;
                case R.id.btnNW:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[6]);
                    clipId = getActivity().getResources().getIdentifier("rc_vayavy", "raw", "com.WelveVel.GujaratiMulakshar");

                    break;
                case R.id.btnSW:
                    YoYo.with(Techniques.BounceIn)
                            .duration(700).playOn(
                            btn[7]);

                    clipId = getActivity().getResources().getIdentifier("rc_netruty", "raw", "com.WelveVel.GujaratiMulakshar");

                    break;
            }
        } catch (Exception e) {
            // The exception text is shown as a long toast, and control then reaches the playback
            // check.
            Toast.makeText(getActivity(), "" + e, Toast.LENGTH_LONG).show();
        }
        // Only the eight direction buttons pass this check, because Home and Back have their own
        // ids.
        if (v.getId() != R.id.btnBack
                && v.getId() != R.id.btnHome) {
            if (isMusicOn) {
                AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(clipId);

                // Each tap creates a separate player, so clips from quick taps can overlap.
                MediaPlayer player = new MediaPlayer();
                // Each player is released when its clip ends, or at once when it cannot play.
                player.setOnCompletionListener(MediaPlayer::release);
                try (afd) {
                    player.reset();
                    // The offset and declared length select this clip within the APK file that
                    // holds all raw resources.
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                    // prepare() blocks until the clip is ready to play.
                    player.prepare();
                    player.start();
                    // The descriptor is closed by the try. Playback exceptions are swallowed
                    // without any message.
                } catch (IllegalArgumentException | IllegalStateException | IOException e) {
                    player.release();
                }
            }

        }
    }

}
