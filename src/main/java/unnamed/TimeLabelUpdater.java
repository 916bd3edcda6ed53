package unnamed;

import android.widget.TextView;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Both kinds format the same value, so they behave identically.
 */
public final class TimeLabelUpdater extends Lambda implements Function1 {
    public final int kind;

    public final Object activity;

    public final Object label;

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Both kinds show the position the same way; any other kind is invalid.
        if (kind != 0 && kind != 1) {
            throw null;
        }
        long frameIndex = ((Number) obj).longValue();
        ConverterActivity converterActivity = (ConverterActivity) this.activity;
        // Converts the position to microseconds, then to whole milliseconds; 2,500,999 µs becomes
        // 2500 ms.
        long millis = converterActivity.frameIndexToTimeUs(frameIndex) / 1000;
        TextView textView = (TextView) this.label;
        // The fields are worked out from the elapsed time, so no time zone applies; 3,723,456 ms
        // gives hours 01, minutes 02, seconds 03, millis 456.
        String format = String.format("%02d:%02d:%02d.%03d", millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000);
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        textView.setText(format);
        return Unit.INSTANCE;
    }

    public TimeLabelUpdater(int kind, Object activity, Object label) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.label = label;
    }
}
