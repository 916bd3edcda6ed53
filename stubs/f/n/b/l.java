package f.n.b;

/** Obfuscated name of kotlin's Function1. */
public interface l<P1, R> {
    R e(P1 p1);
}
