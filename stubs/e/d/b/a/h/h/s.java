package e.d.b.a.h.h;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for the billing library's immutable list: p copies a list. */
public final class s {
    private s() {
    }

    public static <T> List<T> p(List<T> list) {
        return Collections.unmodifiableList(new ArrayList<>(list));
    }
}
