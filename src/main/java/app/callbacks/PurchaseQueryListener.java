/*
 * Forwards purchase results to the screen's handlePurchases. ProductDetailsListener uses it for
 * the purchase query, and AdsBillingTest builds a client with it as the update listener.
 */
package app.callbacks;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/** Hands the queried or updated purchases to the screen's handlePurchases. */
public final class PurchaseQueryListener implements PurchasesUpdatedListener {
    public final ConverterView host;

    public PurchaseQueryListener(ConverterView host) {
        this.host = host;
    }

    @Override
    public void onPurchasesUpdated(e.a.a.a.e_2 billingResult, List<Purchase> purchases) {
        // The result is passed on unchecked; x in d.q.a decides from its code and the list.
        host.handlePurchases(billingResult, purchases);
    }
}
