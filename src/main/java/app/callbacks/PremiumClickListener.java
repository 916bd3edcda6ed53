/*
 * Click handler that shows the premium dialog over MainActivity. It passes an empty message, so
 * the dialog falls back to its built-in feature list.
 */
package app.callbacks;

import android.view.View;

import com.miviria.framebyframevideoplayer.MainActivity;
import com.miviria.framebyframevideoplayer.R;

/** "Show premium features": the premium dialog, whose unlock buys premium_features. */
public final class PremiumClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PremiumClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PremiumFeaturesDialog dialog = PremiumFeaturesDialog.newInstance(activity.getString(R.string.premium_features), "");
        // Runs after the dialog has dismissed itself. It passes the activity and the premium
        // product id to d.q.a.t.
        dialog.onUnlockListener = () -> {
            d.q.a.t(activity, "com.miviria.framebyframevideoplayer.premium_features");
            return kotlin.Unit.INSTANCE;
        };
        dialog.show(activity.getSupportFragmentManager(), MainActivity.TAG);
    }
}
