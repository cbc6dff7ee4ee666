/*
 * Checks the more-apps bottom sheet on the home screen against the stub catalogue. It covers
 * listing the apps, binding a row, opening the store page and reporting the click through
 * MyService. It also covers the sheet closing when offline or when the list is empty, and the
 * spinner and toast when the service fails. restartOver swaps in a catalogue built from chosen
 * lines written to a temporary tab-separated file.
 */
package com.vellelio.latest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appservice.AppService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreAppsTest extends AppTest {

    BottomSheetDialog openSheet() {
        home.findViewById(R.id.ivSettings).performClick();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    /** Restarts the service over a catalogue of the given lines. */
    void restartOver(List<String> catalogue) throws Exception {
        // The running service is stopped first, and the new one is started over the temporary
        // file.
        service.stop();
        Path file = Files.createTempFile("catalogue", ".tsv");
        Files.write(file, catalogue);
        service = AppService.start(file.toString());
    }

    /** The sheet's row for the app at that position, as the list binds it. */
    RecyclerView.ViewHolder row(int position) {
        RecyclerView.Adapter adapter = home.mListViewbottomSheet.getAdapter();
        // Each call makes a fresh holder of view type 0 and binds it, so no layout pass is needed.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(home.mListViewbottomSheet, 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void sheetListsTheOtherAppsAndATapOpensItsStorePage() throws Exception {
        BottomSheetDialog sheet = openSheet();
        // The list arrives from a background request, and the adapter is set only once it has
        // loaded.
        await(() -> home.mListViewbottomSheet.getAdapter() != null);
        assertEquals(View.GONE, home.progress_containerAppList.getVisibility());
        RecyclerView.Adapter adapter = home.mListViewbottomSheet.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder holder = row(1);
        assertEquals("Flag Quiz", ((TextView) holder.itemView.findViewById(R.id.grid_text)).getText().toString());
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.imgView)).getDrawable());

        holder.itemView.findViewById(R.id.cardView).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the market details page for the app's package id, and the tap is
        // reported as ID 302 with an empty Type.
        assertEquals("market://details?id=com.acmeapps.flagquiz", store.getDataString());
        Map<String, String> click = reportedClick();
        assertEquals("302", click.get("ID"));
        assertEquals("", click.get("Type"));

        sheet.findViewById(R.id.txtCancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void anAppLinkWithoutAnIdOpensNothing() throws Exception {
        List<String> catalogue = new ArrayList<>(Files.readAllLines(Paths.get(AppService.CATALOGUE)).subList(0, 2));
        // Columns are separated by tabs. This app's link has no id parameter, so tapping it starts
        // nothing.
        catalogue.add("400\tNews\t\thttps://play.google.com/store\tu\tb\ti");
        restartOver(catalogue);
        openSheet();
        await(() -> home.mListViewbottomSheet.getAdapter() != null);
        row(0).itemView.findViewById(R.id.cardView).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void sheetClosesOffline() throws Exception {
        offline();
        // Offline, the sheet closes at once and no list request is sent.
        assertFalse(openSheet().isShowing());
        assertTrue(service.requests("getAPPList").isEmpty());
    }

    @Test
    public void sheetClosesWhenTheServiceKnowsNoOtherApp() throws Exception {
        restartOver(Files.readAllLines(Paths.get(AppService.CATALOGUE)).subList(0, 1));
        BottomSheetDialog sheet = openSheet();
        // With no other app in the list, the sheet closes after the reply comes back.
        await(() -> !sheet.isShowing());
        assertEquals(1, service.requests("getAPPList").size());
    }

    @Test
    public void serviceErrorsHideTheSpinnerWithAMessage() throws Exception {
        service.stop();
        // A missing catalogue makes the service answer with errors. The second attempt, made after
        // stopping the service, gets no answer at all.
        service = AppService.start("no/such/catalogue.tsv");
        for (int attempt = 1; attempt <= 2; attempt++) {
            BottomSheetDialog sheet = openSheet();
            assertEquals(View.VISIBLE, home.progress_containerAppList.getVisibility());
            await(() -> home.progress_containerAppList.getVisibility() == View.GONE);
            assertEquals("Internet connection not available. Please try again later.",
                    ShadowToast.getTextOfLatestToast());
            // Each failure hides the spinner and adds one toast, but leaves the sheet open.
            assertEquals(attempt, ShadowToast.shownToastCount());
            assertTrue(sheet.isShowing());
            // The second time, no service answers at all.
            service.stop();
        }
    }
}
