package app.callbacks;

import android.util.Log;

import com.miviria.framebyframevideoplayer.MainActivity;

/** Result of the player screen: only logged. */
public final class ActivityLogListener implements d.a.e.b {
    public static final ActivityLogListener INSTANCE = new ActivityLogListener();

    @Override
    public void a(Object result) {
        Log.d(MainActivity.TAG, "Player result : " + ((d.a.e.a) result).d);
    }
}
