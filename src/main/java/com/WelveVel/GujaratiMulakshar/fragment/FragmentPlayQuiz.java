/*
 * Runs a picture quiz in which each question shows an image and four answer buttons, and the
 * player taps the button whose text matches the answer. onActivityCreated reads the sound and
 * vibration settings and the "isFromMulaksar" argument, loads the questions for a LevelOne, and
 * shows the first one with NextImage. onClick scores the tapped button, moves questionIndex on,
 * makes the correct answer green and blinking, gives sound or vibration feedback, and posts
 * mUpdateUITimerTask to run two seconds later. That task clears the colours and blinking and calls
 * NextImage. NextImage opens FragmentGameOver after five wrong answers, and goes back to the first
 * question after the last one, so the quiz repeats until that happens.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
import com.WelveVel.GujaratiMulakshar.beans.LevelOne;
import com.WelveVel.GujaratiMulakshar.beans.Question;
import com.WelveVel.GujaratiMulakshar.beans.QuestionAndOptionBank;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;

public class FragmentPlayQuiz extends Fragment implements View.OnClickListener {
    View view;
     Button btnBack;
    /**
     * A single blinking animation shared by all four buttons; it is set up in onActivityCreated
     * and stopped per button by mUpdateUITimerTask.
     */
    Animation animation;
    Button txtMulakshar1, txtMulakshar2, txtMulakshar3, txtMulakshar4;
    TextView  txtImg;
    Button btnHome;

    Resources res;
    /**
     * Running totals for the current round; NextImage turns them into score and sets both back to
     * zero when the round ends.
     */
    int correctQue, incorrectQue;
    /**
     * Created on first use, reused for every later answer, and released in onDestroy.
     */
    private MediaPlayer wrongAnswerSound, rightAnswerSound;
    int selectedIndex = -1;
    /**
     * Index into level.getQuestion(); NextImage wraps it to 0 once it reaches getNoOfQuestion().
     */
    private int questionIndex = 0;
    ImageView imgDisp;
    LevelOne level;
    int i = 0;
    private Typeface typeface;
    /**
     * Right answers minus wrong ones; for example, 7 right and 5 wrong gives 2.
     */
    int score=0;
    FragmentGameOver fragmentGameOver;
    /**
     * Leaves the views alone if the fragment is no longer attached, since the task can run up to
     * two seconds after the tap that posted it.
     */
    private final Runnable mUpdateUITimerTask = new Runnable() {
        public void run() {
            if (!isAdded()) return;
            txtMulakshar1.setTextColor(Color.BLACK);
            txtMulakshar2.setTextColor(Color.BLACK);
            txtMulakshar3.setTextColor(Color.BLACK);
            txtMulakshar4.setTextColor(Color.BLACK);
            txtMulakshar1.clearAnimation();
            txtMulakshar2.clearAnimation();
            txtMulakshar3.clearAnimation();
            txtMulakshar4.clearAnimation();
            NextImage();
        }
    };
    /**
     * A Handler built with no Looper argument is tied to the looper of the thread that creates the
     * fragment, so the task runs on that thread.
     */
    private final Handler mHandler = new Handler();
    private SharedPreferences settings;
    private boolean isSoundEffect,isVibration;
    public static final String TAG = FragmentPlayQuiz.class.getSimpleName();

    boolean clickable;
    /**
     * Read from the arguments; it is passed to LevelOne to choose the question set and forwarded
     * to FragmentGameOver.
     */
    int isFromMulaksar;
    int choice;
    boolean isMusicOn=false;

    /**
     * onActivityCreated calls getArguments().getInt, so args must not be null; Bundle.getInt gives
     * 0 for a missing key.
     */
    public static FragmentPlayQuiz newInstance(Bundle args) {
        FragmentPlayQuiz fragment = new FragmentPlayQuiz();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.game_activity, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        view = getView();

        // Each setting defaults to true when it has never been saved.
        settings = getActivity().getSharedPreferences("preferences", Context.MODE_PRIVATE);
        isSoundEffect = settings.getBoolean("sound_effect", true);
        isVibration = settings.getBoolean("vibration", true);
        isMusicOn = settings.getBoolean("sound_on_off", true);

        txtMulakshar1 = view.findViewById(R.id.btn1);
        txtMulakshar2 = view.findViewById(R.id.btn2);
        txtMulakshar3 = view.findViewById(R.id.btn3);
        txtMulakshar4 = view.findViewById(R.id.btn4);
        txtImg = view.findViewById(R.id.txtImg);
        btnHome=  view.findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);

        typeface = Typeface.createFromAsset(getActivity().getAssets(), "BGOT.TTF");
        txtImg.setTypeface(typeface);
        txtMulakshar1.setTypeface(typeface);
        txtMulakshar2.setTypeface(typeface);
        txtMulakshar3.setTypeface(typeface);
        txtMulakshar4.setTypeface(typeface);

        btnBack=view.findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);
        res = getResources();
        imgDisp = view.findViewById(R.id.imgDisp);
        txtMulakshar1.setOnClickListener(this);
        txtMulakshar2.setOnClickListener(this);
        txtMulakshar3.setOnClickListener(this);
        txtMulakshar4.setOnClickListener(this);
        // The alpha goes from 1 to 0 over 500 ms and back, repeating without end, so a highlighted
        // button blinks about once a second until clearAnimation is called.
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(500);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        isFromMulaksar = getArguments().getInt("isFromMulaksar");
        choice = getArguments().getInt("choice");
        level = new LevelOne(isFromMulaksar);
        QuestionAndOptionBank quiz = new QuestionAndOptionBank(getActivity());
        // Questions must be loaded before NextImage, which reads them at once.
        level.setQuestion(quiz.getLevelOneQuestion(level));
        selectedIndex = -1;
        NextImage();

        SetTracker.AddTracker(getActivity(),TAG);

        setFirebaseAnalytics.setFirebase(getActivity(),TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again each time the fragment resumes.
        clickable = true;
    }

    @Override
    public void onClick(View v) {
        // While questionIndex equals the question count, which happens after the last answer until
        // the posted task wraps it, taps on any button, Back and Home included, skip the switch.
        if (questionIndex < level.getNoOfQuestion()) {
            switch (v.getId()) {
                case R.id.btn1:
                    if (clickable == true) {
                        clickable = false;
                    }
                    // A question's getQuestion() string is its correct answer, compared with the
                    // button text ignoring case.
                    if (txtMulakshar1.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
                        // On a right answer the index moves on first, since nothing after it in
                        // this branch reads the current question.
                        questionIndex++;
                        txtMulakshar1.startAnimation(animation);
                        txtMulakshar1.setTextColor(getResources().getColor(R.color.green));
                        correctQue++;
                        rightSound();
                    } else {
                        // wrongAnswer runs before the index moves on, so it still marks the
                        // answer of the question just asked.
                        incorrectQue++;
                        txtMulakshar1.setTextColor(Color.RED);
                        wrongAnswer();
                        questionIndex++;
                    }


                    break;
                case R.id.btn2:
                    if (clickable == true) {
                        clickable = false;
                    }
                    if (txtMulakshar2.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
                        questionIndex++;
                        txtMulakshar2.startAnimation(animation);
                        txtMulakshar2.setTextColor(getResources().getColor(R.color.green));
                        correctQue++;
                        rightSound();
                    } else {
                        incorrectQue++;
                        txtMulakshar2.setTextColor(Color.RED);
                        wrongAnswer();
                        questionIndex++;
                    }
                    break;
                case R.id.btn3:
                    if (clickable == true) {
                        clickable = false;
                    }
                    if (txtMulakshar3.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
                        questionIndex++;
                        txtMulakshar3.startAnimation(animation);
                        txtMulakshar3.setTextColor(getResources().getColor(R.color.green));
                        rightSound();
                        correctQue++;
                    } else {
                        incorrectQue++;
                        txtMulakshar3.setTextColor(Color.RED);
                        wrongAnswer();
                        questionIndex++;
                    }


                    break;
                case R.id.btn4:
                    if (clickable == true) {
                        clickable = false;
                    }
                    if (txtMulakshar4.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
                        questionIndex++;
                        txtMulakshar4.startAnimation(animation);
                        txtMulakshar4.setTextColor(getResources().getColor(R.color.green));
                        correctQue++;
                        rightSound();
                    } else {
                        incorrectQue++;
                        txtMulakshar4.setTextColor(Color.RED);
                        wrongAnswer();
                        questionIndex++;
                    }


                    break;

                case R.id.btnBack:
                    YoYo.with(Techniques.BounceIn).duration(800).playOn(btnBack);
                    getFragmentManager().popBackStack();
                    break;

                case R.id.btnHome:
                    YoYo.with(Techniques.BounceIn).duration(800).playOn(btnHome);
                    Intent i = new Intent(getActivity(), SampleActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(i);

                    break;
                default:
                    break;
            }
        }
        // Every click posts the refresh task, including Back and Home, and also taps that skipped
        // the switch.
        mHandler.postDelayed(mUpdateUITimerTask, 2000);
        // The answer buttons stay unclickable while the shared animation has not ended; NextImage
        // makes them clickable again when it shows a question.
        if (!animation.hasEnded()) {
            txtMulakshar1.setClickable(false);
            txtMulakshar2.setClickable(false);
            txtMulakshar3.setClickable(false);
            txtMulakshar4.setClickable(false);
        } else {
            txtMulakshar1.setClickable(true);
            txtMulakshar2.setClickable(true);
            txtMulakshar3.setClickable(true);
            txtMulakshar4.setClickable(true);

        }


    }

    /**
     * Called once at start and then after each answer. Checks for game over first, then shows the
     * question at questionIndex.
     */
    public void NextImage() {
        // Recomputed on every call, so it reflects the counts just before any reset. For example,
        // 3 right and 5 wrong gives -2.
        score = correctQue-incorrectQue;
        // incorrectQue goes up by one for each wrong tap and is reset here, so the round ends
        // exactly at the fifth wrong answer.
        if (incorrectQue == 5) {

            Bundle b = new Bundle();
            b.putInt("SCORE",score);
            b.putInt("total_que",correctQue + incorrectQue);
            b.putInt("right_que",correctQue);
            b.putInt("wrong_que",incorrectQue);
            b.putBoolean("isFromQuiz",true);
            b.putInt("isFromMulaksar",isFromMulaksar);

            fragmentGameOver = FragmentGameOver.newInstance(b);
            fragmentGameOver.setArguments(b);

            // The transaction is added to the back stack, so Back from the result screen brings
            // this quiz fragment back.
            getFragmentManager().beginTransaction().replace(R.id.main_layout, fragmentGameOver).addToBackStack("tag").commit();
            // The counts start again and the next question is shown behind the result screen, so
            // Back from it goes on with a new round.
            correctQue = incorrectQue = 0;
            // With the counts now zero, this call takes the else branch, so it recurses only once.
            NextImage();





        } else {
            txtMulakshar1.setClickable(true);
            txtMulakshar2.setClickable(true);
            txtMulakshar3.setClickable(true);
            txtMulakshar4.setClickable(true);


            // Shows the question at questionIndex; past the end, it wraps to the first question.
            if(questionIndex < level.getNoOfQuestion()) {
            imgDisp.setImageResource(level.getQuestion().get(questionIndex).getImageName());
            ArrayList<String> options = level.getQuestion().get(questionIndex).getOptions();

            // Each question needs at least four options; options 0 to 3 fill the buttons in order.
            txtMulakshar1.setText(options.get(0));
            txtMulakshar2.setText(options.get(1));
            txtMulakshar3.setText(options.get(2));
            txtMulakshar4.setText(options.get(3));
            }
            else {
                // The level must hold at least one question, or this wrap-and-retry would never
                // stop.
                questionIndex =0;
                NextImage();
            }
        }


    }


    /**
     * Plays the wrong-answer feedback, then turns every button whose text matches the current
     * answer green and starts it blinking, so the player sees the right choice.
     */
    private void wrongAnswer() {
        playWrongSound();
        if (txtMulakshar1.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
            txtMulakshar1.setTextColor(getResources().getColor(R.color.green));
            txtMulakshar1.startAnimation(animation);
        }
        if (txtMulakshar2.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
            txtMulakshar2.setTextColor(getResources().getColor(R.color.green));
            txtMulakshar2.startAnimation(animation);
        }
        if (txtMulakshar3.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
            txtMulakshar3.setTextColor(getResources().getColor(R.color.green));
            txtMulakshar3.startAnimation(animation);
        }
        if (txtMulakshar4.getText().toString().equalsIgnoreCase(level.getQuestion().get(questionIndex).getQuestion())) {
            txtMulakshar4.setTextColor(getResources().getColor(R.color.green));
            txtMulakshar4.startAnimation(animation);
        }
    }

    /**
     * Nothing happens unless isMusicOn is true. Sound also needs isSoundEffect and a non-zero
     * notification volume, while vibration needs only isVibration.
     */
    private void playWrongSound() {
        if(isMusicOn){
        if (isSoundEffect) {
            AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int vol = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (vol != 0) {
                // MediaPlayer.create returns null when it cannot load the clip, hence the null
                // check before start.
                if (wrongAnswerSound == null) {
                    wrongAnswerSound = MediaPlayer.create(getActivity(), R.raw.wronge_ans);

                }
                if (wrongAnswerSound != null)
                    wrongAnswerSound.start();
            }

        }
        if (isVibration) {
            ((Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        }
    }

    /**
     * Plays the right-answer sound under the same conditions as the wrong-answer sound, but never
     * vibrates.
     */
    public void rightSound() {
        if(isMusicOn&& isSoundEffect) {

            AudioManager audio = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int vol = audio.getStreamVolume(AudioManager.STREAM_NOTIFICATION);
            if (vol != 0) {
                if (rightAnswerSound == null)
                    rightAnswerSound = MediaPlayer.create(getActivity(), R.raw.right_ans);

                if (rightAnswerSound != null)
                    rightAnswerSound.start();
            }
        }
    }

    /**
     * Releases whichever of the two players was created; the per-question players are reused until
     * this point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wrongAnswerSound != null)
            wrongAnswerSound.release();
        if (rightAnswerSound != null)
            rightAnswerSound.release();
    }
}
