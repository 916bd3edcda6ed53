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
        // The %1$ index makes all four fields read the same argument; 3,723,456 ms gives minutes
        // 02, seconds 03, millis 456.
        String format = String.format("%1$tH:%1$tM:%1$tS.%1$tL", Arrays.copyOf(new Object[]{Long.valueOf(millis)}, 1));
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
