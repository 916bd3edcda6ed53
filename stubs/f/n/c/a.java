package f.n.c;

import java.util.Iterator;

/** Obfuscated name of kotlin's array iterator; hands on to kotlin.jvm.internal.ArrayIteratorKt. */
public final class a<T> implements Iterator<T> {
    private final Iterator<T> iterator;

    public a(T[] array) {
        this.iterator = kotlin.jvm.internal.ArrayIteratorKt.iterator(array);
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public T next() {
        return iterator.next();
    }
}
