/*
 * Checks the flow from a solved question through Correct and back to Game. It covers a wrong
 * answer followed by a right one, moving from the last question of a level into the next level,
 * and solving again a question that was already solved. Robolectric does not hand activity results
 * back itself, so carryOn passes Correct's result to Game.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

public class CorrectTest extends AppTest {

    /** Presses Continue and hands Correct's result back to Game, as the system does. */
    static void carryOn(Game game, Correct correct) {
        // Continue must finish Correct with RESULT_OK. That result is then delivered to the
        // request Game made, which moves Game on.
        correct.tvContinue.performClick();
        assertTrue(correct.isFinishing());
        ShadowActivity shadow = shadowOf(correct);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        shadowOf(game).receiveResult(shadowOf(game).getNextStartedActivityForResult().intent,
                shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void wrongThenRightAnswerLeadsThroughCorrectToTheNextQuestion() throws Exception {
        Game game = game(1);
        // A wrong order of the right letters turns the row red and leaves question 1 CLOSED.
        type(game, "PAPLE");
        assertEquals(game.getResources().getColor(R.color.red_t), GameTest.rowColour(game));
        assertEquals("CLOSED", new MyDatabase(home).getData(1).getStatus());
        // Tapping every cell returns the letters and sets the row back to black, ready for the
        // right answer.
        for (TextView cell : game.tvs) {
            cell.performClick();
        }
        assertEquals(game.getResources().getColor(R.color.black_t), GameTest.rowColour(game));
        Correct correct = GameTest.answerRight(game);
        assertEquals("APPLE", shown(correct.tvs).toString());
        // The first question pays 5 coins, and the coin row is shown.
        assertEquals("+5", correct.tvCoins.getText().toString());
        assertEquals(View.VISIBLE, correct.llCoins.getVisibility());
        carryOn(game, correct);
        // Game moves on to question 2 with six answer cells.
        assertEquals(2, (int) game.id);
        assertEquals("2/15", game.tvQuestions.getText().toString());
        assertEquals(6, GameTest.visibleCells(game));
    }

    @Test
    public void theLastQuestionOfALevelLeadsIntoTheNext() throws Exception {
        // With questions 1 to 14 solved, level 1 opens at question 15.
        solved(14);
        Game game = game(1);
        assertEquals("15/15", game.tvQuestions.getText().toString());
        carryOn(game, GameTest.answerRight(game));
        // Question 16 is the first of level 2, so the counter restarts at 1/15 and shows that
        // question's image.
        assertEquals(16, (int) game.id);
        assertEquals("1/15", game.tvQuestions.getText().toString());
        assertEquals(R.drawable.jeep, shadowOf(game.ivMain.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aQuestionSolvedTwicePaysNothing() throws Exception {
        // With all of level 1 solved, it reopens at question 1. That question is already open, so
        // COINS is -1, the coin row is hidden and the score stays 0.
        solved(15);
        Correct again = GameTest.answerRight(game(1));
        assertEquals("APPLE", again.getIntent().getStringExtra("IMAGE_NAME"));
        assertEquals(-1, again.getIntent().getIntExtra("COINS", 0));
        assertEquals(View.GONE, again.llCoins.getVisibility());
        assertEquals(0, prefs().getInt("SCORE", 0));
    }
}
