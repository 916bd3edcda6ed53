package unnamed;

import android.widget.TextView;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import f.n.b.l;
import f.n.c.i;
import f.n.c.j;

import java.util.Arrays;

/**
 * Both kinds format the same value, so they behave identically.
 */
public final class TimeLabelUpdater extends j implements l {
    public final int kind;

    public final Object activity;

    public final Object label;

    @Override
    public final Object e(Object obj) {
        int kind = this.kind;
        // Both kinds show the position the same way; any other kind is invalid.
        if (kind != 0 && kind != 1) {
            throw null;
        }
        long longValue = ((Number) obj).longValue();
        ConverterActivity converterActivity = (ConverterActivity) this.activity;
        String str = ConverterActivity.TAG;
        // Converts the position to microseconds, then to whole milliseconds; 2,500,999 µs becomes
        // 2500 ms.
        long millis = converterActivity.frameIndexToTimeUs(longValue) / 1000;
        TextView textView = (TextView) this.label;
        // The fields are worked out from the elapsed time, so no time zone applies; 3,723,456 ms
        // gives hours 01, minutes 02, seconds 03, millis 456.
        String format = String.format("%02d:%02d:%02d.%03d", Arrays.copyOf(new Object[]{millis / 3600000, millis / 60000 % 60, millis / 1000 % 60, millis % 1000}, 4));
        i.c(format, "format(format, *args)");
        textView.setText(format);
        return f.j.a;
    }

    public TimeLabelUpdater(int kind, Object activity, Object label) {
        super(1);
        this.kind = kind;
        this.activity = activity;
        this.label = label;
    }
}
