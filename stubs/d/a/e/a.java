package d.a.e;

import android.content.Intent;

/** Obfuscated name of androidx ActivityResult: the result code and the data Intent. */
public final class a {
    public final int d;
    public final Intent e_3;

    public a(int resultCode, Intent data) {
        this.d = resultCode;
        this.e_3 = data;
    }
}
