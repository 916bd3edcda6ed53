package com.android.billingclient.api;

/** Stand-in for Google Play Billing's Purchase: one purchased product. */
public final class Purchase {
    public static final int PURCHASED = 1;
    public final String productId;
    public final String purchaseToken;
    public boolean acknowledged;

    public Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public int getPurchaseState() {
        return PURCHASED;
    }
}
