/*
 * Provides the shared setup and helpers for the app's Robolectric tests. Each test gets a fresh
 * AppService over the standard catalogue, a fake media player and a fully set-up MainActivity. The
 * service is stopped afterwards. The helpers drive the app as a user would: they open Level and
 * Game, tap letters, mark questions solved and take the activity and service intents that the app
 * queued. Background work is awaited by idling the main looper and sleeping in turns.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import appservice.AppService;

import com.vellelio.latest.Util.MyService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts each test from the home screen, as the app starts, and walks on from there. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The home screen that every walk starts from. Its Context also serves the database and prefs
     * helpers.
     */
    MainActivity home;
    /**
     * The local stub service that the app calls. It records requests by method name.
     */
    AppService service;

    @Before
    public void startHome() throws Exception {
        service = AppService.start(AppService.CATALOGUE);
        // The host's part: the fake media player needs media info, or MediaPlayer.create gives null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // setup takes the activity through create, start and resume, as a real launch does.
        home = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void stopService() throws Exception {
        service.stop();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void await(Supplier<Boolean> condition) throws InterruptedException {
        // There are up to 200 rounds of idling and a 25 ms sleep, so a condition gets about 5
        // seconds before the test fails.
        for (int i = 0; i < 200; i++) {
            // Idling first lets main-thread callbacks posted by background tasks run before the
            // condition is checked.
            idle();
            if (condition.get()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The next started service of that class, passing over the others. */
    static Intent startedService(Class<?> type) {
        Intent intent;
        do {
            // Each call takes an intent off the queue, so service intents of other classes that
            // come before the wanted one are used up.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    /** Runs the MyService start that the app asked for; returns the click that it reported. */
    Map<String, String> reportedClick() throws InterruptedException {
        MyService clicks = Robolectric.buildService(MyService.class, startedService(MyService.class))
                .create().startCommand(0, 1).get();
        // MyService stops itself only after the report's reply arrives, so this waits until the
        // report has been sent.
        await(() -> shadowOf(clicks).isStoppedBySelf());
        List<Map<String, String>> reported = service.requests("InsertClick");
        // Exactly one click must be reported, with the app's id 293.
        assertEquals(1, reported.size());
        assertEquals("293", reported.get(0).get("AppID"));
        return reported.get(0);
    }

    static Intent nextStarted() {
        // Returns null when no activity was started. Tests use that to show that a tap opened
        // nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static <T extends Activity> T started(Class<T> type) {
        Intent intent = nextStarted();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the queued intent, so the extras the app put in reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removing all networks and the active network info makes the app see no connection.
        shadowOf(cm).clearAllNetworks();
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Marks questions 1 to lastId solved, as Game's updateStatus does. */
    void solved(int lastId) {
        MyDatabase db = new MyDatabase(home);
        for (int id = 1; id <= lastId; id++) {
            // Questions are marked in id order, so solved(14) leaves question 15 as the first
            // closed one.
            db.updateStatus(id);
        }
    }

    SharedPreferences prefs() {
        // The same preferences file the app keeps its score, volume and dialog flags in.
        return home.getSharedPreferences("myGamePrefs", Context.MODE_PRIVATE);
    }

    Level level() {
        home.findViewById(R.id.ivPlay).performClick();
        return started(Level.class);
    }

    /** Taps the level's row in the list and returns the Game that it starts. */
    Game game(int levelNo) {
        ListView list = level().findViewById(R.id.listView1);
        // List positions start at 0, so level 1 is position 0.
        list.performItemClick(null, levelNo - 1, 0);
        return started(Game.class);
    }

    /** The letters of the views still shown, in order. */
    static StringBuilder shown(List<TextView> views) {
        StringBuilder shown = new StringBuilder();
        for (TextView view : views) {
            // INVISIBLE and GONE views are both left out.
            if (view.getVisibility() == View.VISIBLE) {
                shown.append(view.getText());
            }
        }
        return shown;
    }

    /** Taps, for each letter, the first visible option that shows it. */
    static void type(Game game, String letters) {
        for (char c : letters.toCharArray()) {
            for (TextView option : game.tvsOptions) {
                // Only one option is tapped per letter. A letter with no visible option is passed
                // over without failing.
                if (option.getVisibility() == View.VISIBLE && option.getText().toString().equals(String.valueOf(c))) {
                    option.performClick();
                    break;
                }
            }
        }
    }
}
