package e.d.b.a.a.a0;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import java.util.function.Consumer;

/**
 * Stand-in for the Google Mobile Ads InterstitialAd (ads are not rebuilt): it loads at once and
 * shows as a dialog labelled "Ad" that the user closes. Kotlin sees it as
 * com.google.android.gms.ads.interstitial.InterstitialAd.
 */
public class a {
    public final String adUnitId;

    a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, Consumer<a> onLoaded) {
        onLoaded.accept(new a(adUnitId));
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
