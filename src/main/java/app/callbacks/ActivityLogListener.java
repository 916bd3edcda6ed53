/*
 * Activity-result callback for the player screen, used through the single INSTANCE. Each result's
 * code is written to the debug log under MainActivity.TAG, and nothing else is done with it.
 */
package app.callbacks;

import android.util.Log;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miviria.framebyframevideoplayer.MainActivity;

/** Result of the player screen: only logged. */
public final class ActivityLogListener implements ActivityResultCallback<ActivityResult> {
    /**
     * Holds no state, so this one instance can serve every registration.
     */
    public static final ActivityLogListener INSTANCE = new ActivityLogListener();

    @Override
    public void onActivityResult(ActivityResult result) {
        Log.d(MainActivity.TAG, "Player result : " + result.getResultCode());
    }
}
