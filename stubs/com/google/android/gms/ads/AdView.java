package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the Google Mobile Ads banner AdView (ads are not rebuilt): a grey strip labelled
 * "Ad".
 */
public class AdView extends TextView {
    public String adUnitId;

    public AdView(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
        setMinHeight(Math.round(50 * context.getResources().getDisplayMetrics().density));
    }

    /**
     * Resets freely; Google's AdView throws when the id is already set.
     */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads nothing: the strip stands for the ad. */
    public void loadAd() {
    }
}
