/*
 * Reacts when the converter's frame picker stops scrolling. It turns the scroll offset into a
 * frame index, snaps the ruler to that frame's edge, seeks the player thread to the frame's time,
 * and starts a timer that updates the frame labels once the seek has finished. Nothing happens
 * while the activity's seeking flag is set.
 */
package app.callbacks;

import android.util.Log;
import android.widget.HorizontalScrollView;

import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.tistory.dwfox.dwrulerviewlibrary.view.ObservableHorizontalScrollView;

import java.util.Timer;

public final class FramePickerScrollListener implements ObservableHorizontalScrollView.OnScrollChangedListener {

    public final ConverterActivity activity;
    public final long totalFrames;

    public FramePickerScrollListener(ConverterActivity activity, long totalFrames) {
        this.activity = activity;
        this.totalFrames = totalFrames;
    }

    // Snaps the picker to the nearest frame and seeks the player there.
    @Override
    public void onScrollStopped(int l, int t) {
        try {
            if (this.activity.seeking) {
                return;
            }
            Log.d(ConverterActivity.TAG, "l : " + l + ", t : " + t + ", ");

            HorizontalScrollView pickerScrollView = activity.framePicker.getScrollView();

            float frameCount = totalFrames;
            float viewMultipleSize = activity.framePicker.getViewMultipleSize();
            // Width of one frame on the ruler: 1000 px width, multiple 3 and 300 frames give 10 px
            // per frame.
            float pixelsPerFrame = viewMultipleSize * pickerScrollView.getWidth() / frameCount;
            int frameIndex = (int) (l / pixelsPerFrame);
            int offset = (int) (l % pixelsPerFrame);
            // Rounds to the nearest frame. At 10 px per frame, l = 127 gives index 12 and offset
            // 7, which is over half, so the index becomes 13 and the view scrolls 3 px forward.
            // With l = 123 it scrolls 3 px back to frame 12.
            if (offset > pixelsPerFrame / 2) {
                frameIndex += 1;
                pickerScrollView.smoothScrollBy((int) pixelsPerFrame - offset, 0); // snap to the next frame
            } else {
                pickerScrollView.smoothScrollBy(-offset, 0); // snap back to the start of the frame
            }

            // Caps the index at the frame count.
            if (frameIndex > frameCount) {
                frameIndex = (int) frameCount;
            }
            Log.d(ConverterActivity.TAG, "Value frameIndex : " + frameIndex);


            // frame time in microseconds
            long frameTimeUs = 1000000 / this.activity.videoMetaData.getInt("frameRate") * frameIndex;
            // The frame time divides before multiplying: at 30 fps, 1000000 / 30 = 33333 µs, so
            // frame 13 seeks to 433329 µs.
            FrameDecoder playerThread = this.activity.playerThread;
            playerThread.seekToFrame(frameTimeUs);
            Timer timer = new Timer();
            // After one second the task checks every 500 ms until no seek is pending, then cancels
            // this timer.
            timer.scheduleAtFixedRate(new FrameCounterTask(this.activity, frameTimeUs, timer, frameIndex), 1000, 500);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onScrollChanged(ObservableHorizontalScrollView view, int l, int t) {
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
