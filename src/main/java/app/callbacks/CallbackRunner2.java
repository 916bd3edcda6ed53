package app.callbacks;

/**
 * 콜백 실행 클래스
 */
public final class CallbackRunner2 implements Runnable {
    public final FrameDecoder owner;

    @Override
    public final void run() {
        // Reads owner.callback when run, not when built, so the latest assignment is used.
        f.n.b.a<f.j> callback = this.owner.callback;
        f.n.c.i.b(callback);
        callback.a();
    }

    public CallbackRunner2(FrameDecoder owner) {
        this.owner = owner;
    }
}
