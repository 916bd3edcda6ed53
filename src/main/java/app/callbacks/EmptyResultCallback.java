package app.callbacks;

/**
 * 결과를 사용하지 않는 액티비티 결과 콜백 클래스
 */
public final class EmptyResultCallback implements d.a.e.b {
    public static final EmptyResultCallback INSTANCE = new EmptyResultCallback();

    @Override
    public final void a(Object it) {
        // Reads the result code but acts on no outcome; any argument of another type makes the
        // cast fail.
        d.a.e.a result = (d.a.e.a) it;
        int resultCode = result.d;
    }
}
