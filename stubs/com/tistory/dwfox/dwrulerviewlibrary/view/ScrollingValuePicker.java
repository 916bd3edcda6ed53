package com.tistory.dwfox.dwrulerviewlibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tistory.dwfox.dwrulerviewlibrary.utils.DWUtils;

/**
 * Stand-in for the ruler widget (library not served): a horizontally scrolling ruler of the
 * values min..max, spanning viewMultipleSize screen widths, with a centre line that marks the
 * picked value.
 */
public class ScrollingValuePicker extends FrameLayout {
    private final ObservableHorizontalScrollView scrollView;
    private final Paint paint = new Paint();
    private float viewMultipleSize = 1f;
    private float minValue;
    private float maxValue = 100f;
    private int valueTypeMultiple = 1;
    private int width;

    public ScrollingValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2f);
        scrollView = new ObservableHorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        scrollView.addView(new Ruler(context));
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setWillNotDraw(false);
    }

    public ObservableHorizontalScrollView getScrollView() {
        return scrollView;
    }

    public float getViewMultipleSize() {
        return viewMultipleSize;
    }

    public void setViewMultipleSize(float viewMultipleSize) {
        this.viewMultipleSize = viewMultipleSize;
        scrollView.getChildAt(0).requestLayout();
    }

    public void setMaxValue(float minValue, float maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        scrollView.getChildAt(0).invalidate();
    }

    /** Every valueTypeMultiple-th value gets a long tick. */
    public void setValueTypeMultiple(int valueTypeMultiple) {
        this.valueTypeMultiple = valueTypeMultiple;
    }

    public void setInitValue(float value) {
        post(() -> DWUtils.scrollToValue(scrollView, value, maxValue, minValue, viewMultipleSize));
    }

    public void setOnScrollChangedListener(
            ObservableHorizontalScrollView.OnScrollChangedListener listener) {
        scrollView.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        width = MeasureSpec.getSize(widthMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        paint.setColor(Color.RED);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
        paint.setColor(Color.WHITE);
    }

    /** The ruler strip, with half a screen of space on either side so both ends reach the centre. */
    private final class Ruler extends View {
        Ruler(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(Math.round(width * (viewMultipleSize + 1)), MeasureSpec.getSize(heightMeasureSpec));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float range = maxValue - minValue;
            if (range <= 0) {
                return;
            }
            float start = width / 2f;
            float span = width * viewMultipleSize;
            // Ticks are thinned by tens until they stand at least 4 px apart.
            long step = 1;
            while (span / range * step < 4) {
                step *= 10;
            }
            for (long value = 0; value <= range; value += step) {
                float x = start + value * span / range;
                boolean longTick = (value / step) % valueTypeMultiple == 0;
                canvas.drawLine(x, getHeight() * (longTick ? 0.2f : 0.5f), x, getHeight(), paint);
            }
        }
    }
}
