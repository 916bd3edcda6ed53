package e.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Stand-in for the BillingClient implementation (Google Play Billing is not rebuilt). It connects
 * at once and answers every purchase unpaid: the user cancels and nothing is owned. Only a test's
 * own call to {@link #answerPaid} makes it answer a product paid.
 */
public final class b extends a {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final PurchasesUpdatedListener listener;
    /** Whether querying product details is supported. */
    public boolean o = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Set<String> paidProducts = new HashSet<>();
    /**
     * Kept only in this object; Play keeps purchases with the user's account.
     */
    private final List<Purchase> owned = new ArrayList<>();
    private boolean connected;

    public b(Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: from now on a purchase of this product is paid. */
    public void answerPaid(String productId) {
        paidProducts.add(productId);
    }

    /** Whether the client is connected. */
    public boolean a() {
        return connected;
    }

    /** The handler that listeners are called on. */
    public Handler b() {
        return handler;
    }

    /** The client's current result. */
    public e_2 d() {
        return connected ? r.OK : r.g;
    }

    /** Runs the task in the background; onTimeout runs if it has not ended after timeoutMs. */
    public Future<?> f(Callable<?> task, long timeoutMs, Runnable onTimeout, Handler handler) {
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMs);
        return future;
    }

    @Override
    public void startConnection(c_2 listener) {
        // Connects at once and never reports a disconnection; Play's client binds to the store
        // service first.
        connected = true;
        handler.post(() -> listener.a(r.OK));
    }

    @Override
    public void queryPurchasesAsync(PurchasesUpdatedListener listener) {
        List<Purchase> purchases = new ArrayList<>(owned);
        handler.post(() -> listener.onPurchasesUpdated(d(), connected ? purchases : null));
    }

    @Override
    public e_2 launchBillingFlow(Activity activity, g productDetails) {
        if (!connected) {
            return r.g;
        }
        if (paidProducts.contains(productDetails.productId)) {
            Purchase purchase = new Purchase(productDetails.productId);
            owned.add(purchase);
            handler.post(() -> listener.onPurchasesUpdated(r.OK, Collections.singletonList(purchase)));
        } else {
            handler.post(() -> listener.onPurchasesUpdated(r.USER_CANCELED, null));
        }
        return r.OK;
    }

    @Override
    public void acknowledgePurchase(Purchase purchase) {
        // Only sets the flag; Play's version reports its result to a listener.
        purchase.acknowledged = true;
    }

    /** The store's details of the asked products. */
    List<g> productDetails(i params) {
        List<g> details = new ArrayList<>();
        for (i.b product : params.a) {
            // Gives details for every asked id, even ones the store does not list.
            details.add(new g(product.a));
        }
        return details;
    }
}
