/*
 * A dialog fragment for long jobs. newInstance puts the title and message into its arguments, and
 * onCreateDialog builds the message text and a horizontal bar from them. setProgress updates a
 * stored value and also the bar once the bar exists.
 */
package app.callbacks;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A dialog with a title, a message and a progress bar from 0 to 100. */
public final class ProgressDialog extends DialogFragment {
    public static final Companion Companion = new Companion();
    public ProgressBar progressBar;
    /**
     * Holds the last value given to setProgress, so a value set before the dialog is built is not
     * lost: onCreateDialog applies it to the new bar.
     */
    public int progress;

    public static final class Companion {
        private Companion() {
        }

        public ProgressDialog newInstance(String title, String message, boolean cancelable) {
            // The texts go into the fragment's arguments, not into fields, so a fragment the
            // framework recreates still finds them through requireArguments().
            Bundle arguments = new Bundle();
            arguments.putString("title", title);
            arguments.putString("message", message);
            ProgressDialog dialog = new ProgressDialog();
            dialog.setArguments(arguments);
            dialog.setCancelable(cancelable);
            return dialog;
        }
    }

    /** Shows the progress, in percent; it may be called from any thread. */
    public void setProgress(int progress) {
        this.progress = progress;
        // The field is read once into a local, so the null check and the call use the same bar; it
        // stays null until onCreateDialog has run.
        ProgressBar progressBar = this.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // This is 24 dp in pixels, for example 48 px at density 2.0; the top gets half of it and
        // the bottom none.
        int padding = Math.round(24 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding / 2, padding, 0);
        TextView message = new TextView(requireContext());
        message.setText(requireArguments().getString("message"));
        layout.addView(message);
        progressBar = new ProgressBar(requireContext(), null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        layout.addView(progressBar);
        return new AlertDialog.Builder(requireContext())
                .setTitle(requireArguments().getString("title"))
                .setView(layout)
                .create();
    }
}
