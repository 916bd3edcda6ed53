/*
 * Two-argument Kotlin function that returns OnErrorAction.SKIP for any file and error. A kotlin.io
 * file operation given it moves past failures.
 */
package app.callbacks;

import kotlin.io.OnErrorAction;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * 오류 처리 콜백 전달 클래스
 */
public final class SkipOnErrorHandler extends Lambda implements Function2 {
    public static final SkipOnErrorHandler INSTANCE = new SkipOnErrorHandler();

    @Override
    public Object invoke(Object file, Object error) {
        return OnErrorAction.SKIP;
    }

    public SkipOnErrorHandler() {
        // Arity 2 matches the file and error parameters of invoke.
        super(2);
    }
}
