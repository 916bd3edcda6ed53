package f.m;

/** Obfuscated name of kotlin.io.OnErrorAction; its value is the real enum's. */
public final class k {
    public static final kotlin.io.OnErrorAction SKIP = kotlin.io.OnErrorAction.SKIP;

    private k() {
    }
}
