/*
 * Checks that the home screen shows its controls and a banner, and that a token delivered to
 * MyAndroidFirebaseMsgService reaches the live home activity and is sent to the app service as an
 * InsertDeviceID request.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.vellelio.latest.Util.MyAndroidFirebaseMsgService;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start: the app's launcher activity, under Robolectric as its host, with the stand-in app
 * service running (see AppTest).
 */
public class StartTest extends AppTest {
    @Test
    public void homeScreenComesUp() {
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivVolume).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivSettings).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.adViewBanner)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void startRegistersTheDeviceWithItsToken() throws Exception {
        Robolectric.setupService(MyAndroidFirebaseMsgService.class).onNewToken("token-42");
        idle();
        // idleFor runs main-looper work posted up to three seconds ahead. await then polls,
        // because the request is not yet recorded when the looper goes idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        await(() -> service.requests("InsertDeviceID").size() == 1);
        Map<String, String> device = service.requests("InsertDeviceID").get(0);
        assertEquals("token-42", device.get("DeviceID"));
        assertEquals("Android", device.get("DeviceType"));
        // The app id arrives as the text "293", because the service records every parameter as a
        // string.
        assertEquals("293", device.get("AppID"));
    }

    @Test
    public void aClosedHomeScreenTakesNoMoreTokens() {
        // After destroy the activity has run onDestroy, so the checks below show that only the
        // live home activity takes the new token.
        MainActivity closed = Robolectric.buildActivity(MainActivity.class).setup().destroy().get();
        Robolectric.setupService(MyAndroidFirebaseMsgService.class).onNewToken("token-43");
        idle();
        assertEquals("", closed.regid);
        assertEquals("token-43", home.regid);
    }
}
