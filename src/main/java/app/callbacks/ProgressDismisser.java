/*
 * Runnable that dismisses the given progress dialog when it runs.
 */
package app.callbacks;

public final class ProgressDismisser implements Runnable {

    public final ProgressDialog progressDialog;

    public ProgressDismisser(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    @Override
    public final void run() {
        this.progressDialog.dismiss();
    }
}
