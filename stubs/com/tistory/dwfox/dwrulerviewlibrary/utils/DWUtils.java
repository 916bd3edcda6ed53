package com.tistory.dwfox.dwrulerviewlibrary.utils;

import android.view.View;

import com.tistory.dwfox.dwrulerviewlibrary.view.ObservableHorizontalScrollView;

/** Stand-in for the ruler widget's utilities (library not served): scrolls the ruler to a value. */
public final class DWUtils {
    private DWUtils() {
    }

    /**
     * Scrolls the ruler so that value sits under its centre line: the values min..max span
     * multipleSize times the scroll view's width. Before its first layout, the value is placed once
     * the ruler has a width.
     */
    public static void scrollToValue(ObservableHorizontalScrollView scrollView, float value, float max, float min, float multipleSize) {
        if (scrollView.getWidth() == 0) {
            scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int oldL, int oldT, int oldR, int oldB) {
                    v.removeOnLayoutChangeListener(this);
                    scrollToValue(scrollView, value, max, min, multipleSize);
                }
            });
            return;
        }
        scrollView.scrollTo(Math.round((value - min) / (max - min) * multipleSize * scrollView.getWidth()), 0);
    }
}
