package e.c.a.b;

/** Obfuscated name of kittinunf's Result: {@link b} Success or {@link a_2} Failure. */
public abstract class a {
    public final Object a_3;

    a(Object value) {
        this.a_3 = value;
    }

    /** Success, holding the value. */
    public static final class b extends a {
        public b(Object value) {
            super(value);
        }
    }

    /** Failure, holding the error. */
    public static final class a_2 extends a {
        public a_2(Object error) {
            super(error);
        }
    }
}
