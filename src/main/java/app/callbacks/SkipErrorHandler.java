package app.callbacks;

/**
 * 오류 처리 콜백 전달 클래스
 */
public final class SkipErrorHandler extends f.n.c.j implements f.n.b.p {
    public static final SkipErrorHandler INSTANCE = new SkipErrorHandler();

    @Override
    public Object c(Object file, Object error) {
        return f.m.k.SKIP;
    }

    public SkipErrorHandler() {
        super(2);
    }
}
