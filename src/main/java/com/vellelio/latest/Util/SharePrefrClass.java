/*
 * Stores the three ad unit ids in one private SharedPreferences file and reads them back. Callers
 * check isContains before they use the getters, because a missing key reads as an empty string.
 */
package com.vellelio.latest.Util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the ad unit ids that AdverticementAPICallingService fetched, so that later launches use
 * them instead of the ClsCommon defaults.
 */
public class SharePrefrClass {
    private static final String PREFS = "AdvertisementPrefs";
    private static final String APP_ID = "AdvAppId";
    private static final String BANNER_ID = "AdvBannerId";
    private static final String INTER_ID = "AdvInterId";
    SharedPreferences prefs;

    public SharePrefrClass(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void addData(String appId, String bannerId, String interstitialId) {
        // All three ids go in one edit, and commit writes them synchronously, so a reader never
        // sees only some of them.
        prefs.edit()
                .putString(APP_ID, appId)
                .putString(BANNER_ID, bannerId)
                .putString(INTER_ID, interstitialId)
                .commit();
    }

    public boolean isContains() {
        // This is true only when all three keys are present. A partial set counts as absent.
        return prefs.contains(APP_ID) && prefs.contains(BANNER_ID) && prefs.contains(INTER_ID);
    }

    public String getAdvAppId() {
        return prefs.getString(APP_ID, "");
    }

    public String getAdvBannerId() {
        return prefs.getString(BANNER_ID, "");
    }

    public String getAdvInterId() {
        return prefs.getString(INTER_ID, "");
    }
}
