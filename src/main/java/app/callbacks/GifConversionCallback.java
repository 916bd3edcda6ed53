/*
 * Completion handler for the asynchronous FFmpeg GIF conversion. On return code 0 the temporary
 * GIF is copied into the document the picker returned, then deleted. Other codes are only logged,
 * with 255 treated as a cancel by the user. When nothing throws, the FFmpeg log callback is then
 * cleared and the progress dialog dismissed.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.activity.result.ActivityResult;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.Objects;

public final class GifConversionCallback implements ExecuteCallback {

    public final File tmpGifFile;
    public final FrameListViewerActivity activity;
    public final ActivityResult result;
    public final ProgressDialog progressDialog;

    public GifConversionCallback(File tmpGifFile, FrameListViewerActivity activity, ActivityResult result, ProgressDialog progressDialog) {
        this.tmpGifFile = tmpGifFile;
        this.activity = activity;
        this.result = result;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void apply(long executionId, int returnCode) {
        try {
            if (returnCode != 0) {
                if (returnCode != 255) {
                    Log.i(FrameListViewerActivity.TAG, "Async command execution failed with returnCode=" + returnCode + ".");
                } else {
                    Log.i(FrameListViewerActivity.TAG, "Async command execution cancelled by user.");
                }
            } else {
                Log.i(FrameListViewerActivity.TAG, "Async command execution completed successfully.");
                ContentResolver contentResolver = activity.getContentResolver();
                Intent data = result.getData();
                Uri uri = data == null ? null : data.getData();
                // The destination document must be present; a missing intent or URI throws
                // NullPointerException, which escapes before the dialog is dismissed.
                Objects.requireNonNull(uri);
                OutputStream out = contentResolver.openOutputStream(uri);
                byte[] buf = new byte[8192];
                // Opened last, so that nothing thrown above leaves it open.
                FileInputStream in = new FileInputStream(tmpGifFile);

                try {
                    while (true) {
                        int c = in.read(buf);
                        if (c == -1) {
                            break;
                        }

                        // openOutputStream may return null; the loop then still reads the whole
                        // GIF but writes nothing.
                        if (out != null) {
                            out.write(buf, 0, c);
                        }
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }

                    in.close();

                    if (tmpGifFile.exists()) {
                        tmpGifFile.delete();
                    }
                }
            }
            // Removes the log callback that GifConversionStarter installs, so later FFmpeg runs no
            // longer drive this dialog.
            Config.enableLogCallback(null);
            progressDialog.dismiss();
        } catch (Throwable thrown) {
            // Checked exceptions such as IOException from the streams pass through unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
