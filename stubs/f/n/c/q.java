package f.n.c;

/** Obfuscated name of kotlin.jvm.internal.Ref.IntRef: a mutable int shared by reference. */
public final class q {
    public int d;
}
