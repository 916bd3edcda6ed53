/*
 * Interface through which the shared billing and consent code reaches a screen. Its getters and
 * setters keep that code's state on the screen itself, and the four callbacks at the end are where
 * that code reports back. AdHost gives those callbacks default bodies.
 */
package app.callbacks;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.google.ads.consent.ConsentForm;

import java.net.URL;
import java.util.List;

/**
 * The billing and consent side of a screen: its billing client, the products' details, the
 * premium flag and the consent form.
 */
public interface ConverterView {

    Context getContext();

    /** The billing client. */
    e.a.a.a.a getPlayerView();

    void setPlayer(e.a.a.a.a client);

    List<e.a.a.a.g> getItems();

    void setItems(List<e.a.a.a.g> list);

    /** Sets the premium flag, which {@link #isAdEnabled()} reports. */
    void setPersonalized(boolean personalized);

    boolean isAdEnabled();

    ConsentForm getConsentForm();

    void setConsentForm(ConsentForm form);

    URL getPrivacyUrl();

    void handlePurchases(e.a.a.a.e_2 billingResult, List<Purchase> purchases);

    void showConsentForm();

    void hideConsentForm();

    void onConsentUpdated();
}
