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
import java.nio.file.StandardOpenOption;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoreAppsTest extends AppTest {

    BottomSheetDialog openSheet() {
        home.findViewById(R.id.ivSettings).performClick();
        return (BottomSheetDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sheetListsTheOtherAppsAndATapOpensItsStorePage() throws Exception {
        BottomSheetDialog sheet = openSheet();
        await(() -> home.mListViewbottomSheet.getAdapter() != null);
        assertEquals(View.GONE, home.progress_containerAppList.getVisibility());
        RecyclerView.Adapter adapter = home.mListViewbottomSheet.getAdapter();
        assertEquals(3, adapter.getItemCount());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(home.mListViewbottomSheet, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals("Flag Quiz", ((TextView) holder.itemView.findViewById(R.id.grid_text)).getText().toString());
        assertNotNull(((ImageView) holder.itemView.findViewById(R.id.imgView)).getDrawable());

        holder.itemView.findViewById(R.id.cardView).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.acmeapps.flagquiz", store.getDataString());
        Map<String, String> click = reportedClick();
        assertEquals("302", click.get("ID"));
        assertEquals("", click.get("Type"));

        sheet.findViewById(R.id.txtCancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void anAppLinkWithoutAnIdOpensNothing() throws Exception {
        service.stop();
        Path noId = Files.createTempFile("catalogue", ".tsv");
        Files.write(noId, Files.readAllLines(Paths.get(AppService.CATALOGUE)).subList(0, 2));
        Files.write(noId, Arrays.asList("400\tNews\t\thttps://play.google.com/store\tu\tb\ti"), StandardOpenOption.APPEND);
        service = AppService.start(noId.toString());
        openSheet();
        await(() -> home.mListViewbottomSheet.getAdapter() != null);
        RecyclerView.Adapter adapter = home.mListViewbottomSheet.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(home.mListViewbottomSheet, 0);
        adapter.bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.cardView).performClick();
        assertNull(nextStarted());
    }

    @Test
    public void sheetClosesOffline() throws Exception {
        offline();
        assertFalse(openSheet().isShowing());
        assertTrue(service.requests("getAPPList").isEmpty());
    }

    @Test
    public void sheetClosesWhenTheServiceKnowsNoOtherApp() throws Exception {
        service.stop();
        Path onlyHeader = Files.createTempFile("catalogue", ".tsv");
        Files.write(onlyHeader, Files.readAllLines(Paths.get(AppService.CATALOGUE)).subList(0, 1));
        service = AppService.start(onlyHeader.toString());
        BottomSheetDialog sheet = openSheet();
        await(() -> !sheet.isShowing());
        assertEquals(1, service.requests("getAPPList").size());
    }

    @Test
    public void serviceErrorsHideTheSpinnerWithAMessage() throws Exception {
        service.stop();
        service = AppService.start("no/such/catalogue.tsv");
        for (int attempt = 1; attempt <= 2; attempt++) {
            BottomSheetDialog sheet = openSheet();
            assertEquals(View.VISIBLE, home.progress_containerAppList.getVisibility());
            await(() -> home.progress_containerAppList.getVisibility() == View.GONE);
            assertEquals("Internet connection not available. Please try again later.",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(attempt, ShadowToast.shownToastCount());
            assertTrue(sheet.isShowing());
            // The second time, no service answers at all.
            service.stop();
        }
    }
}
