package com.android.billingclient.api;

import java.util.List;

/** Stand-in for Google Play Billing's ProductDetailsResponseListener. */
public interface ProductDetailsResponseListener {
    void a(e.a.a.a.e_2 billingResult, List<e.a.a.a.g> productDetails);
}
