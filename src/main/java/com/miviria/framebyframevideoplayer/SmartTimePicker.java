/*
 * Edits a duration with four NumberPickers for hours, minutes, seconds and milliseconds, and
 * converts between them and one int count of milliseconds. The constructor inflates the layout
 * into this view, binds the four pickers and sets their maximums, so it must finish before either
 * accessor runs. getTimeInMillis sums the pickers, weighting each by its unit. setTimeInMillis
 * splits a total back into the same units. For values from 0 to 359,999,999 the two are exact
 * inverses.
 */
package com.miviria.framebyframevideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.NumberPicker;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;


public final class SmartTimePicker extends ConstraintLayout {
    public NumberPicker hoursPicker;
    public NumberPicker minutesPicker;
    public NumberPicker secondsPicker;
    public NumberPicker millisPicker;

    public final int getTimeInMillis() {
        NumberPicker hoursPicker = this.hoursPicker;
        if (hoursPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hoursPicker");
            throw null;
        }

        // Int arithmetic is enough: the largest pickable time, 99 h 59 min 59 s 999 ms, is
        // 359,999,999 ms.
        int millisUpToHours = hoursPicker.getValue()*60*60*1000;

        NumberPicker minutesPicker = this.minutesPicker;
        if (minutesPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutesPicker");
            throw null;
        }

        int millisUpToMinutes = millisUpToHours + minutesPicker.getValue()*60*1000;

        NumberPicker secondsPicker = this.secondsPicker;
        if (secondsPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondsPicker");
            throw null;
        }

        int millisUpToSeconds = millisUpToMinutes + secondsPicker.getValue()*1000;

        NumberPicker millisPicker = this.millisPicker;
        if (millisPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millisPicker");
            throw null;
        }

        // E.g. 1 h, 2 min, 3 s, 4 ms gives 3,600,000 + 120,000 + 3,000 + 4 = 3,723,004.
        return millisUpToSeconds + millisPicker.getValue();
    }

    public final void setTimeInMillis(int timeInMillis) {

        // The % 24 part and the whole-days × 24 part add back to total hours: 90,000,000 ms is 25
        // h, giving 1 + 24 = 25.
        int hours = ((timeInMillis / 1000) / 60 / 60) % 24 + ((timeInMillis / 1000) / 60 / 60 / 24) * 24;
        // E.g. 3,723,004 ms gives 1 h, 2 min, 3 s and 4 ms.
        int minutes = (timeInMillis / 1000 / 60) % 60;
        int seconds = (timeInMillis / 1000) % 60;
        int millis = timeInMillis % 1000;

        NumberPicker hoursPicker = this.hoursPicker;
        if (hoursPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hoursPicker");
            throw null;
        }

        // Values outside 0 to 99 are not shown as given, because NumberPicker adjusts values to
        // its range.
        hoursPicker.setValue(hours);

        NumberPicker minutesPicker = this.minutesPicker;
        if (minutesPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutesPicker");
            throw null;
        }
        minutesPicker.setValue(minutes);

        NumberPicker secondsPicker = this.secondsPicker;
        if (secondsPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondsPicker");
            throw null;
        }
        secondsPicker.setValue(seconds);
        NumberPicker millisPicker = this.millisPicker;
        if (millisPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millisPicker");
            throw null;
        }
        millisPicker.setValue(millis);

    }

    public SmartTimePicker(Context context, AttributeSet attrs) {
        // defStyleAttr 0 applies no default style attribute from the theme.
        super(context, attrs, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        // Inflating with this as root attaches the layout's views here, so the findViewById calls
        // below find them.
        View.inflate(getContext(), R.layout.custom_layout_smart_time_picker, this);
        View view = this.findViewById(R.id.hours_picker);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.hours_picker)");
        this.hoursPicker = (NumberPicker)view;
        view = this.findViewById(R.id.minutes_picker);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.minutes_picker)");
        this.minutesPicker = (NumberPicker)view;
        view = this.findViewById(R.id.seconds_picker);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.seconds_picker)");
        this.secondsPicker = (NumberPicker)view;
        view = this.findViewById(R.id.millis_picker);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.millis_picker)");
        this.millisPicker = (NumberPicker)view;
        NumberPicker hoursPicker = this.hoursPicker;
        if (hoursPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hoursPicker");
            throw null;
        }

        // Only maximums are set; each minimum stays at NumberPicker's default of 0.
        hoursPicker.setMaxValue(99);

        NumberPicker minutesPicker = this.minutesPicker;
        if (minutesPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutesPicker");
            throw null;
        }
        minutesPicker.setMaxValue(59);

        NumberPicker secondsPicker = this.secondsPicker;
        if (secondsPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondsPicker");
            throw null;
        }
        secondsPicker.setMaxValue(59);

        NumberPicker millisPicker = this.millisPicker;
        if (millisPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millisPicker");
            throw null;
        }
        // 999 lets milliseconds cover a full second without carrying into seconds.
        millisPicker.setMaxValue(999);
    }
}
