package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.tistory.dwfox.dwrulerviewlibrary.view.ObservableHorizontalScrollView;

public final class FramePickerTouchListener implements View.OnTouchListener {

    public final ConverterActivity activity;

    public FramePickerTouchListener(ConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On finger lift it records the scroll position and schedules the stop check after delay
        // newCheck.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // restart the picker's scroll-stop detection
            ObservableHorizontalScrollView scrollView = activity.framePicker.getScrollView();
            scrollView.initialPosition = scrollView.getScrollY();
            scrollView.postDelayed(scrollView.scrollerTask, scrollView.newCheck);
        }
        // Returning false leaves the touch to the scroll view, so normal scrolling still works.
        return false;
    }
}
