/*
 * Runnable for the UI thread that writes a frame number and its elapsed time into the converter's
 * two labels.
 */
package app.callbacks;

import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.miviria.framebyframevideoplayer.R;

public final class FrameLabelUpdater implements Runnable {

    public final ConverterActivity activity;
    public final int frameIndex;
    /**
     * Elapsed milliseconds. The hour field is not wrapped, so 90000000 shows as 25:00:00.000.
     */
    public final long timeMs;

    public FrameLabelUpdater(ConverterActivity activity, int frameIndex, long timeMs) {
        this.activity = activity;
        this.frameIndex = frameIndex;
        this.timeMs = timeMs;
    }

    @Override
    public final void run() {
        // For index 12 the label reads 12, a space, then the localized frame string.
        this.activity.frameCounterTextView.setText(this.frameIndex + " " + this.activity.getString(R.string.frame));
        // The fields are worked out from the elapsed time in every time zone: 399 shows as
        // 00:00:00.399.
        this.activity.frameTimeTextView.setText(String.format("%02d:%02d:%02d.%03d", timeMs / 3600000, timeMs / 60000 % 60, timeMs / 1000 % 60, timeMs % 1000));
    }
}
