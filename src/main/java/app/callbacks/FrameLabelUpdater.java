package app.callbacks;

import android.widget.TextView;

import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.miviria.framebyframevideoplayer.R;

import java.util.Arrays;

public final class FrameLabelUpdater implements Runnable {

    public final ConverterActivity activity;
    public final int frameIndex;
    public final long timeMs;

    public FrameLabelUpdater(ConverterActivity activity, int frameIndex, long timeMs) {
        this.activity = activity;
        this.frameIndex = frameIndex;
        this.timeMs = timeMs;
    }

    @Override
    public final void run() {
        this.activity.frameCounterTextView.setText(this.frameIndex + " " + this.activity.getString(R.string.frame));
        TextView textView = this.activity.frameTimeTextView;
        // The fields are worked out from the elapsed time in every time zone: 399 shows as
        // 00:00:00.399.
        String format = String.format("%02d:%02d:%02d.%03d", Arrays.copyOf(new Object[]{timeMs / 3600000, timeMs / 60000 % 60, timeMs / 1000 % 60, timeMs % 1000}, 4));
        textView.setText(format);
    }
}
