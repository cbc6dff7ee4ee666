package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the app's launcher activity, under Robolectric as its host. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void homeScreenComesUp() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivPlay).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivVolume).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.ivSettings).getVisibility());
        assertTrue(((ViewGroup) home.findViewById(R.id.adViewBanner)).getChildAt(0) instanceof AdView);
    }
}
