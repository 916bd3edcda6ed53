package com.ortiz.touchview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the TouchImageView library (not served): a plain ImageView. */
public class TouchImageView extends ImageView {
    /**
     * Gives no pinch zoom or panning.
     */
    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
