/*
 * Robolectric tests that drive SampleActivity: its circle menu, the age dialog, the sound toggle,
 * the parent dialog behind a long press, the five level screens and the logging done at start.
 * Most tests build a fresh activity through the statically imported Screens helpers. They then
 * read results back from views, the "preferences" file, the latest dialog or toast, started
 * intents and log entries. Many steps are followed by idle calls, so the waits are part of what is
 * checked. The chosen age is stored as an int under "index": 1 for Rdtwo_four and 2 for
 * Rdfour_six.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import static com.WelveVel.GujaratiMulakshar.Screens.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.customeviews.CustomDialogClass;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentGK;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentShapeAndColor;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentWithFourView;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentWordAndNumber;
import com.WelveVel.GujaratiMulakshar.handler.DatabaseHelper;
import com.szugyi.circlemenu.view.CircleLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Opens the same file the activity writes, with mode 0 (MODE_PRIVATE), so the tests see
     * exactly what the activity saved.
     */
    private SharedPreferences prefs(SampleActivity menu) {
        return menu.getSharedPreferences("preferences", 0);
    }

    @Test
    public void startShowsTheMenuAndCopiesTheDatabase() {
        SampleActivity menu = menu();
        // The package's launch intent must resolve to SampleActivity, so the manifest has to keep
        // it as the launcher entry.
        Intent launch = menu.getPackageManager().getLaunchIntentForPackage(menu.getPackageName());
        assertEquals(SampleActivity.class.getName(), launch.getComponent().getClassName());
        CircleLayout circle = menu.findViewById(R.id.circle_layout);
        // There is one circle child per level, and the label under the circle starts with the
        // first child's name.
        assertEquals(5, circle.getChildCount());
        assertEquals(name(circle.getChildAt(0)), ((TextView) menu.findViewById(R.id.selected_textView)).getText());
        assertNotNull(menu.findViewById(R.id.btnSetting));
        assertNotNull(menu.findViewById(R.id.btnForParent));
        // The database file must exist and be non-empty right after the first start.
        assertTrue(menu.getDatabasePath(DatabaseHelper.DATABASE_NAME).length() > 0);
    }

    @Test
    public void ageIsAskedOnceAndSavedOnlyWhenChosen() {
        SampleActivity menu = menu();
        Dialog age = ShadowDialog.getLatestDialog();
        assertTrue(age.isShowing());
        // Pressing OK with no age chosen closes the dialog but writes no "index" key.
        age.findViewById(R.id.btnOk).performClick();
        assertFalse(age.isShowing());
        assertFalse(prefs(menu).contains("index"));

        // The reset makes a second start's dialog detectable. Although no index was saved, that
        // start shows no dialog, so "asked once" is recorded by something other than the index
        // key.
        ShadowDialog.reset();
        Robolectric.buildActivity(SampleActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // getAge reopens the dialog on demand; choosing Rdtwo_four and pressing OK stores 1.
        menu.getAge();
        ((RadioButton) menu.ageDialog.findViewById(R.id.Rdtwo_four)).setChecked(true);
        menu.ageDialog.findViewById(R.id.btnOk).performClick();
        assertEquals(1, prefs(menu).getInt("index", 0));
    }

    @Test
    public void soundToggleIsStoredKeptAndSilencesClips() throws Exception {
        ActivityController<SampleActivity> controller = Robolectric.buildActivity(SampleActivity.class);
        // app() runs after the controller is built but before setup, so whatever it prepares is in
        // place before onCreate runs.
        app();
        SampleActivity menu = controller.setup().get();
        ToggleButton sound = menu.findViewById(R.id.btnSetting);
        assertTrue(sound.isChecked());
        sound.performClick();
        assertFalse(prefs(menu).getBoolean(SampleActivity.MUSIC_SOUND, true));
        // Stopping and starting again must restore the toggle from the stored value rather than
        // from its default of on.
        controller.stop().start();
        assertFalse(sound.isChecked());

        // With sound off, selecting btn2 and tapping the label must start no player at all.
        menu.onItemSelected(menu.findViewById(R.id.btn2));
        click(menu, R.id.selected_textView);
        assertEquals(0, playersStarted());
        sound.performClick();
        assertTrue(prefs(menu).getBoolean(SampleActivity.MUSIC_SOUND, false));
        // The 2300 ms wait sits between turning sound back on and the second tap. The clip
        // expected for btn2 is rc_fruits, the same clip that level 2 plays in
        // circleMenuOpensEachLevel.
        idle(2300);
        click(menu, R.id.selected_textView);
        assertTrue(played("rc_fruits"));
    }

    @Test
    public void parentButtonOpensTheParentDialog() {
        SampleActivity menu = menu();
        // Index 2 is preset so that the parent dialog should open with Rdfour_six already checked.
        prefs(menu).edit().putInt("index", 2).commit();
        // A plain click only shows a toast; the dialog needs a long press.
        click(menu, R.id.btnForParent);
        assertEquals("Please Press Long...", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.btnForParent).performLongClick();
        Dialog parent = ShadowDialog.getLatestDialog();
        assertTrue(parent instanceof CustomDialogClass);
        assertTrue(((RadioButton) parent.findViewById(R.id.Rdfour_six)).isChecked());
        ((RadioButton) parent.findViewById(R.id.Rdtwo_four)).setChecked(true);
        parent.findViewById(R.id.btnOk).performClick();
        assertEquals(1, prefs(menu).getInt("index", 0));

        // The dialog is reopened through longclick() before each button, so every action starts
        // from a freshly shown dialog.
        menu.longclick();
        parent = ShadowDialog.getLatestDialog();
        parent.findViewById(R.id.btnRate).performClick();
        // Rate opens an ACTION_VIEW intent to the store page for this package id.
        Intent rate = started(menu);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.WelveVel.GujaratiMulakshar", rate.getDataString());
        menu.longclick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txtPrivacyPolicy).performClick();
        assertEquals("http://policy.example/privacy_policy.php", started(menu).getDataString());
        menu.longclick();
        parent = ShadowDialog.getLatestDialog();
        parent.findViewById(R.id.btnCancle).performClick();
        assertFalse(parent.isShowing());
    }

    @Test
    public void circleMenuOpensEachLevel() throws Exception {
        // The entries are indexed by level - 1. Levels 2 and 3 share FragmentWithFourView and are
        // told apart only by the "choice" argument, which equals the level.
        Class<?>[] screens = {FragmentWordAndNumber.class, FragmentWithFourView.class, FragmentWithFourView.class,
                FragmentShapeAndColor.class, FragmentGK.class};
        String[] clips = {"rc_kko_ank", "rc_fruits", "rc_animl", "rc_shape", "rc_samnya_gnan"};
        for (int level = 1; level <= 5; level++) {
            SampleActivity menu = level(level);
            assertTrue(played(clips[level - 1]));
            assertEquals(screens[level - 1], fragmentIn(menu, R.id.relativeLayout1).getClass());
            if (level == 2 || level == 3)
                assertEquals(level, fragmentIn(menu, R.id.relativeLayout1).getArguments().getInt("choice"));
            // Back plus a 100 ms idle must remove the level fragment entirely.
            click(menu, R.id.btnBack);
            idle(100);
            assertNull(fragmentIn(menu, R.id.relativeLayout1));
        }
    }

    @Test
    public void aLevelTappedJustBeforeLeavingTheAppIsShownOnReturn() {
        app();
        ActivityController<SampleActivity> controller = Robolectric.buildActivity(SampleActivity.class).setup();
        SampleActivity menu = controller.get();
        // The tap on the label, with level 1 selected by default, starts a screen change. The
        // activity then pauses, saves state and stops, and 2300 ms pass while it is stopped. After
        // start and resume the change must still be shown rather than dropped.
        click(menu, R.id.selected_textView);
        controller.pause().saveInstanceState(new Bundle()).stop();
        idle(2300);
        controller.start().resume();
        assertTrue(fragmentIn(menu, R.id.relativeLayout1) instanceof FragmentWordAndNumber);
    }

    @Test
    public void trackingReachesTheAnalyticsAndPushStandIns() {
        // Clearing the log first means only entries from this start can satisfy the checks.
        ShadowLog.clear();
        menu();
        assertTrue(logged("Tracker", "Image~SampleActivity"));
        assertTrue(logged("FirebaseAnalytics", "SampleActivity"));
        assertTrue(logged("OneSignal", "init"));
    }

    /**
     * Returns true only for an INFO entry under exactly this tag whose message contains the text;
     * it returns false when there are no entries.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
            if (item.type == Log.INFO && item.msg.contains(text))
                return true;
        return false;
    }
}
