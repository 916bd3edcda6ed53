package d.a.e.h;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContracts;

/** Obfuscated name of androidx ActivityResultContracts.StartActivityForResult (a final class). */
public final class c_2 {
    public final ActivityResultContracts.StartActivityForResult contract =
            new ActivityResultContracts.StartActivityForResult();
}
