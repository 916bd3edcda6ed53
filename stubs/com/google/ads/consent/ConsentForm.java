package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.net.URL;

/**
 * Stand-in for the Google consent SDK's form (not rebuilt): a dialog that asks whether ads may be
 * personalised, with a link to the privacy policy. The answer is kept on the device; until one is
 * given, the consent is unknown.
 */
public class ConsentForm {
    public interface Listener {
        void onConsentFormLoaded();

        /**
         * The SDK's closed callback passes a ConsentStatus and an ad-free flag instead.
         */
        void onConsentFormClosed(boolean personalized);
    }

    private static final String PREFS = "consent";
    private final Context context;
    private final URL privacyUrl;
    private final Listener listener;
    private AlertDialog dialog;

    public ConsentForm(Context context, URL privacyUrl, Listener listener) {
        this.context = context;
        this.privacyUrl = privacyUrl;
        this.listener = listener;
    }

    /** Whether the user has not answered yet. */
    public static boolean isConsentUnknown(Context context) {
        return !context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).contains("personalized");
    }

    /**
     * Reports loaded at once, on the caller's thread; the SDK first fetches the form
     * asynchronously.
     */
    public void load() {
        listener.onConsentFormLoaded();
    }

    public void show() {
        dialog = new AlertDialog.Builder(context)
                .setTitle("Ads")
                .setMessage("May ads be personalised for you? Privacy policy: " + privacyUrl)
                .setCancelable(false)
                .setPositiveButton("Personalised", (d, which) -> answer(true))
                .setNegativeButton("Not personalised", (d, which) -> answer(false))
                .show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            dialog.dismiss();
        }
    }

    private void answer(boolean personalized) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putBoolean("personalized", personalized).apply();
        listener.onConsentFormClosed(personalized);
    }
}
