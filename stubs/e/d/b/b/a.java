package e.d.b.b;

import android.view.View;

/** The ruler widget's scroll-to-value (stand-in, see ScrollingValuePicker). */
public final class a {
    private a() {
    }

    /**
     * Scrolls the ruler so that value sits under its centre line: the values min..max span
     * multipleSize times the scroll view's width. Before its first layout, the value is placed once
     * the ruler has a width.
     */
    public static void Q(e.e.a.a.a.c_2 scrollView, float value, float max, float min, float multipleSize) {
        if (scrollView.getWidth() == 0) {
            scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                    v.removeOnLayoutChangeListener(this);
                    Q(scrollView, value, max, min, multipleSize);
                }
            });
            return;
        }
        scrollView.scrollTo(Math.round((value - min) / (max - min) * multipleSize * scrollView.getWidth()), 0);
    }
}
