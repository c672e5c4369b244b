/*
 * Tests the screens SampleActivity shows in relativeLayout1 for each circle level: which buttons
 * are visible, which clip each button plays and what it opens. A button can open
 * ActivityDisplayWords with a level number, pair matching with stage and stage_type, the quiz
 * fragment, SeasonActivtiy, or the general knowledge topic fragments. Launches are checked after
 * an idle wait. Several tests tap a button and press back before waiting, then expect nothing to
 * be started. Level numbers map as follows: level 1 choices give 1 to 3, flowers 5, vehicles 9,
 * shapes 10 and 11, and general knowledge 12.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import static com.WelveVel.GujaratiMulakshar.Screens.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.ActivityDisplayWords;
import com.WelveVel.GujaratiMulakshar.activity.PairDrawingActivity;
import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
import com.WelveVel.GujaratiMulakshar.activity.SeasonActivtiy;
import com.WelveVel.GujaratiMulakshar.activity.SelectWordForBaraxariActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelScreensTest {

    /**
     * Taps the button inside the current level fragment, lets the given time pass, and returns
     * whatever activity was started, which may be null.
     */
    private static Intent tapAndWait(SampleActivity menu, int id, long millis) {
        click(screen(menu), id);
        idle(millis);
        return started(menu);
    }

    /** Taps each button of the screen shown and checks that it started its own clip. */
    private static void eachPlays(SampleActivity menu, int[] ids, String[] clips) throws Exception {
        for (int i = 0; i < ids.length; i++) {
            click(screen(menu), ids[i]);
            // The clip name is the failure message, so a failure names the button that did not
            // play.
            assertTrue(clips[i], played(clips[i]));
        }
    }

    /**
     * Back from a topic must return to the general knowledge fragment, not to the circle menu.
     */
    private static void backToTopics(SampleActivity menu) {
        click(screen(menu), R.id.btnBack);
        idle(100);
        assertTrue(fragmentIn(menu, R.id.relativeLayout1) instanceof FragmentGK);
    }

    private static String text(SampleActivity menu, int id) {
        return ((TextView) screen(menu).findViewById(id)).getText().toString();
    }

    @Test
    public void lettersAndNumbersOpensItsSixChoices() throws Exception {
        SampleActivity menu = level(1);
        // The sixth choice starts INVISIBLE and appears only after 1500 ms.
        assertEquals(View.INVISIBLE, screen(menu).findViewById(R.id.btn6).getVisibility());
        idle(1500);
        assertEquals(View.VISIBLE, screen(menu).findViewById(R.id.btn6).getVisibility());
        String[] clips = {"rc_constent", "rc_vowel", "rc_number"};
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3};
        // btn1 to btn3 open the word cards with level i + 1, each after playing its own clip.
        for (int i = 0; i < 3; i++) {
            Intent words = tapAndWait(menu, ids[i], 1000);
            assertTrue(played(clips[i]));
            assertEquals(ActivityDisplayWords.class.getName(), words.getComponent().getClassName());
            assertEquals(i + 1, words.getIntExtra("level", 0));
        }
        assertEquals(SelectWordForBaraxariActivity.class.getName(), tapAndWait(menu, R.id.btn4, 1000).getComponent().getClassName());
        Intent pair = tapAndWait(menu, R.id.btn6, 1000);
        assertTrue(played("rc_pair_matching"));
        assertEquals(PairDrawingActivity.class.getName(), pair.getComponent().getClassName());
        assertEquals(52, pair.getIntExtra("stage", 0));
        assertEquals(3, pair.getIntExtra("stage_type", 0));
        // The quiz opens as a fragment in linearLayout rather than as an activity, and popping the
        // back stack removes it.
        tapAndWait(menu, R.id.btn5, 1000);
        assertTrue(played("rc_quiz"));
        assertTrue(fragmentIn(menu, R.id.linearLayout) instanceof FragmentPlayQuiz);
        menu.getFragmentManager().popBackStackImmediate();
        // Tapping btn1 and pressing back at once must close the level and cancel the pending
        // launch, so nothing is started after 1000 ms.
        click(screen(menu), R.id.btn1);
        click(screen(menu), R.id.btnBack);
        idle(100);
        assertNull(fragmentIn(menu, R.id.relativeLayout1));
        idle(1000);
        assertNull(started(menu));
    }

    @Test
    public void fruitAndAnimalLevelsLabelTheirChoicesAndOpenTheirWords() throws Exception {
        SampleActivity menu = level(2);
        assertEquals(menu.getString(R.string.flower), text(menu, R.id.btn2));
        // On level 2, btn4 is GONE, while btn2 carries the flower label and opens cards level 5.
        assertEquals(View.GONE, screen(menu).findViewById(R.id.btn4).getVisibility());
        Intent flower = tapAndWait(menu, R.id.btn2, 1200);
        assertTrue(played("rc_flower"));
        assertEquals(5, flower.getIntExtra("level", 0));
        assertTrue(releasesItsPlayers(screen(menu).findViewById(R.id.btn1)));
        click(screen(menu), R.id.btnBack);
        idle(1200);
        assertNull(started(menu));

        // With index 2, level 3 shows btn4 after 1500 ms, unlike the GONE btn4 on level 2 before
        // index was set; vehicles open cards level 9.
        prefs("index", 2);
        menu = level(3);
        assertEquals(menu.getString(R.string.vehicle), text(menu, R.id.btn3));
        idle(1500);
        assertEquals(View.VISIBLE, screen(menu).findViewById(R.id.btn4).getVisibility());
        assertEquals(9, tapAndWait(menu, R.id.btn3, 1200).getIntExtra("level", 0));
        assertTrue(played("rc_vehicle"));
    }

    @Test
    public void shapeAndColourOpensWordsAndPairMatching() throws Exception {
        SampleActivity menu = level(4);
        // Shape and colour hides btn3; btn1 and btn2 open levels 10 and 11, and btn4 opens pair
        // matching with stage 55 and type 1.
        assertEquals(View.GONE, screen(menu).findViewById(R.id.btn3).getVisibility());
        assertEquals(10, tapAndWait(menu, R.id.btn1, 1200).getIntExtra("level", 0));
        assertTrue(played("rc_shapes"));
        assertEquals(11, tapAndWait(menu, R.id.btn2, 1200).getIntExtra("level", 0));
        Intent pair = tapAndWait(menu, R.id.btn4, 1200);
        assertEquals(55, pair.getIntExtra("stage", 0));
        assertEquals(1, pair.getIntExtra("stage_type", 0));
        click(screen(menu), R.id.btn1);
        click(screen(menu), R.id.btnBack);
        idle(1200);
        assertNull(started(menu));
    }

    @Test
    public void generalKnowledgeOpensItsTopics() {
        SampleActivity menu = level(5);
        assertEquals(View.GONE, screen(menu).findViewById(R.id.btn6).getVisibility());
        // A null entry marks the topic that opens SeasonActivtiy instead of a fragment.
        Class<?>[] topics = {FragmentDay.class, FragmentMonth.class, null, FragmentDirection.class};
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};
        for (int i = 0; i < 4; i++) {
            // Every topic after the first gets a freshly opened level 5, because the previous
            // topic replaced the level screen.
            if (i != 0)
                menu = level(5);
            Intent opened = tapAndWait(menu, ids[i], 1200);
            if (topics[i] == null)
                assertEquals(SeasonActivtiy.class.getName(), opened.getComponent().getClassName());
            else
                assertEquals(topics[i], fragmentIn(menu, R.id.relativeLayout1).getClass());
        }
        menu = level(5);
        assertEquals(12, tapAndWait(menu, R.id.btn5, 1200).getIntExtra("level", 0));
        assertTrue(releasesItsPlayers(screen(menu).findViewById(R.id.btn1)));
        click(screen(menu), R.id.btnBack);
        idle(1000);
        assertNull(fragmentIn(menu, R.id.relativeLayout1));
    }

    @Test
    public void daysPlayTheirClips() throws Exception {
        SampleActivity menu = level(5);
        tapAndWait(menu, R.id.btn1, 1200);
        String[] clips = {"rc_somvar", "rc_mangalvar", "rc_shanivar", "rc_ravivar", "rc_budhvar", "rc_shukravar", "rc_guruvar"};
        int[] ids = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6, R.id.btn7};
        eachPlays(menu, ids, clips);
        assertTrue(releasesItsPlayers(screen(menu).findViewById(R.id.btn1)));
        // Home is checked with no wait and must carry FLAG_ACTIVITY_CLEAR_TOP.
        Intent home = tapAndWait(menu, R.id.btnHome, 0);
        assertEquals(SampleActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        backToTopics(menu);
    }

    @Test
    public void monthsListNamesPicturesAndClips() throws Exception {
        SampleActivity menu = level(5);
        tapAndWait(menu, R.id.btn2, 1200);
        ViewGroup rows = screen(menu).findViewById(R.id.linearCategory);
        // The months screen fills linearCategory with twelve rows, starting with the first month's
        // name.
        assertEquals(12, rows.getChildCount());
        assertEquals("કારતક", ((TextView) rows.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        // Row pictures arrive later, so the loop waits up to 20 rounds. It idles the looper and
        // also sleeps in real time, which gives off-main-thread loading a chance to finish.
        for (int i = 0; i < 20 && ((ImageView) rows.getChildAt(0).findViewById(R.id.image)).getDrawable() == null; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertNotNull(((ImageView) rows.getChildAt(0).findViewById(R.id.image)).getDrawable());
        // Tapping the third row plays rc_posh and must release its players afterwards.
        rows.getChildAt(2).performClick();
        assertTrue(played("rc_posh"));
        assertTrue(releasesItsPlayers(rows.getChildAt(2)));
        backToTopics(menu);
    }

    @Test
    public void seasonsShowTheirNamesAndPlayTheirClips() throws Exception {
        SampleActivity menu = level(5);
        click(screen(menu), R.id.btn3);
        idle(1200);
        SeasonActivtiy seasons = follow(menu, SeasonActivtiy.class);
        TextView label = seasons.findViewById(R.id.selected_textView);
        // Tapping a season starts an animation, updates the label and plays the clip.
        // onItemSelected only updates the label, and the clip plays when the label is tapped.
        click(seasons, R.id.btnGrism);
        assertNotNull(seasons.findViewById(R.id.btnGrism).getAnimation());
        assertEquals("ગ્રીષ્મ", label.getText().toString());
        assertTrue(played("rc_grishm"));
        seasons.onItemSelected(seasons.findViewById(R.id.btnHemant));
        assertEquals("હેમંત", label.getText().toString());
        click(seasons, R.id.selected_textView);
        assertTrue(played("rc_hemant"));
        assertTrue(releasesItsPlayers(seasons.findViewById(R.id.btnGrism)));
        click(seasons, R.id.btnHome);
        assertEquals(SampleActivity.class.getName(), started(seasons).getComponent().getClassName());
        click(seasons, R.id.btnBack);
        assertTrue(seasons.isFinishing());
    }

    @Test
    public void directionsPlayTheirClips() throws Exception {
        SampleActivity menu = level(5);
        tapAndWait(menu, R.id.btn4, 1200);
        // The clips are listed in the same order as the eight compass buttons that follow.
        String[] clips = {"rc_uttar", "rc_dakshin", "rc_paschim", "rc_purv", "rc_ishan", "rc_agni", "rc_vayavy", "rc_netruty"};
        int[] ids = {R.id.btnNorth, R.id.btnSouth, R.id.btnWest, R.id.btnEast, R.id.btnNE, R.id.btnSE, R.id.btnNW, R.id.btnSW};
        eachPlays(menu, ids, clips);
        assertTrue(releasesItsPlayers(screen(menu).findViewById(R.id.btnNorth)));
        assertEquals(SampleActivity.class.getName(), tapAndWait(menu, R.id.btnHome, 0).getComponent().getClassName());
        backToTopics(menu);
    }
}
