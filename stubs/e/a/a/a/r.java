package e.a.a.a;

/** Stand-in for the billing library's fixed results. */
public final class r {
    public static final e_2 OK = new e_2(0);
    public static final e_2 USER_CANCELED = new e_2(1);
    /** Service disconnected: the client is not ready. */
    public static final e_2 g = new e_2(-1);
    /** Feature not supported. */
    public static final e_2 l = new e_2(-2);
    /** Service timeout. */
    public static final e_2 TIMEOUT = new e_2(-3);

    private r() {
    }
}
