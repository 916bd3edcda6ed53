package e.d.b.a.h.h;

import android.util.Log;

/** Stand-in for the billing library's logger: f logs a warning. */
public final class i {
    private i() {
    }

    public static void f(String tag, String message) {
        Log.w(tag, message);
    }
}
