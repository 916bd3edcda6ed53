package d.m.b;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/** Obfuscated name of androidx DialogFragment, with its obfuscated show and dismiss. */
public class l extends DialogFragment {

    public final void A0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public final void x0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
