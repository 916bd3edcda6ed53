package app.callbacks;

import android.widget.NumberPicker;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.Unit;

/**
 * Runs once the player has sought to a range picker's frame: opens the time picker at the
 * player's position and moves the frame picker, and its time label, to the chosen time's frame.
 */
public final class StartFrameSeekAction extends f.n.c.j implements f.n.b.a {
    public final ConverterActivity activity;
    public final long frameCount;
    public final NumberPicker picker;
    public final f.n.b.l updateTime;

    public StartFrameSeekAction(ConverterActivity activity, long frameCount, NumberPicker picker, f.n.b.l updateTime) {
        super(0);
        this.activity = activity;
        this.frameCount = frameCount;
        this.picker = picker;
        this.updateTime = updateTime;
    }

    @Override
    public Object a() {
        activity.showTimerPicker(activity.getCurrentPosition(), timeMillis -> {
            // NumberPicker clamps the frame into 0..frameCount.
            picker.setValue((int) activity.timeUsToFrameIndex(timeMillis * 1000));
            updateTime.e((long) picker.getValue());
            return Unit.INSTANCE;
        });
        return f.j.a;
    }
}
