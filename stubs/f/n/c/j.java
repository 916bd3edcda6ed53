package f.n.c;

/** Obfuscated name of kotlin.jvm.internal.Lambda; hands on to the real class. */
public abstract class j extends kotlin.jvm.internal.Lambda<Object> {
    public j(int arity) {
        super(arity);
    }
}
