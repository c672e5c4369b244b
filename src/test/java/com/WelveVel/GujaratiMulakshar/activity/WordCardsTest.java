/*
 * Tests ActivityDisplayWords, which shows a picture, a word and a clip for each card of the list
 * chosen by the "level" extra, and DrawingActivity, the tracing screen opened from a card. Cards
 * move by swipe or by buttons, enlarge in ImageDisplayDialog, and depend on the stored age index
 * and sound setting. Tracing checks cover the stroke command stack, the eraser, the colour and pen
 * size dialogs, and prev/next limits over the static DrawingActivity.list and listNumber. They
 * also cover the drawing thread started and stopped by surface callbacks, and the pixels drawn in
 * native graphics mode. The static list and index are shared state, so they reflect whichever card
 * opened tracing last.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import static com.WelveVel.GujaratiMulakshar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.paints.DrawingActivity;
import com.WelveVel.GujaratiMulakshar.paints.DrawingPath;
import com.WelveVel.GujaratiMulakshar.paints.DrawingSurface;
import com.larswerkman.holocolorpicker.ColorPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WordCardsTest {

    private static ActivityDisplayWords cards(int level) {
        app();
        // The activity is built with only the "level" extra and run through setup, so each call
        // starts at that list's first card.
        return Robolectric.buildActivity(ActivityDisplayWords.class, new Intent().putExtra("level", level)).setup().get();
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    /**
     * The move event at the midpoint gives the surface a path between the two ends before the
     * release.
     */
    private static void stroke(View view, float x1, float y1, float x2, float y2) {
        touch(view, MotionEvent.ACTION_DOWN, x1, y1);
        touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (y1 + y2) / 2);
        touch(view, MotionEvent.ACTION_UP, x2, y2);
    }

    private static Paint lastStroke(DrawingSurface surface) {
        // The first entry of the current stack is the latest stroke only because the test erases
        // before drawing the second stroke.
        return ((DrawingPath) surface.getCommandManager().getCurrentStack().get(0)).getPaint();
    }

    @Test
    public void cardsShowPicturesWordsAndSounds() throws Exception {
        // Level 7 opens on the lion card and plays its clip at once.
        ActivityDisplayWords cards = cards(7);
        ImageView picture = cards.findViewById(R.id.imgDisp);
        assertEquals(R.drawable.lion, shadowOf(picture.getDrawable()).getCreatedFromResId());
        assertEquals("સિંહ", text(cards.getWindow().getDecorView(), R.id.txtWord));
        assertTrue(played("rc_lion"));
        View screen = cards.findViewById(R.id.main_layout);
        // A swipe from x 250 to x 50 advances to the next card.
        touch(screen, MotionEvent.ACTION_DOWN, 250, 200);
        touch(screen, MotionEvent.ACTION_UP, 50, 200);
        assertEquals("વાઘ", text(screen, R.id.txtWord));
        click(cards, R.id.btnPrev);
        assertEquals("સિંહ", text(screen, R.id.txtWord));
        // Prev from the first card moves to another list entry rather than stopping, and Next
        // returns to the lion card.
        click(cards, R.id.btnPrev);
        assertEquals("બિલાડી", text(screen, R.id.txtWord));
        click(cards, R.id.btnNext);
        assertEquals("સિંહ", text(screen, R.id.txtWord));
        click(cards, R.id.btnPlaySound);
        assertTrue(played("rc_lion"));

        click(cards, R.id.imgDisp);
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large instanceof ImageDisplayDialog);
        assertEquals("સિંહ", text(large.getWindow().getDecorView(), R.id.txtLevelHeading));
        ImageView big = large.findViewById(R.id.img_large_disp);
        assertEquals(R.drawable.lion, shadowOf(big.getDrawable()).getCreatedFromResId());
        large.findViewById(R.id.btnclose).performClick();
        assertFalse(large.isShowing());
        // Closing the enlarged dialog must leave the play button's players released.
        assertTrue(releasesItsPlayers(cards.findViewById(R.id.btnPlaySound)));

        click(cards, R.id.btnHome);
        assertEquals(SampleActivity.class.getName(), started(cards).getComponent().getClassName());
        click(cards, R.id.btnBack);
        assertTrue(cards.isFinishing());

        // With index 2 and sound switched off, level 1 starts at its first letter and word, and
        // the play button is GONE.
        prefs("index", 2);
        cards.getSharedPreferences("preferences", 0).edit().putBoolean("sound_on_off", false).commit();
        cards = Robolectric.buildActivity(ActivityDisplayWords.class, new Intent().putExtra("level", 1)).setup().get();
        assertEquals("ક", text(cards.getWindow().getDecorView(), R.id.txtMulakshar));
        assertEquals("કમળ", text(cards.getWindow().getDecorView(), R.id.txtWord));
        assertEquals(View.GONE, cards.findViewById(R.id.btnPlaySound).getVisibility());
    }

    @Test
    public void theYoungerAgeGroupGetsItsShorterLists() {
        prefs("index", 1);
        ActivityDisplayWords cards = cards(1);
        // With index 1, thirteen Next taps land back on the first letter, so this list returns to
        // its start after 13 steps.
        for (int i = 0; i < 13; i++)
            click(cards, R.id.btnNext);
        assertEquals("ક", text(cards.getWindow().getDecorView(), R.id.txtMulakshar));
    }

    @Test
    public void tracingDrawsErasesRecoloursAndSteps() {
        prefs("index", 2);
        ActivityDisplayWords cards = cards(1);
        click(cards, R.id.btnNext);
        click(cards, R.id.btnwrite);
        DrawingActivity tracing = follow(cards, DrawingActivity.class);
        // The tracing screen's static list and listNumber must point at the letter the card was
        // showing.
        assertEquals(text(cards.getWindow().getDecorView(), R.id.txtMulakshar), DrawingActivity.list[DrawingActivity.listNumber]);

        DrawingSurface surface = tracing.findViewById(R.id.drawingSurface);
        stroke(surface, 40, 40, 120, 120);
        // One stroke records exactly one command, and the eraser empties the stack.
        assertEquals(1, surface.getCommandManager().getCurrentStack().size());
        click(tracing, R.id.btn_eraser);
        assertEquals(0, surface.getCommandManager().getCurrentStack().size());

        click(tracing, R.id.btn_color);
        Dialog colours = ShadowDialog.getLatestDialog();
        ((ColorPicker) colours.findViewById(R.id.picker)).setColor(Color.RED);
        // button1 confirms the picked colour and closes the dialog. The next stroke must carry
        // both that colour and the pen width of 30 set by the seek bar.
        colours.findViewById(R.id.button1).performClick();
        assertFalse(colours.isShowing());
        click(tracing, R.id.btnPenSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar1)).setProgress(30);
        stroke(surface, 40, 40, 120, 120);
        assertEquals(Color.RED, lastStroke(surface).getColor());
        assertEquals(30f, lastStroke(surface).getStrokeWidth(), 0);

        click(tracing, R.id.btn_prev);
        assertEquals("ક", DrawingActivity.list[DrawingActivity.listNumber]);
        // Prev is disabled at the first entry; list.length - 1 Next taps reach the last entry,
        // where Next is disabled.
        assertFalse(tracing.findViewById(R.id.btn_prev).isEnabled());
        for (int i = 1; i < DrawingActivity.list.length; i++)
            click(tracing, R.id.btn_next);
        assertEquals("જ્ઞ", DrawingActivity.list[DrawingActivity.listNumber]);
        assertFalse(tracing.findViewById(R.id.btn_next).isEnabled());

        cards = cards(3);
        click(cards, R.id.btnwrite);
        tracing = follow(cards, DrawingActivity.class);
        assertEquals("૧", DrawingActivity.list[DrawingActivity.listNumber]);
        assertFalse(tracing.findViewById(R.id.btn_prev).isEnabled());
        // Next is tapped on the cards screen, not on tracing, so opening tracing afterwards must
        // carry the card's position into listNumber as the last index.
        for (int i = 1; i < DrawingActivity.list.length; i++)
            click(cards, R.id.btnNext);
        click(cards, R.id.btnwrite);
        tracing = follow(cards, DrawingActivity.class);
        assertEquals(DrawingActivity.list.length - 1, (int) DrawingActivity.listNumber);
        assertFalse(tracing.findViewById(R.id.btn_next).isEnabled());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tracingSurfaceStopsAndDrawsAgain() throws Exception {
        app();
        DrawingActivity tracing = Robolectric.buildActivity(DrawingActivity.class,
                new Intent().putExtra("index", 0).putExtra("isnumber", 3)).setup().get();
        DrawingSurface surface = tracing.findViewById(R.id.drawingSurface);
        // The vertical stroke runs down x = 120, so its middle sits at (120, 200), where the last
        // check samples.
        stroke(surface, 120, 20, 120, 380);
        surface.setDrawing(false);
        // With drawing off, the thread is started and left for 1.5 s. surfaceDestroyed runs on its
        // own thread so that a hang shows up as a failed isAlive check instead of a stuck test.
        surface.surfaceCreated(surface.getHolder());
        Thread.sleep(1500);
        Thread leaving = new Thread(() -> surface.surfaceDestroyed(surface.getHolder()));
        leaving.start();
        leaving.join(5000);
        assertFalse(leaving.isAlive());

        Bitmap frame = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        CountDownLatch posted = new CountDownLatch(2);
        // The fake holder hands out a canvas over the test bitmap and counts posts; two posts show
        // the drawing loop ran more than once.
        SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                return new Canvas(frame);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                posted.countDown();
            }
        };
        surface.setDrawing(true);
        surface.surfaceCreated(holder);
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        surface.surfaceDestroyed(holder);
        // The recorded stroke must appear in the posted frame in its default colour.
        assertEquals(0xFF00FFFF, frame.getPixel(120, 200));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tracingFrameAndPenSampleDrawTheirPixels() {
        app();
        DrawingActivity tracing = Robolectric.buildActivity(DrawingActivity.class,
                new Intent().putExtra("index", 0).putExtra("isnumber", 3)).setup().get();
        DrawingSurface surface = tracing.findViewById(R.id.drawingSurface);
        stroke(surface, 10, 20, 10, 380);
        Bitmap frame = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawColor(Color.WHITE);
        // The guide path alone must cover more than 2000 pixels yet leave (10, 200) white.
        // Replaying the commands then draws the stroke at that point.
        surface.getFontPath().draw(canvas);
        int guide = 0;
        for (int x = 0; x < 320; x++)
            for (int y = 0; y < 400; y++)
                if (frame.getPixel(x, y) != Color.WHITE)
                    guide++;
        assertTrue(guide > 2000);
        assertEquals(Color.WHITE, frame.getPixel(10, 200));
        surface.getCommandManager().executeAll(canvas, surface.getPreviewDoneHandler());
        assertEquals(0xFF00FFFF, frame.getPixel(10, 200));

        click(tracing, R.id.btnPenSize);
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekBar1)).setProgress(20);
        // The short idle lets the pen size sample redraw after its progress change before it is
        // rendered into a bitmap.
        idle(10);
        View sample = ShadowDialog.getLatestDialog().findViewById(R.id.txtName1);
        Bitmap shown = Bitmap.createBitmap(sample.getWidth(), sample.getHeight(), Bitmap.Config.ARGB_8888);
        sample.draw(new Canvas(shown));
        int outline = 0;
        for (int x = 0; x < shown.getWidth(); x++)
            for (int y = 0; y < shown.getHeight(); y++)
                if (shown.getPixel(x, y) == tracing.getResources().getColor(R.color.aqua))
                    outline++;
        // More than 100 pixels of the aqua colour show the sample outline is drawn at the chosen
        // size.
        assertTrue(outline > 100);
    }
}
