package f;

/**
 * Stand-in for the obfuscated name of kotlin.Unit: the single value {@link #a} that the
 * decompiled lambdas return. kotlin.Unit itself is final, so this is its own singleton.
 */
public final class j {
    public static final j a = new j();

    private j() {
    }

    @Override
    public String toString() {
        return kotlin.Unit.INSTANCE.toString();
    }
}
