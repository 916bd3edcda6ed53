package d.b.c;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

/**
 * Obfuscated name of androidx AppCompatActivity, with the two obfuscated members the decompiled
 * activities call; both hand on to the real ones.
 */
public class g extends AppCompatActivity {

    /** registerForActivityResult, handing the result on as a {@link d.a.e.a}. */
    public final d.a.e.c_2<Intent> M(d.a.e.h.c_2 contract, d.a.e.b callback) {
        return new d.a.e.c_2<>(registerForActivityResult(contract.contract,
                result -> callback.a(new d.a.e.a(result.getResultCode(), result.getData()))));
    }

    /** getSupportFragmentManager. */
    public final FragmentManager N() {
        return getSupportFragmentManager();
    }
}
