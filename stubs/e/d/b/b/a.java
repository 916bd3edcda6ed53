package e.d.b.b;

import java.io.Closeable;

/**
 * Obfuscated helper class that merges two library functions: kotlin.io's closeFinally, handed on
 * to the real one, and the ruler widget's scroll-to-value (stand-in, see ScrollingValuePicker).
 */
public final class a {
    private a() {
    }

    public static void e(Closeable closeable, Throwable cause) {
        kotlin.io.CloseableKt.closeFinally(closeable, cause);
    }

    /**
     * Scrolls the ruler so that value sits under its centre line: the values min..max span
     * multipleSize times the scroll view's width.
     */
    public static void Q(e.e.a.a.a.c_2 scrollView, float value, float max, float min, float multipleSize) {
        scrollView.scrollTo(Math.round((value - min) / (max - min) * multipleSize * scrollView.getWidth()), 0);
    }
}
