/*
 * Runs the app's push handling under Robolectric. push wraps a JSON string in a Bundle under
 * "message" and hands it to a newly set up MyAndroidFirebaseMsgService through onMessageReceived.
 * The notification that comes out is found by the number sent as NotificationID. tap replays its
 * content intent to start MainActivity. The tests then check what that activity started and what
 * click it reported, which they read through AppTest's nextStarted and reportedClick.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.vellelio.latest.Util.MyAndroidFirebaseMsgService;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PushNotificationTest extends AppTest {

    static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * A null message leaves the Bundle empty, so the service gets a message with no "message" key
     * at all.
     */
    static void push(String message) {
        Bundle data = new Bundle();
        if (message != null) {
            data.putString("message", message);
        }
        Robolectric.setupService(MyAndroidFirebaseMsgService.class).onMessageReceived(new RemoteMessage(data));
    }

    /**
     * The id also becomes the posted notification's id, so "7" is later found with
     * getNotification(7).
     */
    static JSONObject message(String id, String appUrl) throws Exception {
        return new JSONObject().put("Title", "New puzzles").put("Description", "Fifteen more levels")
                .put("ImageURL", "").put("NotificationID", id).put("AppURL", appUrl);
    }

    /** Opens the app as a tap on the notification does. */
    static void tap(Notification notification) {
        // A content intent can hold a stack of intents, and the last one is the activity on top,
        // so the checks and the launch use only that one.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        Intent open = intents[intents.length - 1];
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The extra is compared with this exact spelling, so it must match the value the app
        // writes and reads.
        assertEquals("NotiticationPage", open.getStringExtra("From"));
        // setup takes the activity through create, start and resume, as a real launch does, so it
        // has handled the tapped link before the checks that follow.
        Robolectric.buildActivity(MainActivity.class, open).setup();
    }

    @Test
    public void storeNotificationOpensTheStorePageAndReportsTheTap() throws Exception {
        push(message("7", "https://play.google.com/store/apps/details?id=com.acmeapps.flagquiz&hl=en").toString());
        Notification posted = shadowOf(notifications()).getNotification(7);
        assertEquals("New puzzles", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fifteen more levels", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // With |=, told turns true once any broadcast has the action
        // com.vellelio.latest.MainActivity, and no later broadcast can turn it back to false.
        boolean told = false;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            told |= "com.vellelio.latest.MainActivity".equals(sent.getAction());
        }
        assertTrue(told);

        tap(posted);
        assertEquals("market://details?id=com.acmeapps.flagquiz", nextStarted().getDataString());
        Map<String, String> click = reportedClick();
        assertEquals("7", click.get("ID"));
        assertEquals("Notification", click.get("Type"));
    }

    @Test
    public void otherLinksOpenAsTheyAre() throws Exception {
        push(message("8", "https://acmeapps.example/news").toString());
        // A Play URL that is not a details page gets no market: rewrite, as the check on
        // notification 9 shows.
        push(message("9", "https://play.google.com/store/apps/developer").toString());
        // Each notification opens its own link, the older one too.
        tap(shadowOf(notifications()).getNotification(8));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://acmeapps.example/news", view.getDataString());
        tap(shadowOf(notifications()).getNotification(9));
        assertEquals("https://play.google.com/store/apps/developer", nextStarted().getDataString());
    }

    @Test
    public void incompleteMessagesPostNothing() throws Exception {
        // These are three failing inputs: no message key, text that is not JSON, and JSON without
        // AppURL. None of them may post a notification, and none may throw out of
        // onMessageReceived, or the test fails.
        push(null);
        push("{not json");
        JSONObject noLink = message("9", "x");
        noLink.remove("AppURL");
        push(noLink.toString());
        assertEquals(0, shadowOf(notifications()).getAllNotifications().size());
    }
}
