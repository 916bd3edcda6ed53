package app.callbacks;

import android.view.View;
import android.widget.NumberPicker;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.jvm.functions.Function1;

/**
 * 영상 종료 위치 선택 콜백 전달 클래스
 */
public final class EndFramePickerListener implements View.OnClickListener {
    public final ConverterActivity activity;
    public final NumberPicker picker;
    public final long frameCount;
    public final Function1<Long, ?> updateEndTime;

    @Override
    public final void onClick(View it) {
        // The picked frame goes through frameIndexToTimeUs and is divided by 1000 before seeking.
        // RangeFrameSeekAction receives the frame count, the picker and updateEndTime.
        this.activity.seekTo(this.activity.frameIndexToTimeUs(this.picker.getValue()) / 1000, new RangeFrameSeekAction(this.activity, this.frameCount, this.picker, this.updateEndTime));
    }

    public EndFramePickerListener(ConverterActivity activity, NumberPicker picker, long frameCount, Function1<Long, ?> updateEndTime) {
        this.activity = activity;
        this.picker = picker;
        this.frameCount = frameCount;
        this.updateEndTime = updateEndTime;
    }
}
