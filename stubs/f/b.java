package f;

/** Obfuscated name of kotlin.NoWhenBranchMatchedException; hands on to the real class. */
public final class b extends kotlin.NoWhenBranchMatchedException {
}
