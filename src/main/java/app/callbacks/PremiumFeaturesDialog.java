/*
 * DialogFragment that builds an AlertDialog from its title and message arguments, with a single
 * unlock button as its custom view. A click on the button goes through ButtonCallbackListener to
 * onClickCallback. That callback dismisses the dialog and then runs onUnlockListener if one is
 * set.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.miviria.framebyframevideoplayer.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Lists the premium features; its unlock button closes it and runs onUnlockListener, which buys
 * them.
 */
public final class PremiumFeaturesDialog extends DialogFragment {
    public Function0<Unit> onUnlockListener;
    /** What the unlock button does; ButtonCallbackListener reads it on each click. */
    public Function0<Unit> onClickCallback = () -> {
        dismiss();
        if (onUnlockListener != null) {
            onUnlockListener.invoke();
        }
        return Unit.INSTANCE;
    };

    /**
     * Title and message go into the arguments bundle, so the fragment manager can restore them
     * when it recreates the dialog.
     */
    public static PremiumFeaturesDialog newInstance(String title, String message) {
        Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        PremiumFeaturesDialog dialog = new PremiumFeaturesDialog();
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = requireArguments().getString("message");
        Button unlockButton = new Button(requireContext());
        unlockButton.setText(R.string.unlock);
        unlockButton.setOnClickListener(new ButtonCallbackListener(this));
        // An empty message selects the built-in premium features list. The message argument must
        // not be null.
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setMessage(message.isEmpty() ? getString(R.string.premium_features_list) : message)
                .setView(unlockButton)
                .create();
    }
}
