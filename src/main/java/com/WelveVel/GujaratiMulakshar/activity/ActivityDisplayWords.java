/*
 * Shows one category of words at a time, each with a picture, an optional letter and a sound, and
 * lets the user step through them with buttons or horizontal swipes. onCreate reads the level from
 * the launching intent and the "index" preference. It then loads the matching string array of
 * alternating word and image-name entries into a list, and calls nextWord to show the first entry.
 * nextWord and prevWord share selectedIndex, update the picture, word and letter views, and then
 * call playSound, which plays a raw clip named after the current image. Tapping the picture stores
 * the current entry in preferences and opens ImageDisplayDialog, which reads those values back.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.beans.GujWords;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.WelveVel.GujaratiMulakshar.paints.DrawingActivity;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.io.IOException;
import java.util.ArrayList;

public class ActivityDisplayWords extends Activity implements OnClickListener,
        OnTouchListener {
    private Button btnHome;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.display_words_activity);

        // create global typeface
        tp = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");

        // initalise list of words
        words = new ArrayList<GujWords>();

        // Find references of object
        btnHome = (Button) findViewById(R.id.btnHome);
        btnHome.setOnClickListener(this);

        // get level data from intent
        levelNo = this.getIntent().getExtras().getInt(SampleActivity.LEVEL);

        // get previous button reference
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnPrev.setOnClickListener(this);

        // get next button reference
        btnNext = (Button) findViewById(R.id.btnNext);
        btnNext.setOnClickListener(this);

        // get image reference
        imgDisp = (ImageView) findViewById(R.id.imgDisp);

        // get back button reference
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        imgDisp.setOnClickListener(this);

        // get word object reference
        txtWord = (TextView) findViewById(R.id.txtWord);

        btnwrite = (Button) findViewById(R.id.btnwrite);
        btnwrite.setOnClickListener(this);

        // get play sound object reference
        btnPlaySound = (Button) findViewById(R.id.btnPlaySound);
        btnPlaySound.setOnClickListener(this);

        txtMulakshar = (TextView) findViewById(R.id.txtMulakshar);

        in = new AlphaAnimation(0.0f, 1.0f);
        // Both fades last 1000 ms; nextWord and prevWord start them on the word text and the
        // picture each time the entry changes.
        in.setDuration(1000);

        out = new AlphaAnimation(1.0f, 0.0f);
        out.setDuration(1000);

        // "sound_on_off" defaults to true, so sound plays until the user turns it off, and "index"
        // defaults to 1.
        settings = getSharedPreferences("preferences", MODE_PRIVATE);
        isMusicOn = settings.getBoolean("sound_on_off", true);
        std = settings.getInt("index", 1);

        // With sound off the play button is removed from the layout, and playSound also does
        // nothing because it checks the same flag.
        if (!isMusicOn) {
            btnPlaySound.setVisibility(View.GONE);
        }

        rl = (RelativeLayout) findViewById(R.id.main_layout);
        // Touches on the root layout go to onTouch, which turns horizontal swipes into word
        // changes.
        rl.setOnTouchListener(this);

        String[] keywordImage = null;

        Resources resources = getResources();

        // Hidden by default; only levels 1, 2 and 3 turn the writing button back on.
        btnwrite.setVisibility(View.GONE);
        // Check which level selected by user
        switch (levelNo) {
            // Levels 1 and 2 also load mulakshar, an array read by position with selectedIndex, so
            // it needs at least one entry per word/image pair; the other levels leave it null and
            // only ever clear txtMulakshar.
            case 1:
                if (std == 1) {
                    mulakshar = resources.getStringArray(R.array.mulaxro_single_two_four);
                    keywordImage = resources.getStringArray(R.array.mulaxaro_two_four);
                } else {
                    mulakshar = resources.getStringArray(R.array.mulaekshar_single_constent);
                    keywordImage = resources.getStringArray(R.array.mulaekshar);
                }
                btnwrite.setVisibility(View.VISIBLE);
                txtWord.setTypeface(tp);
                break;

            case 2:
                if (std == 1) {
                    mulakshar = resources.getStringArray(R.array.mulaekshar_single_vowel_two_four);
                    keywordImage = resources.getStringArray(R.array.mulaxro_vowel_two_four);
                } else {
                    mulakshar = resources.getStringArray(R.array.mulaekshar_single_vowel);
                    keywordImage = resources.getStringArray(R.array.mulaxro_vowel);
                }
                btnwrite.setVisibility(View.VISIBLE);
                txtWord.setTypeface(tp);
                break;

            case 3:
                btnwrite.setVisibility(View.VISIBLE);
                if (std == 1) {
                    keywordImage = resources.getStringArray(R.array.number_two_four);
                } else {
                    keywordImage = resources.getStringArray(R.array.number);
                }
                break;

            case 4:
                keywordImage = resources.getStringArray(R.array.fruit);
                txtWord.setTypeface(tp);
                break;

            case 5:
                keywordImage = resources.getStringArray(R.array.flower);
                txtWord.setTypeface(tp);
                break;

            case 6:
                keywordImage = resources.getStringArray(R.array.vegitable);
                txtWord.setTypeface(tp);
                break;

            case 7:
                keywordImage = resources.getStringArray(R.array.animal);
                txtWord.setTypeface(tp);
                break;

            case 8:
                keywordImage = resources.getStringArray(R.array.birds);
                txtWord.setTypeface(tp);
                break;

            case 9:
                keywordImage = resources.getStringArray(R.array.vehicle);
                txtWord.setTypeface(tp);
                break;

            case 10:
                keywordImage = resources.getStringArray(R.array.shape);
                txtWord.setTypeface(tp);
                break;

            case 11:
                keywordImage = resources.getStringArray(R.array.color);
                txtWord.setTypeface(tp);
                break;

            case 12:
                keywordImage = resources.getStringArray(R.array.body);
                txtWord.setTypeface(tp);
                break;

            default:
                break;
        }
        GujWords words1 = new GujWords();
        // create list of words from resource file
        for (int i = 0; i < keywordImage.length; i++) {
            // Entries come in pairs, word then image name: for {a, imgA, b, imgB} the even indexes
            // 0 and 2 produce two GujWords, (a, imgA) and (b, imgB), and the odd indexes are
            // skipped.
            if (i % 2 == 0) {
                words1.setGujWord(keywordImage[i]);
                words1.setImgName(keywordImage[i + 1]);
                this.words.add(words1);
                // A new object is needed for each pair because the list holds references; reusing
                // one object would make every entry show the last pair.
                words1 = new GujWords();
            }
        }

        // set start index for list
        selectedIndex = -1;

        // With selectedIndex at -1, nextWord moves to 0 and shows the first pair, playing its
        // sound if sound is on.
        nextWord();
        SetTracker.AddTracker(this, TAG);
        setFirebaseAnalytics.setFirebase(this, TAG);

    }

    /**
     * Touch coordinates: 1 is the press, 2 the latest move and 3 the release; only x1 and x3
     * decide a swipe.
     */
    private float x1 = 0, y1 = 0;
    private float x2 = 0, y2 = 0;
    private float x3 = 0, y3 = 0;

    // txt object reference used to display current word
    private TextView txtWord;

    // image reference used to display current image
    private ImageView imgDisp = null;

    // buttons reference
    private Button btnNext, btnPrev, btnPlaySound, btnBack,btnwrite;

    // levelNo used assign from intent which level it is
    int levelNo = 1;

    // arraylist to store particular category words
    private ArrayList<GujWords> words;

    // reference to the selected word
    int selectedIndex = -1;

    // to display selected Mulakshar
    private TextView txtMulakshar;
    private String[] mulakshar = null;

    boolean isMusicOn = false;

    // counts how many times nextWord was called
    int count = 0;

    private SharedPreferences settings;

    Animation out;

    Animation in;

    private Typeface tp;
    private RelativeLayout rl;

    /**
     * Horizontal distance of the last swipe in pixels, compared with 150 in touchChangeWord.
     */
    private float moveCount;
    /**
     * Copy of the "index" preference; 1 picks the *_two_four resource arrays for levels 1 to 3.
     */
    int std;

    /**
     * Advances one entry and refreshes the picture, word, letter and sound, counting each call in
     * count. With 13 pairs, index 12 becomes (12 + 1) % 13 = 0.
     */
    private void nextWord() {

        count++;

        // past the last word it wraps to the first, so the index always names the word shown
        selectedIndex = (selectedIndex + 1) % words.size();
        int previousIndex = selectedIndex - 1;
        int imgResource;

        if (words.size() > previousIndex) {
            // Any exception in this block, such as mulakshar having fewer entries than the list,
            // resets selectedIndex to -1, so the next nextWord call starts again at index 0.
            try {
                // getIdentifier turns the stored image name into a drawable id in this package; a
                // name with no drawable gives 0.
                imgResource = (getResources().getIdentifier(
                        words.get(selectedIndex).getImgName(), "drawable",
                        getPackageName()));
                imgDisp.setImageResource(imgResource);

                txtWord.setText(words.get(selectedIndex).getGujWord());
                System.out.println("word : "
                        + words.get(selectedIndex).getGujWord());

                // Each change restarts the one-second fades on both the text and the picture.
                txtWord.startAnimation(out);
                txtWord.startAnimation(in);

                imgDisp.startAnimation(out);
                imgDisp.startAnimation(in);

                // To set Gujarati font to text field
                txtWord.setTypeface(tp);


                // Only levels 1 and 2 have a mulakshar array; every other level clears the letter
                // view.
                if (levelNo == 1 || levelNo == 2) {
                    txtMulakshar.setText(mulakshar[selectedIndex]);
                    // To set Gujarati font to baracari text field
                    txtMulakshar.setTypeface(tp);
                } else {
                    txtMulakshar.setText("");
                }

                // The sound is played after the views change, so it belongs to the entry now
                // shown.
                playSound();

            } catch (Exception e) {
                // if image is null set selected index to -1
                selectedIndex = -1;
            }
        } else {

            selectedIndex = -1;
        }
    }

    /**
     * Steps back one entry and refreshes the same views as nextWord. Adding words.size() before
     * subtracting keeps the left operand of % non-negative, because Java's % keeps the sign of the
     * dividend: at index 0 of 13 pairs, (0 + 13 - 1) % 13 = 12.
     */
    private void prevWord() {
        int previousIndex = selectedIndex - 1;
        // before the first word it wraps to the last
        selectedIndex = (selectedIndex + words.size() - 1) % words.size();

        // previousIndex is taken before the move, so this is false only when selectedIndex was -1
        // on entry; in that case the index is set to words.size() and nothing is redrawn.
        if (previousIndex >= -1) {
            int imgResource;
            try {
                imgResource = (getResources().getIdentifier(
                        words.get(selectedIndex).getImgName(), "drawable",
                        getPackageName()));
                imgDisp.setImageResource(imgResource);

                txtWord.setText(words.get(selectedIndex).getGujWord());
                txtWord.startAnimation(out);
                txtWord.startAnimation(in);

                imgDisp.startAnimation(out);
                imgDisp.startAnimation(in);

                // To set Gujarati font to text field
                txtWord.setTypeface(tp);


                if (levelNo == 1 || levelNo == 2) {
                    txtMulakshar.setText(mulakshar[selectedIndex]);
                    // To set Gujarati font to baracari text field
                    txtMulakshar.setTypeface(tp);
                } else {
                    txtMulakshar.setText("");
                }

                playSound();
            } catch (Exception e) {
                // A failed redraw steps the index forward by one again.
                selectedIndex++;
            }
        } else {
            selectedIndex = words.size();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.btnPrev:
                YoYo.with(Techniques.BounceIn).duration(1000).playOn(btnPrev);
                prevWord();
                break;

            case R.id.btnNext:
                YoYo.with(Techniques.BounceIn).duration(1000).playOn(btnNext);
                nextWord();
                break;

            case R.id.btnPlaySound:
                YoYo.with(Techniques.BounceIn).duration(700).playOn(btnPlaySound);
                AudioManager audioManager = (AudioManager) this
                        .getSystemService(Context.AUDIO_SERVICE);
                // The target is 70% of the music stream maximum, cut to an int. With a maximum of
                // 15, d = 10.5 and the stream is set to 10, but only when it is at 5 or lower.
                // Flags 0 means no volume panel is shown.
                float d = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * .7f;
                if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) <= 5) {
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) d, 0);
                }
                playSound();
                break;
            case R.id.btnBack:
                YoYo.with(Techniques.BounceIn).duration(800).playOn(btnBack);
                finish();
                break;

            case R.id.btnHome:
                YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnHome);
                intent = new Intent(this.getApplication(), SampleActivity.class);
                // CLEAR_TOP with SINGLE_TOP returns to an existing SampleActivity instance and
                // closes the activities above it, instead of stacking a new copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                break;

            case R.id.imgDisp:
                try {

                    YoYo.with(Techniques.BounceIn).duration(700).playOn(imgDisp);
                    final ImageDisplayDialog cdd = new ImageDisplayDialog(this);
                    // The dialog reads these four keys from the same SETTING preferences in its
                    // onCreate, so they are committed before show() is called.
                    SharedPreferences.Editor edit = getSharedPreferences(
                            SampleActivity.SETTING, MODE_PRIVATE).edit();
                    edit.putInt(
                            "imageid",
                            getResources().getIdentifier(
                                    words.get(selectedIndex).getImgName(),
                                    "drawable", getPackageName()));
                    edit.putString("image", words.get(selectedIndex).getImgName());
                    edit.putInt("level", levelNo);
                    edit.putString("word", words.get(selectedIndex).getGujWord());
                    edit.commit();

                    cdd.show();

                } catch (ArrayIndexOutOfBoundsException e) {
                    // ignore and do not show the dialog
                }
                break;

            case R.id.btnwrite:
                intent = new Intent(this, DrawingActivity.class);
                // The writing screen gets the current list position and an isnumber code chosen by
                // level: level 2 gives 1, 17 gives 2, 3 or 18 gives 4, and any other level, such
                // as 1, gives 3.
                intent.putExtra("index", selectedIndex);
                intent.putExtra("FromBaraxari", false);
                if (levelNo == 2) {
                    intent.putExtra("isnumber", 1);
                } else if (levelNo == 17) {
                    intent.putExtra("isnumber", 2);
                } else if (levelNo == 18 || levelNo == 3) {
                    intent.putExtra("isnumber", 4);
                } else {
                    intent.putExtra("isnumber", 3);
                }

                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * A release more than 150 px to the right of the press goes back, and one more than 150 px to
     * the left goes forward. For a press at x=400, a release at 200 gives a distance of 200 and
     * calls nextWord, while a release at 300 gives 100 and changes nothing. Vertical movement
     * plays no part.
     */
    public boolean touchChangeWord(View view, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                x1 = event.getX();
                y1 = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:

                x2 = event.getX();
                y2 = event.getY();

                break;

            case MotionEvent.ACTION_UP:
                x3 = event.getX();
                y3 = event.getY();

                if (x1 < x3) {

                    moveCount = x3 - x1;

                    if (moveCount > 150) {
                        prevWord();

                    }

                } else if (x1 > x3) {
                    moveCount = x1 - x3;

                    if (moveCount > 150) {
                        nextWord();
                    }

                }
                break;

        }

        return false;

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        switch (view.getId()) {

            // Returning true for the root layout consumes ACTION_DOWN, which Android needs before
            // it delivers the MOVE and UP events of the same gesture to this listener.
            case R.id.main_layout:
                touchChangeWord(view, event);
                return true;

            default:
                break;

        }
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Plays the raw clip named "rc_" plus the current image name. Any failure, for example no clip
     * with that name (id 0 makes openRawResourceFd throw), is swallowed by the outer catch, so the
     * word still shows. Each call makes a new MediaPlayer without stopping earlier ones, so quick
     * taps can overlap.
     */
    public void playSound() {

        int mediaFileId;

        if (isMusicOn) {
            try {
                mediaFileId = getBaseContext()
                        .getResources()
                        .getIdentifier(
                                "rc_" + words.get(selectedIndex).getImgName(), "raw",
                                "com.WelveVel.GujaratiMulakshar");

                AssetFileDescriptor afd = getBaseContext().getResources().openRawResourceFd(mediaFileId);
                MediaPlayer mp = new MediaPlayer();
                // Each player is released when its clip ends, or at once when it cannot play.
                mp.setOnCompletionListener(MediaPlayer::release);

                // try-with-resources closes the descriptor when the block ends, after prepare and
                // start, whether or not they succeed.
                try (afd) {
                    mp.reset();

                    mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                    mp.prepare();
                    mp.start();
                } catch (IllegalArgumentException e) {
                    mp.release();
                } catch (IllegalStateException e) {
                    mp.release();
                } catch (IOException e) {
                    mp.release();
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Passed with this activity to SetTracker.AddTracker and setFirebaseAnalytics.setFirebase at
     * the end of onCreate.
     */
    public final static String TAG = "ActivityDisplayWords";
}
