package e.a.a.a;

import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.concurrent.Callable;

/** Stand-in for the product details query task: answers the listener on the client's handler. */
public final class w implements Callable<Object> {
    private final b client;
    private final i params;
    private final ProductDetailsResponseListener listener;

    public w(b client, i params, ProductDetailsResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    @Override
    public Object call() {
        java.util.List<g> details = client.productDetails(params);
        // Always answers OK; Play's query can fail or time out.
        client.b().post(() -> listener.a(r.OK, details));
        return null;
    }
}
