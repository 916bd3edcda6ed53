package e.e.a.a.a;

import android.content.Context;
import android.widget.HorizontalScrollView;

/**
 * Stand-in for the ruler widget's scroll view (library not served): a HorizontalScrollView that
 * reports scroll changes and, once a scroll has stopped, the final position.
 */
public class c_2 extends HorizontalScrollView {

    /** Scroll listener: a when a scroll has stopped, b on each scroll change. */
    public interface a {
        void a(int l, int t);

        void b(c_2 view, int l, int t);
    }

    public a listener;
    /** The last position seen by the stop check. */
    public int e;
    /** Delay between two stop checks, in ms. */
    public long f = 100;
    /** Scroll-stop check: reports the position once it no longer changes between two checks. */
    public final Runnable d = new Runnable() {
        @Override
        public void run() {
            if (e == getScrollX()) {
                if (listener != null) {
                    listener.a(getScrollX(), getScrollY());
                }
            } else {
                e = getScrollX();
                postDelayed(this, f);
            }
        }
    };

    public c_2(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.b(this, l, t);
        }
    }
}
