/*
 * Checks the ad id fetch and the web service calls against the local AppService stub. It starts
 * AdverticementAPICallingService from the intent the app queued, waits for the saved ids and
 * confirms that a fresh MainActivity uses them. It also covers offline runs and the replies that
 * ClsCommon's calls give for unknown methods, unknown apps and a stopped service.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;
import com.vellelio.latest.Util.AdverticementAPICallingService;
import com.vellelio.latest.Util.ClsCommon;
import com.vellelio.latest.Util.SharePrefrClass;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class AppServiceTest extends AppTest {

    static String bannerId(MainActivity activity) {
        // The banner AdView is the first child of the adViewBanner container.
        return ((AdView) ((ViewGroup) activity.findViewById(R.id.adViewBanner)).getChildAt(0)).getAdUnitId();
    }

    void fetchAdIds() {
        // Runs one start, with start id 1, of the service intent that the home screen queued at
        // launch.
        Robolectric.buildService(AdverticementAPICallingService.class,
                startedService(AdverticementAPICallingService.class)).create().startCommand(0, 1);
    }

    @Test
    public void adUnitIdsFromTheServiceServeTheNextStart() throws Exception {
        // Before any fetch, the banner uses the built-in default id.
        assertEquals(ClsCommon.ADV_BANNER_ID, bannerId(home));
        fetchAdIds();
        SharePrefrClass saved = new SharePrefrClass(home);
        // The fetch runs in the background, so the test polls until all three ids are saved.
        await(saved::isContains);
        assertEquals("293", service.requests("getAppDetail").get(0).get("AppID"));
        assertEquals("ca-app-pub-1111111111111111~2930000001", saved.getAdvAppId());
        assertEquals("ca-app-pub-1111111111111111/2930000003", saved.getAdvInterId());
        assertEquals("ca-app-pub-1111111111111111/2930000002", saved.getAdvBannerId());
        // A newly built MainActivity reads the saved banner id, not the default.
        assertEquals(saved.getAdvBannerId(), bannerId(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void offlineNothingIsSaved() throws Exception {
        offline();
        fetchAdIds();
        // This gives any background work time to run before idling, so a missing save really means
        // that nothing was fetched.
        Thread.sleep(200);
        idle();
        assertFalse(new SharePrefrClass(home).isContains());
        assertTrue(service.requests("getAppDetail").isEmpty());
    }

    @Test
    public void callsReturnTheServiceReplyOrNetworkException() throws Exception {
        assertEquals("1", ClsCommon.CallWebservice("InsertDeviceID", "DeviceID", "d", "DeviceType", "Android", "AppID", "293"));
        // An unknown method answers with an Error array. An unknown app id answers with a
        // non-empty Message and no Data.
        assertEquals("[{'Error':'Error'}]", ClsCommon.CallWebserviceApps("getNothing", "AppID", "293"));
        JSONObject unknown = new JSONObject(ClsCommon.CallWebserviceApps("getAppDetail", "AppID", "999"));
        assertFalse(unknown.getString("Message").isEmpty());
        assertFalse(unknown.has("Data"));
        service.stop();
        // Once the service is down, both call paths report the literal NetworkException instead of
        // throwing.
        assertEquals("NetworkException", ClsCommon.CallWebservice("InsertDeviceID", "DeviceID", "d"));
        assertEquals("NetworkException", ClsCommon.CallWebserviceApps("getAPPList", "AppID", "293"));
    }
}
