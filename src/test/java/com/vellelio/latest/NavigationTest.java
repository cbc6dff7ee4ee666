/*
 * Checks the back key, the exit dialog and the sound setting. Back from Game leads to Level, and
 * back from Level leads home, each with FLAG_ACTIVITY_CLEAR_TOP, whether online or not. The exit
 * dialog's negative button finishes the home screen. The volume toggle is saved as "1" or "0" in
 * the game prefs and read by Level and Game. Sound players are released after playing.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

public class NavigationTest extends AppTest {

    static void assertLeavesFor(Class<?> target, boolean clearTop) {
        Intent next = nextStarted();
        assertEquals(target.getName(), next.getComponent().getClassName());
        // Checks the target class and whether FLAG_ACTIVITY_CLEAR_TOP was set.
        assertEquals(clearTop, (next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void backGoesToLevelThenHomeThroughTheInterstitial() {
        Game game = game(1);
        game.onBackPressed();
        assertTrue(game.isFinishing());
        assertLeavesFor(Level.class, true);
        Level level = level();
        level.onBackPressed();
        assertTrue(level.isFinishing());
        assertLeavesFor(MainActivity.class, true);
    }

    @Test
    public void backOfflineSkipsTheInterstitial() {
        Game game = game(1);
        Level level = level();
        // Offline, back still leads to the same screens, with nothing in between.
        offline();
        game.onBackPressed();
        assertLeavesFor(Level.class, true);
        level.onBackPressed();
        assertLeavesFor(MainActivity.class, true);
    }

    @Test
    public void backOnTheHomeScreenAsksAndLaterFinishes() {
        home.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The finish runs after the dialog's click has been handled, so the looper is idled before
        // the check.
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void soundToggleIsSavedAndRead() {
        ImageView volume = home.findViewById(R.id.ivVolume);
        assertEquals(R.drawable.volume_on, shadowOf(volume.getDrawable()).getCreatedFromResId());
        volume.performClick();
        // Sound off is stored as "0", and both Level and Game read it when they start.
        assertEquals("0", prefs().getString("volume", ""));
        assertEquals(R.drawable.volume_off, shadowOf(volume.getDrawable()).getCreatedFromResId());
        assertEquals("0", level().volume);
        assertEquals("0", game(1).volume);
        volume.performClick();
        assertEquals("1", prefs().getString("volume", ""));
        assertEquals(R.drawable.volume_on, shadowOf(volume.getDrawable()).getCreatedFromResId());
        // Each sound's player is released once it has played.
        home.findViewById(R.id.ivPlay).performClick();
        // Idling the looper for a second lets each player's completion run, which releases it and
        // leaves it in END.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.mPlayerSoundON).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(home.mPlayerClick).getState());
    }
}
