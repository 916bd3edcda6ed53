package e.a.a.a;

import android.app.Activity;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

/**
 * Stand-in for Google Play Billing's BillingClient (not rebuilt; see {@link b}). Kotlin sees it as
 * com.android.billingclient.api.BillingClient.
 */
public abstract class a {
    public abstract void startConnection(c_2 listener);

    /** Answers the owned purchases to the listener. */
    public abstract void queryPurchasesAsync(PurchasesUpdatedListener listener);

    public abstract e_2 launchBillingFlow(Activity activity, g productDetails);

    /**
     * Takes no params or listener, unlike Play's acknowledgePurchase.
     */
    public abstract void acknowledgePurchase(Purchase purchase);
}
