/*
 * Adapts NumberPicker's change callback to a Kotlin function. Only the new value is passed on,
 * widened to long, and the picker and old value are ignored.
 */
package app.callbacks;

import android.widget.NumberPicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Hands a frame picker's new value to its time label updater. */
public final class PickerValueListener implements NumberPicker.OnValueChangeListener {
    public final Function1<Long, Unit> updateTime;

    public PickerValueListener(Function1<Long, Unit> updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        updateTime.invoke((long) newVal);
    }
}
