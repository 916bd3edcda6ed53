package com.android.billingclient.api;

/** Stand-in for Google Play Billing's Purchase: one purchased product. */
public final class Purchase {
    public static final int PURCHASED = 1;
    public final String productId;
    public boolean acknowledged;

    public Purchase(String productId) {
        this.productId = productId;
    }

    /**
     * Always PURCHASED; Play can also report PENDING.
     */
    public int getPurchaseState() {
        return PURCHASED;
    }
}
