/*
 * Receives FFmpeg log messages during a frame conversion. Each message is logged under the
 * converter's tag, and a ProgressUpdater built from the fixed frame range, save directory and
 * progress dialog is posted to the UI thread.
 */
package app.callbacks;

import android.util.Log;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.miviria.framebyframevideoplayer.ConverterActivity;

import java.io.File;

public final class FfmpegLogCallback implements LogCallback {

    public final ConverterActivity activity;
    public final long startFrame;
    public final long endFrame;
    public final File saveDir;
    public final ProgressDialog progressDialog;

    public FfmpegLogCallback(ConverterActivity activity, long startFrame, long endFrame, File saveDir, ProgressDialog progressDialog) {
        this.activity = activity;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
        this.saveDir = saveDir;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void apply(final LogMessage message) {
        Log.d(ConverterActivity.TAG, "FFmpeg log : " + message + " ");
        // A new updater is queued for each log message, so progress refreshes as often as FFmpeg
        // logs; the message itself is not passed on.
        activity.runOnUiThread(new ProgressUpdater(startFrame, endFrame, saveDir, progressDialog));
    }
}
