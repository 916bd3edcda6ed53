/*
 * The positive-button listener of the time picker dialog, passing the picker's time to a Kotlin
 * callback.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.miviria.framebyframevideoplayer.SmartTimePicker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** OK of the time picker: hands the picked time, in ms, to the callback. */
public final class TimePickerConfirmListener implements DialogInterface.OnClickListener {
    public final SmartTimePicker timePicker;
    public final Function1<Long, Unit> callback;

    public TimePickerConfirmListener(SmartTimePicker timePicker, Function1<Long, Unit> callback) {
        this.timePicker = timePicker;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog and the button id are ignored; the value is widened to long and boxed as the
        // callback's Long argument.
        callback.invoke((long) timePicker.getTimeInMillis());
    }
}
