package f.n.c;

/** Obfuscated name of kotlin.jvm.internal.Ref.LongRef: a mutable long shared by reference. */
public final class r {
    public long d;
}
