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
        NumberPicker hoursMillis = this.hoursPicker;
        if (hoursPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hoursPicker");
            throw null;
        }

        int hori2 = hoursMillis.getValue()*60*60*1000;

        NumberPicker minutesMillis = this.minutesPicker;
        if (minutesPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutesPicker");
            throw null;
        }

        int hori3 = hori2 + minutesMillis.getValue()*60*1000;

        NumberPicker secondsMillis = this.secondsPicker;
        if (secondsPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondsPicker");
            throw null;
        }

        int hori4 = hori3 + secondsMillis.getValue()*1000;

        NumberPicker millisSmart = this.millisPicker;
        if (millisPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millisPicker");
            throw null;
        }

        return hori4 + millisSmart.getValue();
    }

    public final void setTimeInMillis(int timeInMillis) {

        int hours = ((timeInMillis / 1000) / 60 / 60) % 24 + ((timeInMillis / 1000) / 60 / 60 / 24) * 24;
        int minutes = (timeInMillis / 1000 / 60) % 60;
        int seconds = (timeInMillis / 1000) % 60;
        int millis = timeInMillis % 1000;

        NumberPicker hoursMillis = this.hoursPicker;
        if (hoursPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hoursPicker");
            throw null;
        }

        hoursMillis.setValue(hours);

        NumberPicker minutesMillis = this.minutesPicker;
        if (minutesPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutesPicker");
            throw null;
        }
        minutesMillis.setValue(minutes);

        NumberPicker secondsMillis = this.secondsPicker;
        if (secondsPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondsPicker");
            throw null;
        }
        secondsMillis.setValue(seconds);
        NumberPicker millisSmart = this.millisPicker;
        if (millisPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millisPicker");
            throw null;
        }
        millisSmart.setValue(millis);

    }

    public SmartTimePicker(Context context, AttributeSet attres) {
        super(context, attres, 0);

        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(context, "context");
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
        NumberPicker hoursMillis = this.hoursPicker;
        if (hoursPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hoursPicker");
            throw null;
        }

        hoursMillis.setMaxValue(99);

        NumberPicker minutesMillis = this.minutesPicker;
        if (minutesPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("minutesPicker");
            throw null;
        }
        minutesMillis.setMaxValue(59);

        NumberPicker secondsMillis = this.secondsPicker;
        if (secondsPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("secondsPicker");
            throw null;
        }
        secondsMillis.setMaxValue(59);

        NumberPicker millisSmart = this.millisPicker;
        if (millisPicker == null) {
            Intrinsics.throwUninitializedPropertyAccessException("millisPicker");
            throw null;
        }
        millisSmart.setMaxValue(999);
    }
}
