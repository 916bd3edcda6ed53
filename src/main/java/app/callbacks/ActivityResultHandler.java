/*
 * Receives the result of a launched activity; only a RESULT_OK result that carries data is acted
 * on, by passing the main activity and a PickMediaHandler built from that result to
 * d.q.a.showInterstitialAd.
 */
package app.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miviria.framebyframevideoplayer.MainActivity;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        // Cancelled results, and results without data, are dropped.
        if (result.getResultCode() == Activity.RESULT_OK) {
            if (result.getData() != null) {
                d.q.a.showInterstitialAd(activity, new PickMediaHandler(result, activity));
            }
        }
    }
}
