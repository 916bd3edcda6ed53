package d.a.e;

/** Obfuscated name of androidx ActivityResultCallback; it receives a {@link a}. */
public interface b {
    void a(Object result);
}
