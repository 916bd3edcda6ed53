/*
 * Click handler for the ad-free button. It keeps the activity it was built with, and each click
 * passes that activity and the ad-free product id to d.q.a.t.
 */
package app.callbacks;

import android.view.View;

import com.miviria.framebyframevideoplayer.MainActivity;

/** "Unlock ad-free option": buys ad_free_option. */
public final class AdFreeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public AdFreeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        d.q.a.t(activity, "com.miviria.framebyframevideoplayer.ad_free_option");
    }
}
