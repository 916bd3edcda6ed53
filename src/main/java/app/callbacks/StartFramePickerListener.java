package app.callbacks;

import android.view.View;
import android.widget.NumberPicker;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.jvm.functions.Function1;

/**
 * 영상 시작 위치 선택 콜백 전달 클래스
 */
public final class StartFramePickerListener implements View.OnClickListener {
    public final ConverterActivity activity;
    public final NumberPicker picker;
    public final long startFrame;
    public final Function1<Long, ?> updateStartTime;

    @Override
    public final void onClick(View it) {
        // The picked frame goes through frameToTime and is divided by 1000 before seeking.
        // StartFrameSeekAction receives the original startFrame, the picker and updateStartTime.
        this.activity.seekTo(this.activity.frameIndexToTimeUs(this.picker.getValue()) / 1000, new StartFrameSeekAction(this.activity, this.startFrame, this.picker, this.updateStartTime));
    }

    public StartFramePickerListener(ConverterActivity activity, NumberPicker picker, long startFrame, Function1<Long, ?> updateStartTime) {
        this.activity = activity;
        this.picker = picker;
        this.startFrame = startFrame;
        this.updateStartTime = updateStartTime;
    }
}
