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
        // %t conversions read timeMs as epoch milliseconds in the default time zone. In UTC, 399
        // shows as 00:00:00.399; elsewhere the hours include the zone offset.
        String format = String.format("%1$tH:%1$tM:%1$tS.%1$tL", Arrays.copyOf(new Object[]{Long.valueOf(this.timeMs)}, 1));
        textView.setText(format);
    }
}
