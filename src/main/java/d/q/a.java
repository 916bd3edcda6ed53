/*
 * Static steps that keep no state of their own: the AdHost holds the billing client, consent form,
 * banner, interstitial, product details and premium flag, and every step works through it. Billing
 * runs m, then BillingSetupListener, ProductDetailsListener and PurchaseQueryListener, and ends in
 * x, which either removes the ads or shows and loads them. Consent runs loadConsentForm, then
 * showConsentForm while consent is unknown, then onConsentUpdated once the form closes.
 */
package d.q;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.google.ads.consent.ConsentForm;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.miviria.framebyframevideoplayer.R;

import app.callbacks.AdHost;
import app.callbacks.BillingSetupListener;

import kotlin.jvm.functions.Function0;

import java.util.List;

/**
 * The ad, billing and consent logic that every screen shares; {@link AdHost}'s default methods
 * and the Java screens call it.
 */
public final class a {
    private a() {
    }

    /**
     * setupAds: connects the billing client, whose purchase updates go to the listener. Once
     * connected, the products' details are queried, then the purchases.
     */
    public static void m(AdHost host, PurchasesUpdatedListener listener) {
        e.a.a.a.b client = new e.a.a.a.b(host.getContext(), listener);
        // The client is stored before connecting, because the later steps reach it only through
        // getPlayerView(): the purchase query, acknowledgePurchase and launchBillingFlow.
        host.setPlayer(client);
        client.startConnection(new BillingSetupListener(host));
    }

    /** Loads the consent form and shows it while the consent is unknown. */
    public static void loadConsentForm(AdHost host) {
        Context context = host.getContext();
        // The form is set on the host before load(), so showConsentForm can reach it when the load
        // callback fires. The personalized answer is not used here.
        ConsentForm form = new ConsentForm(context, host.getPrivacyUrl(), new ConsentForm.Listener() {
            @Override
            public void onConsentFormLoaded() {
                if (ConsentForm.isConsentUnknown(context)) {
                    host.showConsentForm();
                }
            }

            @Override
            public void onConsentFormClosed(boolean personalized) {
                host.onConsentUpdated();
            }
        });
        host.setConsentForm(form);
        form.load();
    }

    /**
     * showConsentForm and hideConsentForm expect loadConsentForm to have stored a form on the host
     * first.
     */
    public static void showConsentForm(AdHost host) {
        host.getConsentForm().show();
    }

    public static void hideConsentForm(AdHost host) {
        host.getConsentForm().dismiss();
    }

    /** The form is done, and the interstitial loads again under the answer. */
    public static void onConsentUpdated(AdHost host) {
        host.hideConsentForm();
        host.loadAd();
    }

    /** Puts the banner into the screen's ad container, below its content. */
    public static void showBannerAd(AdHost host) {
        if (host.isAdEnabled()) {
            return;
        }
        Activity activity = (Activity) host.getContext();
        FrameLayout container = host.getAdContainer();
        // The container is looked up once and then cached on the host; the banner is created and
        // loaded only the first time.
        if (container == null) {
            container = activity.findViewById(R.id.ad_container);
            host.setAdContainer(container);
        }
        AdView adView = host.getAdView();
        if (adView == null) {
            adView = new AdView(activity);
            adView.setAdUnitId(host.getAdUnitId());
            adView.loadAd();
            host.setAdView(adView);
        }
        // Only a banner without a parent is added, so repeated calls never add it twice; Android
        // rejects a view that already has a parent.
        if (adView.getParent() == null) {
            container.addView(adView);
        }
    }

    /** Loads an interstitial unless the premium flag is set. */
    public static void loadAd(AdHost host) {
        if (!host.isAdEnabled()) {
            // Loading is asynchronous: isAdLoaded() turns true only when the loader hands the ad
            // to setInterstitialAd.
            InterstitialAd.load(host.getContext(), host.getInterstitialAdUnitId(), host::setInterstitialAd);
        }
    }

    public static boolean isAdLoaded(AdHost host) {
        return host.getInterstitialAd() != null;
    }

    /**
     * handlePurchases: a purchased product is acknowledged and sets the premium flag, which takes
     * the ads away; without one, the ads are shown.
     */
    public static void x(AdHost host, e.a.a.a.e_2 billingResult, List<Purchase> purchases) {
        boolean purchased = false;
        // Purchases are examined only when a_3 is 0 and the list is present; otherwise purchased
        // stays false.
        if (billingResult.a_3 == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PURCHASED) {
                    // A purchased item not yet acknowledged is acknowledged, and every purchased
                    // item counts, whether acknowledged or not.
                    if (!purchase.acknowledged) {
                        host.getPlayerView().acknowledgePurchase(purchase);
                    }
                    purchased = true;
                }
            }
        }
        if (purchased) {
            // Dropping the banner's views and the interstitial makes isAdLoaded() false, so
            // showInterstitialAd then runs its action at once.
            host.setPersonalized(true);
            if (host.getAdContainer() != null) {
                host.getAdContainer().removeAllViews();
            }
            host.setInterstitialAd(null);
        } else if (!host.isAdEnabled()) {
            host.showAd();
            host.loadAd();
        }
    }

    /** purchase: starts the billing flow for the product among getItems(). */
    public static void t(AdHost host, String productId) {
        List<e.a.a.a.g> items = host.getItems();
        // items is null until the details arrive, and then the call does nothing; an unknown id
        // does nothing as well.
        if (items == null) {
            return;
        }
        for (e.a.a.a.g details : items) {
            if (details.productId.equals(productId)) {
                host.getPlayerView().launchBillingFlow((Activity) host.getContext(), details);
                return;
            }
        }
    }

    /**
     * Shows a loaded interstitial and runs the action when it closes, else runs the action at once.
     */
    public static void showInterstitialAd(AdHost host, Function0 action) {
        InterstitialAd ad = host.getInterstitialAd();
        if (ad == null || host.isAdEnabled()) {
            action.invoke();
            return;
        }
        // The field is cleared before showing, so the same ad is never shown twice and
        // isAdLoaded() stays false until the reload.
        host.setInterstitialAd(null);
        // The action runs only after the ad closes, so a toast or picker it starts appears after
        // the ad; then the next ad loads.
        ad.show((Activity) host.getContext(), () -> {
            action.invoke();
            host.loadAd();
        });
    }
}
