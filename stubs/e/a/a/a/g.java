package e.a.a.a;

/** Stand-in for ProductDetails. Kotlin sees it as com.android.billingclient.api.ProductDetails. */
public final class g {
    public final String productId;
    public final String productType;

    public g(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
    }
}
