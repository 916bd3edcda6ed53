/*
 * Timer task that waits until the converter's player thread has no seek pending. It then posts a
 * FrameLabelUpdater with the frame index and time to the UI thread and cancels its own timer.
 */
package app.callbacks;

import android.util.Log;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import java.util.Timer;
import java.util.TimerTask;

public final class FrameCounterTask extends TimerTask {

    public final ConverterActivity activity;
    public final long timeUs;
    public final Timer timer;
    public final int frameIndex;

    public FrameCounterTask(ConverterActivity activity, long timeUs, Timer timer, int frameIndex) {
        this.activity = activity;
        this.timeUs = timeUs;
        this.timer = timer;
        this.frameIndex = frameIndex;
    }

    @Override
    public void run() {
        Log.d(ConverterActivity.TAG, "Update frame counter & time text view in framePicker");
        if (!activity.playerThread.isSeekPending) {
            // Microseconds to milliseconds: 1500000 gives 1500.
            long timeMs = timeUs / 1000;
            activity.runOnUiThread(new FrameLabelUpdater(activity, frameIndex, timeMs));
            timer.cancel();
        }
    }
}
