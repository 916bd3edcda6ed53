package e.a.a.a;

/** Stand-in for BillingResult: the response code (0 OK). */
public final class e_2 {
    /**
     * No debug message here.
     */
    public final int a_3;

    public e_2(int responseCode) {
        this.a_3 = responseCode;
    }
}
