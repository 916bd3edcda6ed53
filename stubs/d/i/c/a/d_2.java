package d.i.c.a;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** Obfuscated name of androidx ContextCompat: getSystemService hands on to the real one. */
public final class d_2 {
    private d_2() {
    }

    public static <T> T b(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
