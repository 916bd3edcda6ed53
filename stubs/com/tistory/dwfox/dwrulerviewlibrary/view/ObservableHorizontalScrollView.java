package com.tistory.dwfox.dwrulerviewlibrary.view;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the ruler widget's scroll view (library not served): a HorizontalScrollView that
 * reports scroll changes and, once a scroll has stopped, the final position.
 */
public class ObservableHorizontalScrollView extends HorizontalScrollView {

    /** Scroll listener: told of each scroll change, and of the position where a scroll stopped. */
    public interface OnScrollChangedListener {
        void onScrollChanged(ObservableHorizontalScrollView view, int l, int t);

        void onScrollStopped(int l, int t);
    }

    public OnScrollChangedListener listener;
    /** The last position seen by the stop check. */
    public int initialPosition;
    /** Delay between two stop checks, in ms. */
    public long newCheck = 100;
    /** Scroll-stop check: reports the position once it no longer changes between two checks. */
    public final Runnable scrollerTask = new Runnable() {
        @Override
        public void run() {
            if (initialPosition == getScrollX()) {
                if (listener != null) {
                    listener.onScrollStopped(getScrollX(), getScrollY());
                }
            } else {
                initialPosition = getScrollX();
                postDelayed(this, newCheck);
            }
        }
    };

    public ObservableHorizontalScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(this, l, t);
        }
    }
}
