package d.i.j;

/** Obfuscated name of androidx.core.util.Pair, with its fields under their obfuscated names. */
public class c_2<F, S> extends androidx.core.util.Pair<F, S> {
    public final F a_3;
    public final S b_3;

    public c_2(F first, S second) {
        super(first, second);
        this.a_3 = first;
        this.b_3 = second;
    }
}
