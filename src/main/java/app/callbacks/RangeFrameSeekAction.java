/*
 * A Kotlin lambda that lets the user pick a time and turns that time into a frame index for a
 * range picker.
 */
package app.callbacks;

import android.widget.NumberPicker;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Runs once the player has sought to a range picker's frame: opens the time picker at the
 * player's position and moves the frame picker, and its time label, to the chosen time's frame.
 */
public final class RangeFrameSeekAction extends Lambda implements Function0 {
    public final ConverterActivity activity;
    public final long frameCount;
    public final NumberPicker picker;
    public final Function1 updateTime;

    public RangeFrameSeekAction(ConverterActivity activity, long frameCount, NumberPicker picker, Function1 updateTime) {
        super(0);
        this.activity = activity;
        this.frameCount = frameCount;
        this.picker = picker;
        this.updateTime = updateTime;
    }

    @Override
    public Object invoke() {
        // The confirm callback gets the chosen time in milliseconds, as TimePickerConfirmListener
        // passes it on.
        activity.showTimerPicker(activity.getCurrentPosition(), timeMillis -> {
            // NumberPicker clamps the frame into 0..frameCount.
            picker.setValue((int) activity.timeUsToFrameIndex(timeMillis * 1000));
            // The value is read back from the picker rather than taken from the computed index, so
            // the time label follows the frame the picker actually shows.
            updateTime.invoke((long) picker.getValue());
            return Unit.INSTANCE;
        });
        return Unit.INSTANCE;
    }
}
