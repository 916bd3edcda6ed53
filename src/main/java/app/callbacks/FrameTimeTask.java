package app.callbacks;

import android.util.Log;

import kotlin.jvm.internal.Ref;

/**
 * 프레임 시간값 전달 콜백 클래스
 */
public final class FrameTimeTask implements Runnable {
    public final int index;
    public final FrameDecoder owner;
    public final Ref.LongRef prevSampleTimeUs;

    /**
     * Passes the current time, scaled by 1000, together with prevSampleTimeUs.element; nothing is
     * sent while no listener is set.
     */
    @Override
    public final void run() {
        Log.d(FrameDecoder.TAG, "outIndex : " + index);
        kotlin.jvm.functions.Function2<Long, Long, kotlin.Unit> listener = owner.onFrameCallback;
        if (listener != null) {
            // The cast to long truncates the product, so 1.2346 becomes 1234.
            listener.invoke((long) (owner.getCurrentTime() * 1000), prevSampleTimeUs.element);
        }
    }

    public FrameTimeTask(int index, FrameDecoder owner, Ref.LongRef prevSampleTimeUs) {
        this.index = index;
        this.owner = owner;
        this.prevSampleTimeUs = prevSampleTimeUs;
    }
}
