package e.a.a.a;

/** Stand-in for BillingClientStateListener: a on setup finished, b on disconnection. */
public interface c_2 {
    void a(e_2 billingResult);

    void b();
}
