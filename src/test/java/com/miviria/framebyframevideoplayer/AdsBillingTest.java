/*
 * Starts each screen under Robolectric and checks the shared ad and billing flow of d.q.a. It
 * covers banners and interstitials while unpaid, the consent form, the actions behind
 * interstitials, and a paid purchase removing the ads.
 */
package com.miviria.framebyframevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import app.callbacks.AdHost;
import app.callbacks.BillingSetupListener;
import app.callbacks.PurchaseQueryListener;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Ads, billing and consent as every screen sets them up; the player's are in PlayerTest. */
@RunWith(RobolectricTestRunner.class)
public class AdsBillingTest {
    /**
     * The product id whose purchase the tests make answer as paid.
     */
    static final String AD_FREE = "com.miviria.framebyframevideoplayer.ad_free_option";

    static <T extends Activity & AdHost> T start(Class<T> screen) throws InterruptedException {
        // The same intent carries both path extras, so it serves all three screens.
        Intent intent = new Intent().putExtra("saveDirPath", "/").putExtra("saveFilePath", "/none.png");
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits until the product details have come back and an interstitial is loaded, so d.q.a's
        // whole setup path has run.
        PlayerTest.waitFor(() -> activity.getItems() != null && activity.isAdLoaded());
        return activity;
    }

    @Test
    public void everyScreenConnectsBillingThenShowsAdsWhileUnpaid() throws InterruptedException {
        for (Class<? extends Activity> screen : List.of(MainActivity.class, FrameViewerActivity.class, FrameListViewerActivity.class)) {
            AdHost host = (AdHost) start((Class) screen);
            // Two product details are expected, and the premium flag stays off because nothing has
            // been bought.
            assertEquals(2, host.getItems().size());
            assertFalse(host.isAdEnabled());
            assertTrue(host.isAdLoaded());
            if (screen == FrameListViewerActivity.class) {
                // The frame list screen has no banner container; the others hold the banner as the
                // container's first child.
                assertNull(host.getAdContainer());
            } else {
                assertSame(host.getAdView(), host.getAdContainer().getChildAt(0));
            }
        }
    }

    @Test
    public void consentFormShowsUntilAnswered() throws InterruptedException {
        MainActivity activity = start(MainActivity.class);
        assertTrue(activity.getConsentForm().isShowing());
        // The interstitial is cleared first, so the isAdLoaded() check below can only pass if
        // onConsentUpdated loaded a new one.
        activity.setInterstitialAd(null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getConsentForm().isShowing());
        assertTrue(activity.isAdLoaded());

        // After the answer, a later screen keeps its form hidden, since loadConsentForm shows it
        // only while consent is unknown.
        assertFalse(start(FrameListViewerActivity.class).getConsentForm().isShowing());
    }

    @Test
    public void interstitialRunsTheActionOnceClosedOrAtOnceWhenNotLoaded() throws InterruptedException {
        FrameViewerActivity activity = start(FrameViewerActivity.class);
        AtomicInteger runs = new AtomicInteger();
        // An ad is loaded, so the action has to wait until the ad closes.
        activity.showInterstitialAd(() -> runs.incrementAndGet());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(0, runs.get());
        ad.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, runs.get());
        // Closing the ad also loaded the next one.
        assertTrue(activity.isAdLoaded());

        // With no ad, the action runs synchronously, so no idling is needed before the check.
        activity.setInterstitialAd(null);
        activity.showInterstitialAd(() -> runs.incrementAndGet());
        assertEquals(2, runs.get());
    }

    @Test
    public void paidPurchaseIsAcknowledgedAndTakesTheAdsAway() throws InterruptedException {
        FrameViewerActivity activity = start(FrameViewerActivity.class);
        // Before answerPaid, the flow buys nothing, so the premium flag stays off.
        activity.purchase(AD_FREE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isAdEnabled());

        ((e.a.a.a.b) activity.getPlayerView()).answerPaid(AD_FREE);
        activity.purchase(AD_FREE);
        shadowOf(Looper.getMainLooper()).idle();
        // The paid purchase went through x: the flag is set, the banner container is emptied and
        // the interstitial is dropped.
        assertTrue(activity.isAdEnabled());
        assertEquals(0, activity.getAdContainer().getChildCount());
        assertFalse(activity.isAdLoaded());
        List<Purchase> owned = new ArrayList<>();
        activity.getPlayerView().queryPurchasesAsync((result, purchases) -> owned.addAll(purchases));
        shadowOf(Looper.getMainLooper()).idle();
        // x acknowledged the purchase while handling it.
        assertTrue(owned.get(0).acknowledged);

        AtomicInteger runs = new AtomicInteger();
        // Under premium, loadAd loads nothing, so the action runs at once.
        activity.loadAd();
        activity.showInterstitialAd(() -> runs.incrementAndGet());
        assertEquals(1, runs.get());
    }

    @Test
    public void billingNotReadyAnswersNoProductsAndKeepsTheAds() throws InterruptedException {
        FrameListViewerActivity activity = start(FrameListViewerActivity.class);
        // A fresh client with the purchase listener replaces the connected one, and the
        // interstitial is dropped so that a reload can be seen.
        activity.setPlayer(new e.a.a.a.b(activity, new PurchaseQueryListener(activity)));
        activity.setInterstitialAd(null);
        // The setup callback is called directly, without startConnection on the fresh client.
        new BillingSetupListener(activity).a(new e.a.a.a.e_2(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getItems().isEmpty());
        assertFalse(activity.isAdEnabled());
        // With no products and no purchase, the ads stay and a new interstitial was loaded.
        assertTrue(activity.isAdLoaded());
    }
}
