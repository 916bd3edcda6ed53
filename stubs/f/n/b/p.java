package f.n.b;

/** Obfuscated name of kotlin's Function2. */
public interface p<P1, P2, R> {
    R c(P1 p1, P2 p2);
}
