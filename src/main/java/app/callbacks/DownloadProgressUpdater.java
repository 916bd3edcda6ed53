/*
 * Runnable that carries one progress value from a worker thread to the progress dialog on the UI
 * thread.
 */
package app.callbacks;

public final class DownloadProgressUpdater implements Runnable {

    public final ProgressDialog progressDialog;
    public final float progress;

    public DownloadProgressUpdater(ProgressDialog progressDialog, float progress) {
        this.progressDialog = progressDialog;
        this.progress = progress;
    }

    @Override
    public final void run() {
        // The cast truncates toward zero, so 42.9 shows as 42.
        progressDialog.setProgress((int) progress);
    }
}
