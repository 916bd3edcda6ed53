/*
 * Receives the products' details and stores them on the screen, then starts the purchase query.
 * PurchaseQueryListener passes that query's answer on.
 */
package app.callbacks;

import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/** Hands the products' details to the screen, then queries its purchases. */
public final class ProductDetailsListener implements ProductDetailsResponseListener {
    public final ConverterView billingManager;

    public ProductDetailsListener(ConverterView billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void a(e.a.a.a.e_2 billingResult, List<e.a.a.a.g> productDetails) {
        // The details are stored before purchases are queried, so purchase() can find them
        // already; the result code is not checked here.
        billingManager.setItems(productDetails);
        billingManager.getPlayerView().queryPurchasesAsync(new PurchaseQueryListener(billingManager));
    }
}
