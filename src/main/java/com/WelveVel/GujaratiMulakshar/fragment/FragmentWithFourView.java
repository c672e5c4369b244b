/*
 * Shows a category menu of three category buttons, a quiz button and home/back. The "choice"
 * argument picks the labels: 2 gives fruit/flower/vegetable and 3 gives animal/birds/vehicle.
 * Buttons bounce in after delays from one of several randomly picked integer-array resources. A
 * category tap plays a clip and sets selectedIndex (4 to 6 for choice 2, 7 to 9 otherwise), and
 * the shared openWordList runnable then opens ActivityDisplayWords with it 1200 ms later. The quiz
 * button replaces this fragment with FragmentPlayQuiz at once, and home and back pop the back
 * stack.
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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.ActivityDisplayWords;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.util.Random;

public class FragmentWithFourView extends Fragment implements View.OnClickListener {
    /**
     * btn holds the three category buttons at 0 to 2, the quiz button at 3 and home at 4; the
     * setup loop walks all five slots.
     */
    Button btn[], btnBack;
    View view;
    /**
     * One bundle is reused for each quiz launch, so earlier keys stay in it.
     */
    Bundle bundle = new Bundle();
    /**
     * level is set to 2 or 3 from choice and passed to the quiz as "isFromMulaksar"; for any other
     * choice it stays 0. std comes from the "index" preference, default 1.
     */
    int selectedIndex, std, level, choice;
    public static String LEVEL = "level";
    private Typeface typeface;
    /**
     * handler1 runs the first entrance and also carries the delayed openWordList post from
     * onClick.
     */
    final Handler handler1 = new Handler();
    final Handler handler2 = new Handler();
    final Handler handler3 = new Handler();
    final Handler handler4 = new Handler();
    private YoYo.YoYoString rope;
    private SharedPreferences settings;
    /**
     * Entrance delays in milliseconds for btn[0] to btn[3]; the chosen array needs at least four
     * entries.
     */
    public int time_frame_1[];
    boolean isMusicOn = false;
    public static final String TAG = "FragmentWithFourView";

    /**
     * Callers must go through this factory or otherwise set arguments, because onActivityCreated
     * reads "choice" from getArguments.
     */
    public static FragmentWithFourView newInstance(Bundle bundle) {
        FragmentWithFourView mFragmentWithFourView = new FragmentWithFourView();
        mFragmentWithFourView.setArguments(bundle);
        return mFragmentWithFourView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_with_four_view, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onCreateView has already inflated the layout at this point, so getView returns it.
        view = getView();
        btn = new Button[5];

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");


        btn[0] = (Button) view.findViewById(R.id.btn1);
        btn[1] = (Button) view.findViewById(R.id.btn2);
        btn[2] = (Button) view.findViewById(R.id.btn3);
        btn[3] = (Button) view.findViewById(R.id.btn4);
        btn[4] = (Button) view.findViewById(R.id.btnHome);
        btnBack = view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);


        settings = getActivity()
                .getSharedPreferences("preferences", Context.MODE_PRIVATE);

        std = settings.getInt("index", 1);
        isMusicOn = settings.getBoolean("sound_on_off", true);
        // A missing "choice" key reads as 0, which keeps the layout's labels and leaves level at
        // 0.
        choice = getArguments().getInt("choice");
        for (int i = 0; i <= 4; i++) {
            btn[i].setTypeface(typeface);
            btn[i].setOnClickListener(this);


        }
        if (std == 2) {
            btn[3].setVisibility(View.VISIBLE);
        }
        // Only the three category labels change; the quiz button keeps its layout text.
        if (choice == 2) {
            level = 2;
            btn[0].setText(getResources().getString(R.string.fruit));
            btn[1].setText(getResources().getString(R.string.flower));
            btn[2].setText(getResources().getString(R.string.vegetable));
        } else if (choice == 3) {
            level = 3;
            btn[0].setText(getResources().getString(R.string.animal));
            btn[1].setText(getResources().getString(R.string.birds));
            btn[2].setText(getResources().getString(R.string.vehicle));

        }
        // x ranges over 0 to 7 and only 0 to 3 pick an array. For 4 to 7 the default on the next
        // line stays, so time_frame_1 is used in five of eight cases.
        final int x = randInt(0, 7);

        time_frame_1 = getActivity().getApplicationContext().getResources().getIntArray(R.array.time_frame_1);
        switch (x) {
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
        }
        // btn[0] is not hidden first, so it keeps the layout's visibility until its bounce.
        handler1.postDelayed(new Runnable() {
            public void run() {
                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(btn[0]);
                btn[0].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[0]);
        btn[1].setVisibility(View.INVISIBLE);
        handler2.postDelayed(new Runnable() {
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(btn[1]);
                btn[1].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[1]);
        // All three category buttons are always hidden and then bounced in; only the quiz button
        // depends on std.
        btn[2].setVisibility(View.INVISIBLE);
        handler3.postDelayed(new Runnable() {
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(btn[2]);
                btn[2].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[2]);
        // For any std other than 1, the quiz button is hidden and appears after time_frame_1[3].
        // With std 1 it keeps the visibility the layout gives it.
        if (std != 1) {
            btn[3].setVisibility(View.INVISIBLE);
            handler4.postDelayed(new Runnable() {
                public void run() {

                    rope = YoYo.with(Techniques.BounceIn)
                            .duration(700)
                            .playOn(btn[3]);
                    btn[3].setVisibility(View.VISIBLE);
                }
            }, time_frame_1[3]);
        }

        // Both calls report TAG as the screen name each time onActivityCreated runs.
        SetTracker.AddTracker(getActivity(), TAG);

        setFirebaseAnalytics.setFirebase(getActivity(), TAG);

    }

    @Override
    public void onClick(View v) {
        // For example, with choice 3 the second button sets selectedIndex 8 and plays clip 5
        // (rc_birds); with choice 2 it sets 5 and plays clip 2 (rc_flower).
        switch (v.getId()) {

            case R.id.btn1:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[0]);
                // Any choice other than 2, including 0 when the argument is missing, takes the
                // second set.
                if (choice == 2) {
                    selectedIndex = 4;
                    startSound(1);
                } else {
                    selectedIndex = 7;
                    startSound(4);
                }


                break;

            case R.id.btn2:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[1]);

                if (choice == 2) {
                    selectedIndex = 5;
                    startSound(2);
                } else {
                    selectedIndex = 8;
                    startSound(5);
                }


                break;

            case R.id.btn3:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[2]);

                if (choice == 2) {
                    selectedIndex = 6;
                    startSound(3);
                } else {
                    selectedIndex = 9;
                    startSound(6);
                }

                break;

            case R.id.btn4:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[3]);

                // The quiz opens at once with no clip and no delay, which is why btn4 is excluded
                // from the delayed launch below.
                bundle.putInt("isFromMulaksar", level);
                FragmentPlayQuiz mFragment = FragmentPlayQuiz.newInstance(bundle);
                mFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.linearLayout, mFragment).addToBackStack("tag").commit();


                break;

            case R.id.btnBack:

                YoYo.with(Techniques.BounceIn)
                        .duration(800).playOn(btnBack);

                getFragmentManager().popBackStack();
                break;
            case R.id.btnHome:

                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[4]);

                getFragmentManager().popBackStack();
                break;

        }
        // Only the three category taps reach here; they schedule the word list.
        if (v.getId() != R.id.btn4 && v.getId() != R.id.btnHome && v.getId() != R.id.btnBack) {
            // A tap within the delay replaces the pending launch, so the word list opens once.
            handler1.removeCallbacks(openWordList);
            handler1.postDelayed(openWordList, 1200);
        }
    }

    /**
     * The runnable reads selectedIndex when it runs, so the last category tapped within the 1200
     * ms wins.
     */
    Runnable openWordList = new Runnable() {
        @Override
        public void run() {
            // The launch is skipped once the fragment is detached, because getActivity is needed
            // to build the intent.
            if (!isAdded()) return;

            Intent intent = new Intent(getActivity(), ActivityDisplayWords.class);
            intent.putExtra(LEVEL, selectedIndex);
            startActivity(intent);

        }
    };

    /**
     * For (0, 7) this is nextInt(8), which gives 0 to 7. A new Random is made on each call.
     */
    public static int randInt(int min, int max) {
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Plays only when the sound preference is true. onClick passes 1 to 6, which map to the six
     * category clips, and cases 7 and 8 both look up rc_quiz. A lookup exception is shown as a
     * toast.
     */
    public void startSound(int index) {
        if (isMusicOn) {
            int rid = 0;
            try {
                switch (index) {
                    case 1:
                        rid = getActivity().getResources().getIdentifier("rc_fruit", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 2:
                        rid = getActivity().getResources().getIdentifier("rc_flower", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 3:
                        rid = getActivity().getResources().getIdentifier("rc_vegitable", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 4:
                        rid = getActivity().getResources().getIdentifier("rc_animal", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 5:
                        rid = getActivity().getResources().getIdentifier("rc_birds", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 6:
                        rid = getActivity().getResources().getIdentifier("rc_vehicle", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 7:
                        rid = getActivity().getResources().getIdentifier("rc_quiz", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 8:
                        rid = getActivity().getResources().getIdentifier("rc_quiz", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                }
            } catch (Exception c) {
                Toast.makeText(getActivity(), "" + c, Toast.LENGTH_LONG).show();
            }

            // rid stays 0 when index matches no case.
            AssetFileDescriptor afd = getActivity().getResources().openRawResourceFd(rid);


            MediaPlayer player = new MediaPlayer();
            // Each player is released when its clip ends, or at once when it cannot play.
            player.setOnCompletionListener(MediaPlayer::release);
            // The block closes afd on exit, whether playback started or one of the catches ran.
            try (afd) {
                player.reset();
                player.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getDeclaredLength());
                player.prepare();
                player.start();

            } catch (IllegalArgumentException e) {
                // The completion listener never fires on these paths, so each catch releases the
                // player itself.
                player.release();
                Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
            } catch (IllegalStateException e) {
                player.release();
                Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
            } catch (IOException e) {
                player.release();
                Log.e("ActivtiyDisplayWords", "Unable to play audio queue do to exception: " + e.getMessage(), e);
            }
        }

    }

}
