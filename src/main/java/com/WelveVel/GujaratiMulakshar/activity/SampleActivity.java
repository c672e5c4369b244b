/*
 * Runs the app's main menu, where a rotating circle of level buttons chooses which lesson fragment
 * to open. On create it copies the bundled database out of assets if it is missing, and on the
 * first run it shows a dialog asking for the child's age group, saved under INDEX. Picking a
 * circle item sets selectedLevelNo and the caption text. Tapping the caption blinks it, plays that
 * level's clip if music is on, and after 2.2 seconds openSelectedLevel swaps in the fragment. The
 * toggle's checked state is kept in the default preferences by onStart and onStop, while the music
 * flag it controls lives in the "preferences" file.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.customeviews.CustomDialogClass;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentGK;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentShapeAndColor;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentWithFourView;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentWordAndNumber;
import com.WelveVel.GujaratiMulakshar.handler.SetTracker;
import com.WelveVel.GujaratiMulakshar.handler.setFirebaseAnalytics;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.szugyi.circlemenu.view.CircleImageView;
import com.szugyi.circlemenu.view.CircleLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONObject;

/**
 * onItemClick is empty, so all level choosing goes through onItemSelected and the caption's click
 * handler.
 */
public class SampleActivity extends Activity implements CircleLayout.OnItemSelectedListener, CircleLayout.OnRotationFinishedListener, View.OnClickListener, CircleLayout.OnItemClickListener {

    protected CircleLayout circleLayout;
    protected TextView selectedTextView;
    /**
     * Shared by onItemSelected, onClick, startSound and openSelectedLevel; 0 until an item is
     * picked, and 0 matches no level in either consumer.
     */
    int selectedLevelNo = 0;
    boolean isMusicOn = true;
    public static final String MUSIC_SOUND = "sound_on_off";
    public static final String SOUND_EFFECT = "sound_effect";
    public static final String VIBRATION = "vibration";
    /**
     * The "preferences" file, holding MUSIC_SOUND and INDEX; it is separate from the file
     * checkFirstRun uses.
     */
    private SharedPreferences settings;
    public static final String PREFS_NAME = "preferences";
    private Typeface typeface;
    /**
     * Built on every launch so its heading can be styled, but shown only when checkFirstRun
     * returns true.
     */
    Dialog ageDialog;
    FragmentGK fragmentGK;
    FragmentWordAndNumber fragmentWordAndNumber;
    FragmentWithFourView fragmentWithFourView;
    FragmentShapeAndColor fragmentShapeAndColor;
    RadioButton rd1, rd2;
    Button btnOK, btnForParent;
    ToggleButton btnSetting;
    SharedPreferences.Editor edit, indexEditor;
    TextView txtLevelHeading;
    public static String SETTING = "setting", LEVEL = "level";
    /**
     * Filled in order btn1 to btn5, so array position plus one is the level number that onClick
     * matches against the caption.
     */
    CircleImageView[] btn;
    public static final String INDEX = "index";
    /**
     * Set only by the age dialog's OK handler; nothing shown reads INDEX back, so on later
     * launches it stays 0 and 0 is what the fragments receive.
     */
    int index;
    /**
     * Caption blink: one half-second fade out, then a fade back in, repeated until
     * openSelectedLevel clears it.
     */
    Animation animation;
    private FirebaseAnalytics mFirebaseAnalytics;
    public static final String TAG = "SampleActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Zero resource ids turn off the enter and exit transition for this activity.
        overridePendingTransition(0, 0);
        // Loaded once and shared by the caption, the dialog heading and both radio buttons.
        typeface = Typeface.createFromAsset(getBaseContext().getAssets(), "BGOT.TTF");
        setContentView(R.layout.second_layout);

        // Runs before anything else, so the database file exists before any fragment can open it.
        checkDB();

        OneSignal.startInit(this)
                .setNotificationOpenedHandler(new ExampleNotificationOpenedHandler())
                .init();

        // Must be assigned before the OK handler and onClick write to it through settings.edit().
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

