package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.miviria.framebyframevideoplayer.ConverterActivity;

public final class FramePickerTouchListener implements View.OnTouchListener {

    public final ConverterActivity activity;

    public FramePickerTouchListener(ConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Action 1 is ACTION_UP: on finger lift it records the scroll position and schedules the
        // stop check after delay f.
        if (event.getAction() == 1) {
            // restart the picker's scroll-stop detection
            e.e.a.a.a.c_2 scrollView = activity.framePicker.getScrollView();
            scrollView.e = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.d, scrollView.f);
        }
        // Returning false leaves the touch to the scroll view, so normal scrolling still works.
        return false;
    }
}
