/*
 * Shows a menu of up to four choice buttons plus home and back, and bounces each choice into view
 * after a delay taken from one of several integer-array resources picked at random. A tap on a
 * choice plays a voice clip through startSound and records the choice in index, and for the first
 * two choices also a level in selectedIndex. 1200 ms later the shared openSelectedChoice runnable
 * acts on that state: it opens ActivityDisplayWords, swaps in FragmentPlayQuiz, or recopies the
 * bundled database with checkDB and then launches PairDrawingActivity. Home and back both pop the
 * fragment back stack.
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
import com.WelveVel.GujaratiMulakshar.activity.PairDrawingActivity;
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
import java.util.Random;

public class FragmentShapeAndColor extends Fragment implements View.OnClickListener {
    /**
     * btn holds the four choice buttons at 0 to 3 and the home button at 4; the setup loop walks
     * all five slots, so the array must stay this size.
     */
    Button btn[], btnBack;
    View view;
    /**
     * One bundle is reused for every quiz or level launch, so keys put on an earlier tap stay in
     * it.
     */
    Bundle bundle = new Bundle();
    /**
     * selectedIndex is the LEVEL extra for ActivityDisplayWords (10 or 11); index is the last
     * tapped choice from 1 to 4 and drives both startSound and openSelectedChoice.
     */
    int selectedIndex, index;
    public static String LEVEL = "level";

    public static String STAGE = "stage";
    public static String STAGE_TYPE = "stage_type";
    private Typeface typeface;
    /**
     * handler1 runs the first button's entrance and also carries the delayed openSelectedChoice
     * post from onClick.
     */
    final Handler handler1 = new Handler();
    final Handler handler2 = new Handler();
    final Handler handler3 = new Handler();
    final Handler handler4 = new Handler();
    private YoYo.YoYoString rope;
    /**
     * Read from the "index" preference, default 1; when it is 1 the third choice button gets no
     * delayed entrance.
     */
    int std;
    private SharedPreferences settings;
    private static final String DATABASE_NAME = "database.db";
    /**
     * Entrance delays in milliseconds for btn[0] to btn[3]; the chosen array needs at least four
     * entries because indices 0 to 3 are read.
     */
    public int time_frame_1[];
    boolean isMusicOn = false;
    public static final String TAG = "FragmentShapeAndColor";

    /**
     * Attaches the bundle as arguments; this class never reads its own arguments.
     */
    public static FragmentShapeAndColor newInstance(Bundle bundle) {
        FragmentShapeAndColor mFragmentShapeAndColor = new FragmentShapeAndColor();
        mFragmentShapeAndColor.setArguments(bundle);
        return mFragmentShapeAndColor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_with_three_view, container, false);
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
        isMusicOn = settings.getBoolean("sound_on_off", true);

        std = settings.getInt("index", 1);
        for (int i = 0; i <= 4; i++) {
            btn[i].setTypeface(typeface);
            btn[i].setOnClickListener(this);
        }
        if (std == 2) {
            btn[3].setVisibility(View.VISIBLE);
        }

        // x ranges over 0 to 7, but only 0 to 3 pick an array. For 4 to 7 the default set on the
        // next line stays, so time_frame_1 is used in five of eight cases.
        final int x = randInt(0, 7);

        // This default matters only for x from 4 to 7, which no case matches.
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
        // After its delay, each entrance bounces the button and makes it visible. btn[0] is not
        // hidden first, so until then it keeps the layout's visibility.
        handler1.postDelayed(new Runnable() {
            public void run() {
                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(btn[0]);
                btn[0].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[0]);
        // The button is hidden first so it appears only when its delayed runnable fires.
        btn[1].setVisibility(View.INVISIBLE);
        handler2.postDelayed(new Runnable() {
            public void run() {

                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(btn[1]);
                btn[1].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[1]);
        // When std is 1, the third button is neither hidden nor animated and keeps whatever
        // visibility the layout gives it.
        if (std != 1) {
            btn[2].setVisibility(View.INVISIBLE);
            handler3.postDelayed(new Runnable() {
                public void run() {

                    rope = YoYo.with(Techniques.BounceIn)
                            .duration(700)
                            .playOn(btn[2]);
                    btn[2].setVisibility(View.VISIBLE);
                }
            }, time_frame_1[2]);

        }

        // The button is hidden for every std, including 2, so the fourth button always appears
        // only after time_frame_1[3].
        btn[3].setVisibility(View.INVISIBLE);
        handler4.postDelayed(new Runnable() {
            public void run() {
                rope = YoYo.with(Techniques.BounceIn)
                        .duration(700)
                        .playOn(btn[3]);
                btn[3].setVisibility(View.VISIBLE);
            }
        }, time_frame_1[3]);
        // Both calls report TAG as the screen name each time onActivityCreated runs.
        SetTracker.AddTracker(getActivity(), TAG);

        setFirebaseAnalytics.setFirebase(getActivity(), TAG);

    }

    @Override
    public void onClick(View v) {
        // Only the first two cases set selectedIndex. openSelectedChoice reads it only when index
        // is 1 or 2, so the value is always fresh there.
        switch (v.getId()) {

            case R.id.btn1:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[0]);

                selectedIndex = 10;
                index = 1;
                break;

            case R.id.btn2:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[1]);

                selectedIndex = 11;
                index = 2;
                break;

            case R.id.btn3:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[2]);

                index = 3;
                break;

            case R.id.btn4:
                YoYo.with(Techniques.ZoomIn)
                        .duration(800).playOn(btn[3]);

                index = 4;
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
        // Home and back have already popped the back stack. Any other tap plays the clip for index
        // and schedules the launch.
        if (v.getId() != R.id.btnHome && v.getId() != R.id.btnBack) {
            startSound(index);
            // A tap within the delay replaces the pending run, so the choice opens once.
            handler1.removeCallbacks(openSelectedChoice);
            handler1.postDelayed(openSelectedChoice, 1200);
        }
    }

    /**
     * The runnable reads index and selectedIndex when it runs, not when it is posted, so the last
     * tap before the 1200 ms delay ends decides what opens.
     */
    Runnable openSelectedChoice = new Runnable() {
        @Override
        public void run() {
            // The launch is skipped once the fragment is no longer attached, because the steps
            // below need getActivity and getFragmentManager.
            if (!isAdded()) return;
            if (index == 1 || index == 2) {
                Intent intent = new Intent(getActivity(), ActivityDisplayWords.class);
                intent.putExtra(LEVEL, selectedIndex);
                startActivity(intent);
            } else if (index == 3) {
                bundle.putInt("isFromMulaksar", 4);
                FragmentPlayQuiz mFragment = FragmentPlayQuiz.newInstance(bundle);
                mFragment.setArguments(bundle);
                getFragmentManager().beginTransaction()
                        .replace(R.id.linearLayout, mFragment).addToBackStack("tag").commit();
            } else if (index == 4) {
                // The database is recopied synchronously on this thread before PairDrawingActivity
                // is started.
                checkDB();
                bundle.putInt("level", 4);
                startSelectedLevel(4);
            }
        }
    };

    /**
     * stage is level + 51, so the call with 4 gives 55 and stage_type 1; only level 1 gives 52 and
     * stage_type 3.
     */
    private void startSelectedLevel(int level) {
        int stage = level + 1 + 50;

        int stage_type = 1;
        if (stage == 52)
            stage_type = 3;
        Intent i = new Intent(getActivity(), PairDrawingActivity.class);
        i.putExtra(STAGE, stage);
        i.putExtra(STAGE_TYPE, stage_type);
        startActivity(i);
    }

    /**
     * destPath is the app's database directory. If it is missing it is created; otherwise the old
     * file is deleted. Both branches below then copy from the assets. I/O errors are only printed,
     * so the caller still starts the activity after a failed copy.
     */
    public void checkDB() {
        try {
            String destPath = getActivity().getDatabasePath(DATABASE_NAME).getParent();
            String destPathWithDB = destPath + File.separator + DATABASE_NAME;
            File f = new File(destPath);
            File f1 = new File(destPathWithDB);
            if (!f.exists()) {
                f.mkdirs();
                f.createNewFile();
            } else {
                f1.delete();
            }

            if (!f1.exists()) {
                //---copy the db from the assets---
                CopyDB(destPathWithDB);
            } else {
                CopyDB(destPathWithDB);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Streams the asset DATABASE_NAME to toPath in 1024-byte chunks until read returns 0 or -1; an
     * IOException propagates to checkDB.
     */
    public void CopyDB(String toPath) throws IOException {
        //---copy 1K bytes at a time---
        OutputStream myOutput = new FileOutputStream(toPath);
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

    /**
     * For (0, 7) this is nextInt(8) + 0, which gives 0 to 7. A new Random is made on each call.
     */
    public static int randInt(int min, int max) {
        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return new Random().nextInt((max - min) + 1) + min;
    }

    /**
     * Plays only when the "sound_on_off" preference is true (its default). Each index from 1 to 4
     * maps to a raw clip looked up by name, and a lookup exception is shown as a toast.
     */
    public void startSound(int index) {
        if (isMusicOn) {
            int rid = 0;
            try {
                switch (index) {
                    case 1:
                        rid = getActivity().getResources().getIdentifier("rc_shapes", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 2:
                        rid = getActivity().getResources().getIdentifier("rc_colors", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 3:
                        rid = getActivity().getResources().getIdentifier("rc_quiz", "raw", "com.WelveVel.GujaratiMulakshar");

                        break;
                    case 4:
                        rid = getActivity().getResources().getIdentifier("rc_pair_matching", "raw", "com.WelveVel.GujaratiMulakshar");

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