        ageDialog = new Dialog(SampleActivity.this);
        ageDialog.setContentView(R.layout.alert_dialog);
        ageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The heading is looked up inside the dialog's own layout, not the activity's, because it
        // belongs to alert_dialog.
        txtLevelHeading = (TextView) ageDialog.findViewById(R.id.txtLevelHeading);
        txtLevelHeading.setTypeface(typeface);

        // ask for the child's age group on the first run only
        if (checkFirstRun()) {
            getAge();
        }

        //initialize all object //
        btn = new CircleImageView[5];

        btn[0] = (CircleImageView) findViewById(R.id.btn1);
        btn[1] = (CircleImageView) findViewById(R.id.btn2);
        btn[2] = (CircleImageView) findViewById(R.id.btn3);
        btn[3] = (CircleImageView) findViewById(R.id.btn4);
        btn[4] = (CircleImageView) findViewById(R.id.btn5);

        btnSetting = (ToggleButton) findViewById(R.id.btnSetting);
        btnSetting.setOnClickListener(this);

        btnForParent = (Button) findViewById(R.id.btnForParent);
        btnForParent.setOnClickListener(this);

        animation = new AlphaAnimation(1, 0); //to change visibility from visible to invisible
        animation.setDuration(500); //0.5 second duration for each animation cycle
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE); //repeating indefinitely
        animation.setRepeatMode(Animation.REVERSE); //animation will start from end point once ended.

        circleLayout = (CircleLayout) findViewById(R.id.circle_layout);
        circleLayout.setOnItemSelectedListener(this);
        circleLayout.setOnRotationFinishedListener(this);

        // The circle spins once on entry, using the rotate animation resource.
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.rotate);
        circleLayout.startAnimation(rotation);

        selectedTextView = (TextView) findViewById(R.id.selected_textView);
        selectedTextView.setOnClickListener(this);

        // Seeds the caption with the name of whichever item the layout treats as selected at
        // start; if that view is not a CircleImageView the name stays null.
        String name = null;
        View selectedItem = circleLayout.getSelectedItem();
        if (selectedItem instanceof CircleImageView) {
            name = ((CircleImageView) selectedItem).getName();
        }

        selectedTextView.setText(name);

        selectedTextView.setTypeface(typeface);

        btnForParent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View arg0) {
                YoYo.with(Techniques.BounceIn).duration(1000).playOn(btnForParent);
                // Returning true consumes the long press, so the short-click toast in onClick does
                // not also fire.
                longclick();
                return true;
            }
        });

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        SetTracker.AddTracker(this, TAG);
        setFirebaseAnalytics.setFirebase(this, TAG);
    }

    public void checkDB() {

        try {
            // getDatabasePath gives the app's database file path; only its parent directory is
            // kept here and the file name is added back below.
            String dbPath = getDatabasePath("database.db").getParent();
            String dbFile = dbPath + "/" + "database.db";

            File f1 = new File(dbPath);
            File f2 = new File(dbFile);

            // Creates the database directory if it is missing, since FileOutputStream in CopyDB
            // cannot create parent folders.
            if (!f1.exists()) {
                f1.mkdirs();
                f1.createNewFile();
            }
            // The copy runs only when no file exists, so a database already on the device is never
            // replaced by the asset.
            if (!f2.exists()) {
                CopyDB(dbFile);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    public void CopyDB(String outputFileName) throws IOException {
        // Copies the asset "database.db" to outputFileName in 1024-byte chunks; an existing file
        // at that path would be overwritten.
        OutputStream mOutput = new FileOutputStream(outputFileName);
        byte[] mBuffer = new byte[1024];

        InputStream mInput = getAssets().open("database.db");

        int mLength;
        // read returns -1 at end of stream, which ends the loop; a 3000-byte asset is written as
        // 1024, 1024 and 952 bytes.
        while ((mLength = mInput.read(mBuffer)) > 0) {
            mOutput.write(mBuffer, 0, mLength);
            mOutput.flush();
        }
        mInput.close();
        mOutput.flush();
        mOutput.close();
    }

    /**
     * Wires the OK button and shows the dialog; the radio buttons must exist in alert_dialog or
     * the typeface calls fail.
     */
    public void getAge() {
        rd1 = (RadioButton) ageDialog.findViewById(R.id.Rdtwo_four);
        rd2 = (RadioButton) ageDialog.findViewById(R.id.Rdfour_six);

        rd1.setTypeface(typeface);
        rd2.setTypeface(typeface);

        btnOK = (Button) ageDialog.findViewById(R.id.btnOk);
        btnOK.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnOK);
                // Two-to-four maps to 1 and four-to-six to 2; commit writes synchronously before
                // the dialog closes.
                if (rd1.isChecked()) {
                    index = 1;
                    indexEditor = settings.edit();
                    indexEditor.putInt(INDEX, 1);
                    indexEditor.commit();
                } else if (rd2.isChecked()) {
                    index = 2;
                    indexEditor = settings.edit();
                    indexEditor.putInt(INDEX, 2);
                    indexEditor.commit();
                }
                // Dismisses even when neither button is checked, leaving index and INDEX
                // unchanged.
                ageDialog.dismiss();

            }
        });
        ageDialog.show();

    }

    public boolean checkFirstRun() {

        // This local name hides the class constant, so the first-run flag lives in a file named
        // "PREFERENCE", apart from settings.
        final String PREFS_NAME = "PREFERENCE";
        final String PREF_FIRST_RUN_KEY = "isFirstRun";
        final boolean DOESNT_EXIST = true;

        // A missing key reads as true, which is what makes a fresh install count as the first run.
        Boolean isFirstRun = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getBoolean(PREF_FIRST_RUN_KEY, DOESNT_EXIST);

        if (isFirstRun == true) {
            // Flips the flag before returning true, so only the first call after install returns
            // true; every later one returns false.
            getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().putBoolean(PREF_FIRST_RUN_KEY, false).apply();
            return isFirstRun;
        } else {
            return isFirstRun;
        }
    }

    /**
     * Writes a boolean into the default shared preferences, the store used for the settings
     * toggle's state.
     */
    public static void setDefaults(String key, Boolean
            value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }


    /**
     * Returns true when the key is absent, so the toggle starts checked on a fresh install.
     */
    public static Boolean getDefaults(String key, Context context) {
        SharedPreferences savedSettings = PreferenceManager.getDefaultSharedPreferences(context);
        return savedSettings.getBoolean(key,true);
    }


    public void longclick() {
        // The parent dialog cannot be dismissed by Back or an outside tap; closing it is left to
        // CustomDialogClass.
        CustomDialogClass cdd = new CustomDialogClass(SampleActivity.this);
        cdd.setCancelable(false);
        cdd.setCanceledOnTouchOutside(false);
        cdd.show();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Restores only the toggle's look; MUSIC_SOUND in settings is written only when the toggle
        // is clicked.
        btnSetting.setChecked(getDefaults("etatToggle", this));

    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves the toggle's state whenever the activity leaves the screen, for the next onStart
        // to restore.
        setDefaults("etatToggle", btnSetting.isChecked(), this);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnSetting:
                YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnSetting);
                // isChecked already reflects the new state here, so checked means music on.
                if (btnSetting.isChecked()) {
                    edit = settings.edit();
                    edit.putBoolean(MUSIC_SOUND, true);

                    edit.commit();
                } else {
                    edit = settings.edit();
                    edit.putBoolean(MUSIC_SOUND, false);
                    edit.commit();
                }
                break;

            case R.id.btnForParent:
                YoYo.with(Techniques.ZoomIn).duration(800).playOn(btnForParent);
                Toast.makeText(getApplicationContext(), "Please Press Long...", Toast.LENGTH_SHORT).show();
                break;

            case R.id.selected_textView:
                selectedTextView.startAnimation(animation);
                // Finds the caption text among the five button names; if none match,
                // selectedLevelNo keeps the value set by onItemSelected.
                if (selectedTextView.getText().equals(btn[0].getName())) {
                    selectedLevelNo = 1;
                } else if (selectedTextView.getText().equals(btn[1].getName())) {
                    selectedLevelNo = 2;
                } else if (selectedTextView.getText().equals(btn[2].getName())) {
                    selectedLevelNo = 3;
                } else if (selectedTextView.getText().equals(btn[3].getName())) {
                    selectedLevelNo = 4;
                } else if (selectedTextView.getText().equals(btn[4].getName())) {
                    selectedLevelNo = 5;
                }
        }

        // Only the settings and parent buttons skip the rest; the caption click plays sound and
        // opens a level.
        if (v.getId() == R.id.btnForParent || v.getId() == R.id.btnSetting) {

        } else {
            startSound(selectedLevelNo);
            Handler handler1 = new Handler();
            // The 2200 ms delay leaves time for the clip and the blink before the fragment
            // replaces the menu.
            handler1.postDelayed(openSelectedLevel, 2200);

            // The blink repeats forever, so right after it starts hasEnded is false and the
            // caption stops taking clicks, which blocks a second scheduled swap.
            if (!animation.hasEnded()) {
                selectedTextView.setClickable(false);
            } else {
                selectedTextView.setClickable(true);
            }
        }
    }

    /**
     * Levels 1 to 3 pass "choice", and levels 2 to 5 pass "index". Any other value, such as 0 or
     * 6, replaces nothing but still stops the blink. Each swap goes on the back stack, so Back
     * returns to this menu. The swap may come after the app was left, hence commitAllowingStateLoss.
     */
    Runnable openSelectedLevel = new Runnable() {
        public void run() {
            if (selectedLevelNo == 1) {
                Bundle bundle = new Bundle();
                bundle.putInt("choice", selectedLevelNo);
                // The same bundle goes to newInstance and to setArguments, so the fragment sees
                // "choice" = 1 either way.
                fragmentWordAndNumber = FragmentWordAndNumber.newInstance(bundle);
                fragmentWordAndNumber.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.relativeLayout1, fragmentWordAndNumber).addToBackStack("tag").commitAllowingStateLoss();

                mFirebaseAnalytics.setUserProperty("selected_option", "Word Display..");
            } else if (selectedLevelNo == 2) {
                Bundle bundle = new Bundle();
                // Level 2 and 3 use the same fragment class; "choice" (2 or 3) is what tells them
                // apart.
                bundle.putInt("index", index);
                bundle.putInt("choice", selectedLevelNo);
                fragmentWithFourView = FragmentWithFourView.newInstance(bundle);
                fragmentWithFourView.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.relativeLayout1, fragmentWithFourView).addToBackStack("tag").commitAllowingStateLoss();

                mFirebaseAnalytics.setUserProperty("selected_option", "Word Display..");
            } else if (selectedLevelNo == 3) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                bundle.putInt("choice", selectedLevelNo);
                fragmentWithFourView = FragmentWithFourView.newInstance(bundle);
                fragmentWithFourView.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.relativeLayout1, fragmentWithFourView).addToBackStack("tag").commitAllowingStateLoss();
            } else if (selectedLevelNo == 4) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                fragmentShapeAndColor = FragmentShapeAndColor.newInstance(bundle);
                fragmentShapeAndColor.setArguments(bundle);
                FragmentManager fragmentManager = getFragmentManager();
                fragmentManager.beginTransaction().replace(R.id.relativeLayout1, fragmentShapeAndColor).addToBackStack("tag").commitAllowingStateLoss();
            } else if (selectedLevelNo == 5) {
                Bundle bundle = new Bundle();
                bundle.putInt("index", index);
                fragmentGK = FragmentGK.newInstance(bundle);
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                fragmentGK.setArguments(bundle);
                transaction.replace(R.id.relativeLayout1, fragmentGK).addToBackStack("tag").commitAllowingStateLoss();
            }
            // Stops the blink whatever level was chosen, including when no fragment was swapped
            // in.
            selectedTextView.clearAnimation();
            // Clickability is restored only if the animation reports it has ended after being
            // cleared.
            if (animation.hasEnded()) {
                selectedTextView.setClickable(true);
                // animation has ended
            }

        }
    };

    @Override
    public void onItemClick(View view) {
    }

    @Override
    public void onItemSelected(View view) {
        // The name is read only from CircleImageView items; any other view sets the caption to
        // null.
        String name = null;
        if (view instanceof CircleImageView) {
            name = ((CircleImageView) view).getName();
        }

        // Turns the chosen item's id into a level number; an id not listed leaves the previous
        // number.
        switch (view.getId()) {
            case R.id.btnVasant:
                selectedLevelNo = 1;
                break;
            case R.id.btnShishir:
                // Level 6 has no clip in startSound and no fragment in openSelectedLevel, so
                // choosing this item and tapping the caption only blinks the caption.
                selectedLevelNo = 6;
                break;
            case R.id.btnGrism:
                selectedLevelNo = 2;
                break;
            case R.id.btnVarsa:
                selectedLevelNo = 3;
                break;
            case R.id.btnSharad:
                selectedLevelNo = 4;
                break;
            case R.id.btnHemant:
                selectedLevelNo = 5;
                break;
        }
        selectedTextView.setText(name);
    }


    public void startSound(int selectedLevelNo) {
        // Re-read on every call, so a toggle change takes effect on the next tap.
        isMusicOn = settings.getBoolean(MUSIC_SOUND, true);
        int track;

        if (isMusicOn) {
            try {
                switch (selectedLevelNo) {
                    case 1:
                        // getIdentifier returns 0 when no raw resource has that name, which then
                        // leads to the not-found path below.
                        track = getBaseContext().getResources().getIdentifier("rc_kko_ank", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    case 2:
                        track = getBaseContext().getResources().getIdentifier("rc_fruits", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    case 3:
                        track = getBaseContext().getResources().getIdentifier("rc_animl", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    case 4:
                        track = getBaseContext().getResources().getIdentifier("rc_shape", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    case 5:
                        track = getBaseContext().getResources().getIdentifier("rc_samnya_gnan", "raw", "com.WelveVel.GujaratiMulakshar");
                        break;
                    default:
                        track = 0;
                        break;
                }
            } catch (Exception e) {
                track = 0;
                // The toast shows the exception's text, and track 0 makes the player step below
                // release at once.
                Toast.makeText(getApplicationContext(), "" + e, Toast.LENGTH_LONG).show();
            }

            // The try closes the descriptor. Track 0 (no clip) is not found, so nothing plays. Each
            // player is released when its clip ends, or at once when it cannot play.
            MediaPlayer player = new MediaPlayer();
            player.setOnCompletionListener(MediaPlayer::release);
            try (AssetFileDescriptor afd = getBaseContext().getResources().openRawResourceFd(track)) {
                player.reset();
                player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
                player.prepare();
                player.start();
            } catch (IllegalArgumentException | IllegalStateException | IOException | Resources.NotFoundException e) {
                player.release();
            }
        }
    }

    @Override
    public void onRotationFinished(View view) {
        // Spins the chosen item one full turn about its own center in 250 ms; a view 200 pixels
        // wide pivots at x = 100.
        Animation anim = new RotateAnimation(0.0f, 360.0f
                , Animation.ABSOLUTE, view.getWidth() / 2
                , Animation.ABSOLUTE, view.getHeight() / 2);
        anim.setDuration(250);
        view.startAnimation(anim);
    }

    private class ExampleNotificationOpenedHandler implements OneSignal.NotificationOpenedHandler {
        /**
         * Callback to implement in your app to handle when a notification is opened from the Android status bar or
         * a new one comes in while the app is running.
         *
         * @param message        The message string the user seen/should see in the Android status bar.
         * @param additionalData The additionalData key value pair section you entered in on onesignal.com.
         * @param isActive       Was the app in the foreground when the notification was received.
         */
        @Override
        public void notificationOpened(String message, JSONObject additionalData, boolean isActive) {
            // Notifications without extra data are ignored; the catch covers getString failing on
            // a value it cannot read.
            if (additionalData != null) {
                try {
                    if (additionalData.has("actionSelected")) {
                        Log.d("OneSignalExample", "OneSignal notification button with id " + additionalData.getString("actionSelected") + " pressed");
                    }
                    Log.d("OneSignalExample", "Full additionalData:\n" + additionalData.toString());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
}
