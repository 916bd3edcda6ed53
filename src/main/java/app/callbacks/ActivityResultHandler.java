package app.callbacks;

import android.content.Intent;

import com.miviria.framebyframevideoplayer.MainActivity;

public final class ActivityResultHandler implements d.a.e.b {

    public final MainActivity activity;

    public ActivityResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    // onActivityResult
    @Override
    public final void a(Object o) {
        MainActivity activity = this.activity;
        d.a.e.a result = (d.a.e.a) o;
        String TAG = MainActivity.TAG;
        // -1 is RESULT_OK. Cancelled results, and results without data, are dropped.
        if (result.d == -1) {
            final Intent intent = result.e_3;
            if (intent != null) {
                final MainActivity activity1 = activity;
                // PickMediaHandler receives the whole result together with the activity.
                d.q.a.B(activity1, new PickMediaHandler(result, activity));
            }
        }
    }
}
