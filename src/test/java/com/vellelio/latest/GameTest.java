/*
 * Checks Game on question 1, APPLE. It covers the question image, the cells and options, the rules
 * dialog, placing and returning letters, the payout for a right answer and the image covers that
 * lower it. The static helpers read the answer row's colour, count the cells and type the answer,
 * then wait out Game's pause before Correct opens. CorrectTest and HelpDialogTest reuse them.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class GameTest extends AppTest {

    static int rowColour(Game game) {
        // Game sets the answer row's background as a plain colour, so it reads as a ColorDrawable.
        return ((ColorDrawable) game.llAns.getBackground()).getColor();
    }

    static int visibleCells(Game game) {
        int n = 0;
        for (TextView cell : game.tvs) {
            // One visible cell for each letter of the answer.
            n += cell.getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    static Correct answerRight(Game game) throws InterruptedException {
        type(game, game.ans);
        return afterThePause();
    }

    /** Game shows the green row for 800 ms on a thread of its own before Correct opens. */
    static Correct afterThePause() throws InterruptedException {
        // An activity is queued only after Game's timed thread posts back, so the test polls the
        // queue without taking the intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started(Correct.class);
    }

    @Test
    public void showsTheQuestionAndItsRulesUntilOk() {
        Game game = game(1);
        assertEquals(R.drawable.apple, shadowOf(((ImageView) game.findViewById(R.id.ivMain)).getDrawable()).getCreatedFromResId());
        assertEquals("1/15", game.tvQuestions.getText().toString());
        // APPLE gets five cells and twelve option letters.
        assertEquals(5, visibleCells(game));
        StringBuilder options = new StringBuilder();
        for (TextView option : game.tvsOptions) {
            options.append(option.getText());
        }
        assertEquals(12, options.length());
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules.isShowing());
        rules.findViewById(R.id.ivOk).performClick();
        assertFalse(rules.isShowing());
        // OK stores OKPRESSED, so the rules dialog does not open again.
        assertTrue(prefs().getBoolean("OKPRESSED", false));
        game(1);
        // Opening the question again shows no new dialog, so the latest dialog is still the first
        // one.
        assertEquals(rules, ShadowDialog.getLatestDialog());
    }

    @Test
    public void lettersFillTheCellsInOrderAndComeBack() {
        Game game = game(1);
        type(game, "AP");
        assertEquals("A", game.tvAns1.getText().toString());
        assertEquals("P", game.tvAns2.getText().toString());
        // hm maps a cell index to the option that filled it, so entry 0 is the A option.
        TextView optionA = game.hm.get(0);
        assertEquals(View.INVISIBLE, optionA.getVisibility());
        // Tapping a filled cell empties it and shows its option again.
        game.tvAns1.performClick();
        assertEquals("", game.tvAns1.getText().toString());
        assertEquals(View.VISIBLE, optionA.getVisibility());
        type(game, "A");
        assertEquals("A", game.tvAns1.getText().toString());
    }

    @Test
    public void rightAnswerOpensTheQuestionAndPaysTheReward() throws Exception {
        Game game = game(1);
        type(game, "APPLE");
        assertEquals(game.getResources().getColor(R.color.green), rowColour(game));
        assertEquals("OPEN", new MyDatabase(home).getData(1).getStatus());
        // A right answer marks the question OPEN and adds the reward at once, before Correct
        // opens.
        assertEquals(5, prefs().getInt("SCORE", 0));
        Correct correct = afterThePause();
        assertEquals("APPLE", correct.getIntent().getStringExtra("IMAGE_NAME"));
        assertEquals(5, correct.getIntent().getIntExtra("COINS", 0));
    }

    @Test
    public void coversLowerTheRewardAndStayHiddenAfterARestart() throws Exception {
        Game game = game(1);
        // Each lifted cover takes one coin off the reward, so one cover leaves 4. The lifted
        // cover, and ll22 with it, stay hidden after Game starts again.
        game.iv2.performClick();
        assertEquals(View.INVISIBLE, game.iv2.getVisibility());
        assertEquals(4, (int) game.coins);
        Game again = game(1);
        assertEquals(View.INVISIBLE, again.iv2.getVisibility());
        assertEquals(View.INVISIBLE, again.ll22.getVisibility());
        assertEquals(View.VISIBLE, again.iv1.getVisibility());
        assertEquals(4, answerRight(again).getIntent().getIntExtra("COINS", 0));
    }

    @Test
    public void allCoversLiftedStillPayOne() throws Exception {
        Game game = game(1);
        // Four covers take the reward from 5 down to 1.
        for (View cover : new View[] {game.iv1, game.iv2, game.iv3, game.iv4}) {
            cover.performClick();
        }
        assertEquals(1, answerRight(game).getIntent().getIntExtra("COINS", 0));
    }
}
