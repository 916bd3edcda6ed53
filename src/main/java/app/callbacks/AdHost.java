/*
 * Interface for screens that show ads, built on ConverterView. Implementers supply the ad unit ids
 * and keep the container, banner view and interstitial in their own fields behind these getters
 * and setters. Every default method hands this screen to a static helper in d.q.a, so that helper
 * reaches the screen's state only through these accessors. Because handlePurchases and the consent
 * callbacks get default bodies here, an AdHost fulfils ConverterView's abstract methods without
 * writing them itself.
 */
package app.callbacks;

import android.widget.FrameLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * A screen that shows ads, a banner in its ad container and interstitials, unless the premium
 * flag is set. The default methods are the shared ad, billing and consent logic in {@link d.q.a}.
 */
public interface AdHost extends ConverterView {

    /** The banner's ad unit id. */
    String getAdUnitId();

    /** The interstitial's ad unit id. */
    String getInterstitialAdUnitId();

    FrameLayout getAdContainer();

    void setAdContainer(FrameLayout container);

    AdView getAdView();

    void setAdView(AdView adView);

    InterstitialAd getInterstitialAd();

    void setInterstitialAd(InterstitialAd ad);

    /** Shows the banner where this screen has one. */
    void showAd();

    /**
     * Overrides ConverterView's abstract method, so the billing results of any AdHost go to
     * d.q.a.x together with this screen.
     */
    @Override
    default void handlePurchases(e.a.a.a.e_2 billingResult, List<Purchase> purchases) {
        d.q.a.x(this, billingResult, purchases);
    }

    @Override
    default void showConsentForm() {
        d.q.a.showConsentForm(this);
    }

    @Override
    default void hideConsentForm() {
        d.q.a.hideConsentForm(this);
    }

    @Override
    default void onConsentUpdated() {
        d.q.a.onConsentUpdated(this);
    }

    default boolean isAdLoaded() {
        return d.q.a.isAdLoaded(this);
    }

    default void loadAd() {
        d.q.a.loadAd(this);
    }

    default void setupAds(PurchasesUpdatedListener listener) {
        d.q.a.m(this, listener);
    }

    default void loadConsentForm() {
        d.q.a.loadConsentForm(this);
    }

    default void showBannerAd() {
        d.q.a.showBannerAd(this);
    }

    default void purchase(String productId) {
        d.q.a.t(this, productId);
    }

    /**
     * The action is passed through unchanged. PngSaveResultHandler calls the same helper directly
     * with a SavedToastAction.
     */
    default void showInterstitialAd(Function0 action) {
        d.q.a.showInterstitialAd(this, action);
    }
}
