/*
 * Robolectric tests that drive the picture quiz through its buttons and check the answer colours,
 * the game over score screen and its buttons, play again, back navigation, and the question list
 * built for age group one. Helpers pick the right or a wrong option by reading which drawable the
 * quiz shows and looking its resource name up in the quiz string array, where the answer follows
 * the image name. The tests call idle(2000) after each answer before reading the next question.
 */
package com.WelveVel.GujaratiMulakshar.fragment;

import static com.WelveVel.GujaratiMulakshar.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.WelveVel.GujaratiMulakshar.R;
import com.WelveVel.GujaratiMulakshar.activity.SampleActivity;
import com.WelveVel.GujaratiMulakshar.beans.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    /**
     * Checked in this order, so option returns the first button that fits; with several wrong
     * options, the first wrong one from btn1 onward is chosen.
     */
    private static final int[] OPTIONS = {R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4};

    /** Opens the fruit, flower and vegetable quiz from its level screen, for the older age group. */
    private static SampleActivity quiz() {
        prefs("index", 2);
        SampleActivity menu = level(2);
        idle(1500);
        click(screen(menu), R.id.btn4);
        idle(10);
        return menu;
    }

    private static View quizView(SampleActivity menu) {
        return fragmentIn(menu, R.id.linearLayout).getView();
    }

    /** The option that answers the picture shown, found from the quiz data. */
    private static Button option(SampleActivity menu, boolean right) {
        View quiz = quizView(menu);
        ImageView picture = quiz.findViewById(R.id.imgDisp);
        // The picture's resource id comes from Robolectric's shadow of the drawable, and its entry
        // name is the key searched in the array.
        String image = menu.getResources().getResourceEntryName(shadowOf(picture.getDrawable()).getCreatedFromResId());
        List<String> data = Arrays.asList(menu.getResources().getStringArray(R.array.fruit_flower_veg_quiz));
        // The answer is the element right after the image name, so for data [img, text, ...] it is
        // text; if the name were absent, indexOf gives -1 and get(0) returns the first element.
        String answer = data.get(data.indexOf(image) + 1);
        for (int id : OPTIONS) {
            Button button = quiz.findViewById(id);
            // With right true this returns the button whose text equals the answer, with right
            // false the first whose text differs.
            if (button.getText().toString().equals(answer) == right)
                return button;
        }
        // Reached only when no button fits, for example when no button shows the answer.
        throw new AssertionError("no option");
    }

    private static void answer(SampleActivity menu, int right, int wrong) {
        // All right answers come first, then the wrong ones, so answer(menu, 3, 5) makes eight
        // clicks: three right, then five wrong.
        for (int i = 0; i < right + wrong; i++) {
            option(menu, i < right).performClick();
            idle(2000);
        }
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void answersAreMarkedAndTheFifthMissEndsTheQuiz() {
        SampleActivity menu = quiz();
        View quiz = quizView(menu);
        int green = menu.getResources().getColor(R.color.green);
        Button right = option(menu, true);
        right.performClick();
        // The right choice turns green and animates, then after the wait it is black again as the
        // next question shows.
        assertEquals(green, right.getCurrentTextColor());
        assertNotNull(right.getAnimation());
        idle(2000);
        assertEquals(Color.BLACK, right.getCurrentTextColor());

        Button wrong = option(menu, false);
        Button answer = option(menu, true);
        wrong.performClick();
        assertEquals(Color.RED, wrong.getCurrentTextColor());
        assertEquals(green, answer.getCurrentTextColor());
        idle(2000);
        // With the earlier miss, four more make five misses, and the totals then read 6 asked, 1
        // right, 5 wrong.
        answer(menu, 0, 4);
        View over = fragmentIn(menu, R.id.main_layout).getView();
        assertEquals("6", text(over, R.id.txtTotalQue));
        assertEquals("1", text(over, R.id.txtRightQue));
        assertEquals("5", text(over, R.id.txtWrongQue));
        assertEquals(View.VISIBLE, over.findViewById(R.id.txtNotgetAchivement).getVisibility());
        assertEquals(View.GONE, over.findViewById(R.id.img1).getVisibility());

        // The home and back buttons are looked up in the quiz view kept from the start, not in the
        // game over view.
        click(quiz, R.id.btnHome);
        assertEquals(SampleActivity.class.getName(), started(menu).getComponent().getClassName());
        click(quiz, R.id.btnBack);
        idle(10);
        assertNull(fragmentIn(menu, R.id.main_layout));
    }

    @Test
    public void gameOverShowsAchievementsByShareOfRightAnswers() {
        SampleActivity menu = quiz();
        // Three of eight right, a share of 37.5 percent, shows img2 but not img3 and hides the
        // no-achievement text.
        answer(menu, 3, 5);
        View over = fragmentIn(menu, R.id.main_layout).getView();
        assertEquals("8", text(over, R.id.txtTotalQue));
        assertEquals(View.GONE, over.findViewById(R.id.txtNotgetAchivement).getVisibility());
        assertEquals(View.VISIBLE, over.findViewById(R.id.img2).getVisibility());
        assertEquals(View.GONE, over.findViewById(R.id.img3).getVisibility());
        click(over, R.id.btnHome);
        assertEquals(SampleActivity.class.getName(), started(menu).getComponent().getClassName());
    }

    @Test
    public void playAgainStartsTheSameQuizAgain() {
        SampleActivity menu = quiz();
        answer(menu, 0, 5);
        click(fragmentIn(menu, R.id.main_layout).getView(), R.id.btnPlayAgain);
        idle(10);
        FragmentPlayQuiz again = (FragmentPlayQuiz) fragmentIn(menu, R.id.relRoot);
        assertEquals(2, again.getArguments().getInt("isFromMulaksar"));
        assertFalse(text(again.getView(), R.id.btn1).isEmpty());
    }

    @Test
    public void theQuizGoesOnPastItsLastQuestionAndAfterBackFromGameOver() {
        SampleActivity menu = quiz();
        int green = menu.getResources().getColor(R.color.green);
        // Answers right as many questions as the level holds, then checks that one more question
        // still accepts a right answer.
        answer(menu, ((FragmentPlayQuiz) fragmentIn(menu, R.id.linearLayout)).level.getNoOfQuestion(), 0);
        Button right = option(menu, true);
        right.performClick();
        assertEquals(green, right.getCurrentTextColor());
        idle(2000);
        answer(menu, 0, 5);
        // Popping the back stack closes game over; the quiz still takes answers, and after the
        // wait no game over screen comes back.
        menu.getFragmentManager().popBackStackImmediate();
        right = option(menu, true);
        right.performClick();
        assertEquals(green, right.getCurrentTextColor());
        idle(2000);
        assertNull(fragmentIn(menu, R.id.main_layout));
    }

    @Test
    public void backBeforeTheGameOverAppearsLeavesTheQuiz() {
        SampleActivity menu = quiz();
        answer(menu, 0, 4);
        option(menu, false).performClick();
        // Back is pressed before the 2000 ms wait after the fifth miss, and afterwards no quiz
        // fragment remains in linearLayout.
        menu.getFragmentManager().popBackStackImmediate();
        idle(2000);
        assertNull(fragmentIn(menu, R.id.linearLayout));
    }

    /** No age stored yet counts as age group one, the choice the age dialog shows ticked. */
    @Test
    public void lettersQuizTakesTheYoungerListForAgeGroupOne() {
        // Unlike quiz(), no prefs call comes first, so no age is stored.
        SampleActivity menu = level(1);
        click(screen(menu), R.id.btn5);
        idle(1000);
        FragmentPlayQuiz quiz = (FragmentPlayQuiz) fragmentIn(menu, R.id.linearLayout);
        List<String> data = Arrays.asList(menu.getResources().getStringArray(R.array.quiz_two_four));
        // Each question takes five array entries, so 20 entries would give 4 questions.
        assertEquals(data.size() / 5, quiz.level.getNoOfQuestion());
        for (Question question : quiz.level.getQuestion()) {
            String image = menu.getResources().getResourceEntryName(question.getImageName());
            assertEquals(data.get(data.indexOf(image) + 1), question.getQuestion());
            assertTrue(question.getOptions().contains(question.getQuestion()));
        }
    }
}
