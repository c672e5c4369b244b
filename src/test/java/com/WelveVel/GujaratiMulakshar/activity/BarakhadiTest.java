/*
 * Robolectric tests of the barakhadi screens: the consonant grid, the page fragment that a tap
 * opens into linearLayout1 after a delay, and that page's navigation, sound and tracing buttons.
 * Each test builds the grid through Screens, taps views and runs the main looper past the delays
 * with idle. It reads the page's txtName to see which form is shown, and uses played and
 * playersStarted to check which clips were started.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import static com.WelveVel.GujaratiMulakshar.Screens.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.fragment.FragmentBaraxari;
import com.WelveVel.GujaratiMulakshar.paints.DrawingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BarakhadiTest {

    /**
     * app() clears the recorded players and sets up Picasso's provider before the build, so each
     * test starts with no played clips.
     */
    private static SelectWordForBaraxariActivity grid() {
        app();
        return Robolectric.buildActivity(SelectWordForBaraxariActivity.class).setup().get();
    }

    /** Taps a consonant of the grid and waits for its barakhadi page. */
    private static View page(SelectWordForBaraxariActivity grid, int id) {
        click(grid, id);
        // The page replaces the grid's content only after the looper has run 2000 ms, so
        // fragmentIn would find nothing before this idle.
        idle(2000);
        return fragmentIn(grid, R.id.linearLayout1).getView();
    }

    private static String shown(View page) {
        return ((TextView) page.findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void gridShowsTheConsonantsAndOpensOnePage() {
        SelectWordForBaraxariActivity grid = grid();
        Button second = grid.findViewById(R.id.btn2);
        assertEquals("ખ", second.getText().toString());
        assertEquals("જ્ઞ", ((Button) grid.findViewById(R.id.btn34)).getText().toString());
        assertEquals(View.VISIBLE, grid.findViewById(R.id.btn13).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.btn14).getVisibility());

        second.performClick();
        // While the tapped button animates, the other buttons are not clickable; they become
        // clickable again once the delay has passed.
        assertNotNull(second.getAnimation());
        assertFalse(grid.findViewById(R.id.btn5).isClickable());
        idle(2000);
        FragmentBaraxari page = (FragmentBaraxari) fragmentIn(grid, R.id.linearLayout1);
        assertEquals(12, page.getArguments().getInt("index"));
        assertTrue(grid.findViewById(R.id.btn5).isClickable());
        click(grid, R.id.btnHome);
        assertEquals(SampleActivity.class.getName(), started(grid).getComponent().getClassName());
    }

    @Test
    public void aLetterTappedJustBeforeLeavingOpensOnReturnAndNothingAfterHome() {
        app();
        ActivityController<SelectWordForBaraxariActivity> controller = Robolectric.buildActivity(SelectWordForBaraxariActivity.class).setup();
        click(controller.get(), R.id.btn2);
        // The tap's delay runs out while the activity is stopped with saved state, and the page
        // must still be there after the restart.
        controller.pause().saveInstanceState(new Bundle()).stop();
        idle(2000);
        controller.start().resume();
        assertTrue(fragmentIn(controller.get(), R.id.linearLayout1) instanceof FragmentBaraxari);

        controller = Robolectric.buildActivity(SelectWordForBaraxariActivity.class).setup();
        click(controller.get(), R.id.btn2);
        click(controller.get(), R.id.btnHome);
        // Home is tapped before the delay ends; the delayed step then runs after destroy, and the
        // only check is that nothing throws.
        controller.pause().stop().destroy();
        idle(2000);
    }

    @Test
    public void pageShowsPlaysStepsAndTracesTheForms() throws Exception {
        SelectWordForBaraxariActivity grid = grid();
        View page = page(grid, R.id.btn2);
        assertEquals("ખ", shown(page));
        assertEquals("ખૌ", ((Button) page.findViewById(R.id.btn10)).getText().toString());
        assertTrue(played("rc_kha"));
        click(page, R.id.btn3);
        assertEquals("ખિ", shown(page));
        assertTrue(played("rc_khi"));
        // btnPlaySound must start exactly one new player.
        int before = playersStarted();
        click(page, R.id.btnPlaySound);
        assertEquals(before + 1, playersStarted());
        // releasesItsPlayers switches to 500 ms clips and checks that every player made by the tap
        // has reached END after 600 ms.
        assertTrue(releasesItsPlayers(page.findViewById(R.id.btnPlaySound)));

        click(page, R.id.btnwrite);
        follow(grid, DrawingActivity.class);
        // The write button hands the current form to DrawingActivity through its static list and
        // listNumber.
        assertEquals("ખિ", DrawingActivity.list[DrawingActivity.listNumber]);

        click(page, R.id.btnNext);
        assertEquals("ગ", shown(page));
        click(page, R.id.btnPrev);
        click(page, R.id.btnPrev);
        assertEquals("ક", shown(page));
        // ક is the first page, so Prev there leaves it unchanged.
        click(page, R.id.btnPrev);
        assertEquals("ક", shown(page));

        page = page(grid, R.id.btn13);
        assertEquals("ણ", shown(page));
        // ણ is the last page, so Next there leaves it unchanged.
        click(page, R.id.btnNext);
        assertEquals("ણ", shown(page));
    }

    @Test
    public void aSwipeChangesThePage() {
        View page = page(grid(), R.id.btn2);
        View layout = page.findViewById(R.id.relativeLayout1);
        // A 200-pixel swipe from right to left goes to the next consonant; the swipe from left to
        // right goes back.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, 330, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 50, 330, 0));
        assertEquals("ગ", shown(page));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 330, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 330, 0));
        assertEquals("ખ", shown(page));
    }
}
