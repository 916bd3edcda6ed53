package e.a.a.a;

/** Stand-in for ProductDetails. Kotlin sees it as com.android.billingclient.api.ProductDetails. */
public final class g {
    public final String productId;

    public g(String productId) {
        this.productId = productId;
    }
}
