package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads InterstitialAd (ads are not rebuilt): it loads at once and
 * shows as a dialog labelled "Ad" that the user closes.
 */
public class InterstitialAd {
    public final String adUnitId;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Calls onLoaded at once and never fails; Google's load takes an AdRequest and answers later
     * through a load callback.
     */
    public static void load(Context context, String adUnitId, Consumer<InterstitialAd> onLoaded) {
        onLoaded.accept(new InterstitialAd(adUnitId));
    }

    /** Shows the ad; onDismissed runs once it is closed. */
    public void show(Activity activity, Runnable onDismissed) {
        Dialog dialog = new Dialog(activity);
        TextView label = new TextView(activity);
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.LTGRAY);
        label.setMinHeight(600);
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> onDismissed.run());
        dialog.show();
    }
}
