/*
 * Runnable that FrameDecoder posts to the UI thread once a seek has shown its frame. It runs the
 * decoder's callback field.
 */
package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * 콜백 실행 클래스
 */
public final class CallbackRunner implements Runnable {
    public final FrameDecoder owner;

    @Override
    public final void run() {
        // Reads owner.callback when run, not when built, so the latest assignment is used.
        Function0<Unit> callback = this.owner.callback;
        // The decoder posts this only after seeing a non-null callback. If the field is cleared
        // before this runs, this check throws.
        Intrinsics.checkNotNull(callback);
        callback.invoke();
    }

    public CallbackRunner(FrameDecoder owner) {
        this.owner = owner;
    }
}
