package e.a.a.a;

import java.util.List;

/** Stand-in for QueryProductDetailsParams. */
public final class i {
    public final List<b> a;

    public i(a builder) {
        // No checks on the list; Play's build rejects an empty one.
        this.a = builder.a;
    }

    /** Builder. */
    public static final class a {
        public List<b> a;
    }

    /** Product: its id and type. */
    public static final class b {
        public final String a;
        public final String b;

        b(a builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        /** Builder. */
        public static final class a {
            public String a;
            public String b;

            public b a() {
                return new b(this);
            }
        }
    }
}
