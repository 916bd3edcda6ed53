package app.callbacks;

/**
 * 오류 처리 콜백 전달 클래스
 */
public final class SkipOnErrorHandler extends f.n.c.j implements f.n.b.p {
    public static final SkipOnErrorHandler INSTANCE = new SkipOnErrorHandler();

    @Override
    public Object c(Object file, Object error) {
        return f.m.k.SKIP;
    }

    public SkipOnErrorHandler() {
        super(2);
    }
}
