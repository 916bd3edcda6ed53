package f.k;

import java.util.List;

/** Obfuscated name of kotlin.collections.CollectionsKt: listOf hands on to the real one. */
public final class c_2 {
    private c_2() {
    }

    public static <T> List<T> f(T[] elements) {
        return kotlin.collections.CollectionsKt.listOf(elements);
    }
}
