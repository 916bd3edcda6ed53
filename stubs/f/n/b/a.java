package f.n.b;

/** Obfuscated name of kotlin's Function0. */
public interface a<R> {
    R a();
}
