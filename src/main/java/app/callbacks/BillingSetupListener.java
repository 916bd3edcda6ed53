/*
 * Responds to billing setup. On response code 0 it builds a product-details query for two one-time
 * ("inapp") products and sends it through the client returned by ConverterView.getPlayerView. A
 * ProductDetailsListener bound to the same ConverterView gets the outcome. When the client is not
 * ready, cannot schedule the query or lacks support, that listener is called here at once with an
 * error result and an empty list.
 */
package app.callbacks;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class BillingSetupListener implements e.a.a.a.c_2 {

    public final ConverterView billingManager;

    public BillingSetupListener(ConverterView billingManager) {
        this.billingManager = billingManager;
    }

    @Override
    public void b() {
    }

    @Override
    public void a(e.a.a.a.e_2 billingResult) {
        // The BillingClient is ready. You can query purchases here.
        int responseCode = billingResult.a_3;
        // Any other response code ends the method with no query and no listener call.
        if (responseCode == 0) {
            e.a.a.a.i.b[] products = new e.a.a.a.i.b[2];
            e.a.a.a.i.b.a adFreeBuilder = new e.a.a.a.i.b.a();
            adFreeBuilder.a = "com.miviria.framebyframevideoplayer.ad_free_option";
            adFreeBuilder.b = "inapp";
            products[0] = adFreeBuilder.a();
            e.a.a.a.i.b.a premiumBuilder = new e.a.a.a.i.b.a();
            premiumBuilder.a = "com.miviria.framebyframevideoplayer.premium_features";
            premiumBuilder.b = "inapp";
            products[1] = premiumBuilder.a();
            // f.k.c_2.f turns the two-element array into the list that the checks below walk.
            List productList = f.k.c_2.f(products);
            e.a.a.a.i.a newBuilder = new e.a.a.a.i.a();
            if (productList.isEmpty()) {
                throw new IllegalArgumentException("Product list cannot be empty.");
            }
            // Collects the product types, skipping "play_pass_subs"; both entries here are
            // "inapp", so the set holds one element and the same-type check passes.
            HashSet hashSet = new HashSet();
            Iterator it = productList.iterator();
            while (it.hasNext()) {
                e.a.a.a.i.b product = (e.a.a.a.i.b) it.next();
                if (!"play_pass_subs".equals(product.b)) {
                    hashSet.add(product.b);
                }
            }
            if (hashSet.size() > 1) {
                throw new IllegalArgumentException("All products should be of the same product type.");
            }
            newBuilder.a = e.d.b.a.h.h.s.p(productList);
            e.a.a.a.a playerView = billingManager.getPlayerView();
            // A null client throws NullPointerException here, before any query is built or sent.
            Objects.requireNonNull(playerView);
            e.a.a.a.i params = new e.a.a.a.i(newBuilder);
            ProductDetailsListener productDetailsListener = new ProductDetailsListener(billingManager);
            e.a.a.a.b clientImpl = (e.a.a.a.b) playerView;
            // A client that is not ready answers the listener at once with e.a.a.a.r.g and an
            // empty list.
            if (!clientImpl.a()) {
                productDetailsListener.a(e.a.a.a.r.g, new ArrayList());
                return;
            }
            // The query is only scheduled when flag o is set; otherwise the branch below logs and
            // reports e.a.a.a.r.l.
            if (clientImpl.o) {
                // Hands the query to f with 30000 ms and an e.a.a.a.x wrapping the same listener.
                // A null return means it was not scheduled, so the listener gets clientImpl.d()
                // and an empty list; on a non-null return nothing more happens here.
                if (clientImpl.f(new e.a.a.a.w(clientImpl, params, productDetailsListener), 30000L,
                        new e.a.a.a.x(productDetailsListener), clientImpl.b()) == null) {
                    e.a.a.a.e_2 result = clientImpl.d();
                    productDetailsListener.a(result, new ArrayList());
                    return;
                }
                return;
            }
            e.d.b.a.h.h.i.f("BillingClient", "Querying product details is not supported.");
            productDetailsListener.a(e.a.a.a.r.l, new ArrayList());
        }
    }
}
