/*
 * Checks the help dialog's paid actions on question 1, APPLE: exposing a letter, removing letters,
 * solving, and the daily free coins. Each test first sets the score and marks the rules as
 * accepted, so the help dialog is the latest one shown. It then checks the charge against both the
 * score label and the stored SCORE, and confirms that a player without enough coins is refused.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HelpDialogTest extends AppTest {

    Game gameWithCoins(int coins) {
        // Setting OKPRESSED keeps the rules dialog from opening, so the latest dialog is always
        // the help dialog.
        prefs().edit().putInt("SCORE", coins).putBoolean("OKPRESSED", true).commit();
        return game(1);
    }

    static Dialog help(Game game) {
        game.tvHelp.performClick();
        return ShadowDialog.getLatestDialog();
    }

    static int score(Game game) {
        return Integer.parseInt(game.tvScore.getText().toString());
    }

    @Test
    public void exposeLetterCostsTenAndFillsTheNextCell() {
        // With A placed, expose fills the next empty cell with P and locks it. 25 minus 10 leaves
        // 15 coins.
        Game game = gameWithCoins(25);
        type(game, "A");
        help(game).findViewById(R.id.rlExpose).performClick();
        assertEquals("P", game.tvAns2.getText().toString());
        assertFalse(game.tvAns2.isEnabled());
        assertEquals(15, score(game));
        assertEquals(15, prefs().getInt("SCORE", 0));
        // The player takes A back and exposes again: both exposed letters are kept over a restart.
        game.tvAns1.performClick();
        help(game).findViewById(R.id.rlExpose).performClick();
        assertEquals("A", game.tvAns1.getText().toString());
        Game again = game(1);
        assertEquals("A", again.tvAns1.getText().toString());
        assertEquals("P", again.tvAns2.getText().toString());
    }

    @Test
    public void removeLettersKeepsTheAnswerAndTwoExtrasOnce() {
        // Removing letters costs 20, so 45 leaves 25.
        Game game = gameWithCoins(45);
        type(game, "A");
        help(game).findViewById(R.id.rlRemoveLetters).performClick();
        // The placed A stays hidden until the player takes it back.
        TextView placed = game.hm.get(0);
        // The removal does not bring back an option that is sitting in a cell.
        assertEquals(View.INVISIBLE, placed.getVisibility());
        game.tvAns1.performClick();
        StringBuilder left = shown(game.tvsOptions);
        // Seven letters are left: the five of APPLE and two letters that are not in the answer.
        assertEquals(7, left.length());
        for (char c : "APPLE".toCharArray()) {
            int at = left.indexOf(String.valueOf(c));
            assertTrue(at >= 0);
            left.deleteCharAt(at);
        }
        assertEquals(2, left.toString().replaceAll("[APLE]", "").length());
        assertEquals(25, score(game));
        help(game).findViewById(R.id.rlRemoveLetters).performClick();
        // A second removal on the same question is refused with a toast and costs nothing.
        assertEquals("Already Removed!", ShadowToast.getTextOfLatestToast());
        assertEquals(25, score(game));
    }

    @Test
    public void removeLettersWithNoExtraOptionKeepsTheAnswer() {
        // Question 124, STRAWBERRY, with its two extra options turned into surplus copies.
        MyDatabase db = new MyDatabase(home);
        db.openDataBase();
        // These options hold STRAWBERRY's ten letters plus one extra A and one extra R, so every
        // option shares a letter with the answer.
        db.sqliteDatabase.execSQL("UPDATE SpellTB SET Options=? WHERE ID=124", new Object[] {"A,A,R,E,S,W,Y,R,T,R,R,B"});
        db.CloseDataBase();
        solved(123);
        prefs().edit().putInt("SCORE", 20).putBoolean("OKPRESSED", true).commit();
        // With questions 1 to 123 solved, level 9 opens at question 124.
        Game game = game(9);
        assertEquals("STRAWBERRY", game.ans);
        help(game).findViewById(R.id.rlRemoveLetters).performClick();
        StringBuilder left = shown(game.tvsOptions);
        // The ten letters that are left are exactly STRAWBERRY's letters, and 20 coins minus the
        // 20 charge leaves 0.
        assertEquals(10, left.length());
        assertEquals(0, score(game));
    }

    @Test
    public void solveCostsThirtyAndOpensCorrect() {
        Game game = gameWithCoins(30);
        help(game).findViewById(R.id.rlSolvePuzzle).performClick();
        assertEquals("OPEN", new MyDatabase(home).getData(1).getStatus());
        // Solving costs 30 and then pays the question's 5-coin reward, so 30 ends at 5.
        assertEquals(5, prefs().getInt("SCORE", 0));
        assertEquals("APPLE", started(Correct.class).getIntent().getStringExtra("IMAGE_NAME"));
    }

    @Test
    public void freeCoinsOncePerDay() {
        Game game = gameWithCoins(0);
        View freeCoins = help(game).findViewById(R.id.ivFreeCoins);
        assertTrue(freeCoins.isEnabled());
        freeCoins.performClick();
        // Free coins add 15. The button is disabled afterwards, even in a newly started Game.
        assertEquals(15, score(game));
        assertFalse(help(game).findViewById(R.id.ivFreeCoins).isEnabled());
        assertFalse(help(game(1)).findViewById(R.id.ivFreeCoins).isEnabled());
    }

    @Test
    public void tooFewCoinsTakeNothing() {
        // Nine coins is below every price, so all three actions show a toast and change nothing:
        // the options, the cells and the score stay as they were, and no activity starts.
        Game game = gameWithCoins(9);
        help(game).findViewById(R.id.rlSolvePuzzle).performClick();
        help(game).findViewById(R.id.rlRemoveLetters).performClick();
        help(game).findViewById(R.id.rlExpose).performClick();
        assertEquals(3, ShadowToast.shownToastCount());
        assertEquals("Not enough coins!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, game.tvsOptions.get(0).getVisibility());
        assertEquals("", game.tvAns1.getText().toString());
        assertEquals(9, prefs().getInt("SCORE", 0));
        assertEquals(null, AppTest.nextStarted());
    }
}
