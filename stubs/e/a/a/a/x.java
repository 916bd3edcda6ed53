package e.a.a.a;

import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.ArrayList;

/** Stand-in for the product details query's timeout: answers the listener with a timeout. */
public final class x implements Runnable {
    private final ProductDetailsResponseListener listener;

    public x(ProductDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.TIMEOUT, new ArrayList<>());
    }
}
