/*
 * Tests the pair matching screen, where left items 1 to 3 on a DrawingSurfacePair are dragged onto
 * right items 4 to 6 that share their answer. Helpers reach the screen as the sixth choice of
 * level 1, send a drag as down, move and up events at item centres, and pick the right item that
 * does or does not match. They also draw the board into a bitmap and sample the line joining two
 * items. The tests cover scoring and the saved score, the reset after a full round, penalties and
 * locked items, game over after five misses, and data loading for both stages and both age groups.
 */
package com.WelveVel.GujaratiMulakshar.activity;

import static com.WelveVel.GujaratiMulakshar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.paints.ButtonPossition;
import com.WelveVel.GujaratiMulakshar.paints.DrawingSurfacePair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics mode makes Bitmap and Canvas draw real pixels, which lineColour and the pixel
 * comparisons depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PairMatchingTest {

    /** Opens pair matching as the sixth choice of the letters and numbers level. */
    private static PairDrawingActivity letterPairs() {
        SampleActivity menu = level(1);
        // The 1500 ms wait lets btn6 become visible, as LevelScreensTest checks; the following
        // 1000 ms wait lets the delayed launch happen before follow looks for it.
        idle(1500);
        click(screen(menu), R.id.btn6);
        idle(1000);
        return follow(menu, PairDrawingActivity.class);
    }

    private static DrawingSurfacePair board(Activity pairs) {
        return pairs.findViewById(R.id.drawingSurface);
    }

    private static void drag(DrawingSurfacePair board, int from, int to) {
        // The press goes down on the centre of the starting item, and both the move and the
        // release land on the centre of the target item.
        ButtonPossition a = board.getButtonByIndex(from).getButtonActualPos();
        ButtonPossition b = board.getButtonByIndex(to).getButtonActualPos();
        touch(board, MotionEvent.ACTION_DOWN, a);
        touch(board, MotionEvent.ACTION_MOVE, b);
        touch(board, MotionEvent.ACTION_UP, b);
    }

    private static void touch(View view, int action, ButtonPossition at) {
        // The centre is the midpoint of each pair of edges: left 10 and right 110 give x = 60.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (at.getLeftPos() + at.getRightPos()) / 2f,
                (at.getTopPos() + at.getBottomPos()) / 2f, 0));
    }

    /** The right item (4 to 6) that pairs with a left item, or one that does not. */
    private static int partner(DrawingSurfacePair board, int left, boolean same) {
        // Scans right items 4 to 6 in order and returns the first whose answer equality matches
        // same. With same false, it returns the first non-matching item; it throws if there is
        // none.
        for (int right = 4; right <= 6; right++)
            if (board.getButtonByIndex(left).getAns().equals(board.getButtonByIndex(right).getAns()) == same)
                return right;
        throw new AssertionError("no partner");
    }

    private static Bitmap frame(DrawingSurfacePair board) {
        // A 320 by 470 bitmap is drawn through drawFrame directly, without the surface holder, so
        // the test controls the canvas.
        Bitmap frame = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        board.drawFrame(new Canvas(frame));
        return frame;
    }

    /** The colour of the frame halfway along the line that joins a left item to a right item. */
    private static int lineColour(DrawingSurfacePair board, int left, int right) {
        Bitmap frame = frame(board);
        ButtonPossition a = board.getButtonByIndex(left).getButtonActualPos();
        ButtonPossition b = board.getButtonByIndex(right).getButtonActualPos();
        // x lies halfway between the left item's right edge plus MARGIN_LEFT_RIGHT and the right
        // item's left edge plus 2, and y is the mean of both vertical centres. For example, a
        // right edge of 100, a margin of 10 and a left edge of 200 give x = (100 + 10 + 200 + 2) /
        // 2 = 156.
        return frame.getPixel((a.getRightPos() + DrawingSurfacePair.MARGIN_LEFT_RIGHT + b.getLeftPos() + 2) / 2, (a.getTopPos() + a.getBottomPos() + b.getTopPos() + b.getBottomPos()) / 4);
    }

    @Test
    public void matchingTheThreePairsScoresJoinsSavesAndLoadsNewPairs() {
        PairDrawingActivity pairs = letterPairs();
        DrawingSurfacePair board = board(pairs);
        for (int left = 1; left <= 3; left++) {
            // Item left and item left + 3 must never share an answer, so the correct pairing is
            // never straight across.
            assertNotEquals(board.getButtonByIndex(left).getAns(), board.getButtonByIndex(left + 3).getAns());
            assertNotNull(board.getButtonByIndex(left).getBitmap());
            assertFalse(board.getButtonByIndex(left).getQuestion().isEmpty());
        }
        int[] partners = new int[4];
        for (int left = 1; left <= 3; left++) {
            partners[left] = partner(board, left, true);
            drag(board, left, partners[left]);
            assertTrue(board.getButtonByIndex(left).isButtonReachPossition());
            assertNotEquals(Color.WHITE, lineColour(board, left, partners[left]));
        }
        // Three correct drags give a score of 3, while the stored level52_score_1 value is 1.
        assertEquals(3, pairs.finalScore);
        assertEquals(1, pairs.getSharedPreferences("preferences", 0).getInt("level52_score_1", 0));
        // After 3000 ms the board has been refilled: the top item is unmatched again and the old
        // line is gone.
        idle(3000);
        assertFalse(board.getButtonTop().isButtonReachPossition());
        assertEquals(Color.WHITE, lineColour(board, 1, partners[1]));

        // Back returns RESULT_OK with level 52 to the caller.
        pairs.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(pairs).getResultCode());
        assertEquals(52, shadowOf(pairs).getResultIntent().getIntExtra("level", 0));
    }

    @Test
    public void wrongLockedAndOneSidedDragsLeaveNoLine() {
        PairDrawingActivity pairs = letterPairs();
        DrawingSurfacePair board = board(pairs);
        int wrong = partner(board, 1, false);
        // A wrong drag costs one point, draws no line and leaves the item unmatched.
        drag(board, 1, wrong);
        assertEquals(-1, pairs.finalScore);
        assertEquals(Color.WHITE, lineColour(board, 1, wrong));
        assertFalse(board.getButtonTop().isButtonReachPossition());

        Bitmap before = frame(board);
        // Dragging from the right item onto left item 1 also counts, bringing the score from -1
        // back to 0. The pixels inside the top item, inset by 5, must stay unchanged, so the line
        // stops at the item's edge.
        drag(board, partner(board, 1, true), 1);
        assertEquals(0, pairs.finalScore);
        assertTrue(board.getButtonTop().isButtonReachPossition());
        Bitmap after = frame(board);
        ButtonPossition top = board.getButtonTop().getButtonActualPos();
        for (int x = top.getLeftPos() + 5; x < top.getRightPos(); x++)
            for (int y = top.getTopPos() + 5; y < top.getBottomPos() - 5; y++)
                assertEquals("the line ends at the item's facing edge", before.getPixel(x, y), after.getPixel(x, y));
        // Dragging an already matched item to a wrong target, or one left item onto another,
        // changes neither the score nor the middle item's state.
        drag(board, 1, wrong);
        drag(board, 2, 3);
        assertEquals(0, pairs.finalScore);
        assertFalse(board.getButtonMiddle().isButtonReachPossition());
    }

    @Test
    public void theFifthMissEndsTheGameAndPlayAgainRestartsTheStage() {
        PairDrawingActivity pairs = letterPairs();
        DrawingSurfacePair board = board(pairs);
        for (int miss = 0; miss < 5; miss++)
            drag(board, 1, partner(board, 1, false));
        // The short idle lets the game-over fragment attach to RootView before its counts are
        // read.
        idle(10);
        View over = pairs.getFragmentManager().findFragmentById(R.id.RootView).getView();
        assertEquals("5", ((TextView) over.findViewById(R.id.txtWrongQue)).getText().toString());
        assertEquals("0", ((TextView) over.findViewById(R.id.txtRightQue)).getText().toString());
        // Play again restarts the same activity with the same stage, 52.
        click(over, R.id.btnPlayAgain);
        Intent again = started(pairs);
        assertEquals(PairDrawingActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(52, again.getIntExtra("stage", 0));
    }

    @Test
    public void bothStagesFillThreePairsWithAndWithoutTheAgeFilter() {
        for (int age = 1; age <= 2; age++) {
            for (int stage : new int[] {52, 55}) {
                app();
                prefs("index", age);
                // stage_type 3 for stage 52 and 1 for stage 55 are the values the level screens
                // send, as LevelScreensTest checks. Each age and stage combination must still
                // yield three pairs with pictures.
                Intent intent = new Intent().putExtra("stage", stage).putExtra("stage_type", stage == 52 ? 3 : 1);
                PairDrawingActivity pairs = Robolectric.buildActivity(PairDrawingActivity.class, intent).setup().get();
                assertEquals(3, pairs.imagePairs.size());
                assertNotNull(board(pairs).getButtonBottomRight().getBitmap());
            }
        }
    }
}
