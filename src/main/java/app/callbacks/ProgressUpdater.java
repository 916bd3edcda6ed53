/*
 * Turns the count of files in the save folder into a percentage of the frame range and hands it to
 * the progress dialog each time it runs.
 */
package app.callbacks;

import java.io.File;

/** Shows the extraction's progress: the frames written to saveDir out of the range's count. */
public final class ProgressUpdater implements Runnable {
    public final long startFrame;
    public final long endFrame;
    public final File saveDir;
    public final ProgressDialog progressDialog;

    public ProgressUpdater(long startFrame, long endFrame, File saveDir, ProgressDialog progressDialog) {
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.saveDir = saveDir;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        // list() gives null when saveDir is not a readable directory, and that case counts as 0.
        String[] written = saveDir.list();
        long count = written == null ? 0 : written.length;
        // Example: frames 8 to 10 make a count of 3, so 2 written files give 200 / 3 = 66.
        // Math.max keeps the divisor at least 1 when end is below start.
        progressDialog.setProgress((int) (count * 100 / Math.max(1, endFrame - startFrame + 1)));
    }
}
