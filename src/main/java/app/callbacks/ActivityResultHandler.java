package app.callbacks;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miviria.framebyframevideoplayer.MainActivity;

public final class ActivityResultHandler implements ActivityResultCallback<ActivityResult> {

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    // onActivityResult
    @Override
    public final void onActivityResult(ActivityResult result) {
        MainActivity activity = this.activity;
        String TAG = MainActivity.TAG;
        // -1 is RESULT_OK. Cancelled results, and results without data, are dropped.
        if (result.getResultCode() == -1) {
            final Intent intent = result.getData();
            if (intent != null) {
                final MainActivity activity1 = activity;
                // PickMediaHandler receives the whole result together with the activity.
                d.q.a.showInterstitialAd(activity1, new PickMediaHandler(result, activity));
            }
        }
    }
}
