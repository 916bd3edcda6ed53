/*
 * Starts a GIF conversion once the user has chosen where to save it. It builds an FFmpeg command
 * that reads the numbered PNG frames in the activity's save directory at the intent's frame rate.
 * It shows a progress dialog and runs FFmpeg asynchronously into a temporary frames.gif in
 * internal storage, which GifConversionCallback later copies to the chosen document. Progress
 * arrives through a log callback registered after the run has started.
 */
package app.callbacks;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.miviria.framebyframevideoplayer.FrameListViewerActivity;
import com.miviria.framebyframevideoplayer.R;

import kotlin.jvm.internal.Ref;

import java.io.File;

public final class GifConversionStarter implements ActivityResultCallback<ActivityResult> {
    public final FrameListViewerActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        try {
            // A cancelled picker gives no place to write the GIF, so nothing is converted.
            if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
                return;
            }
            final File saveDir = activity.getSaveDir();
            // The same temporary path is reused on each run; -y in the command lets FFmpeg
            // overwrite it.
            final File tmpFile = new File(activity.getFilesDir(), "frames.gif");
            if (!tmpFile.exists()) {
                tmpFile.createNewFile();
            }
            final ProgressDialog progressDialog = ProgressDialog.Companion.newInstance(
                    activity.getString(R.string.convert_frames_to_gif),
                    activity.getString(R.string.converting),
                    true
            );
            progressDialog.show(activity.getSupportFragmentManager(), FrameListViewerActivity.TAG);
            long startFrame = activity.getIntent().getLongExtra(
                    "startFrameIndex", 0);
            long endFrame = activity.getIntent().getLongExtra(
                    "endFrameIndex", 0);

            int fps = activity.getIntent().getIntExtra(
                    "fps", 30);
            // Frame files are zero-padded to the digit count of the end index: an end index of 250
            // gives %03d.png, so frame 7 is read from 007.png.
            String framesPattern =
                    saveDir.getAbsolutePath() + "/%0" + String.valueOf(endFrame).length() + "d.png";

            // -start_number begins the sequence at startFrame; the end index only sets the padding
            // width.
            String cmd = "-f image2 -framerate " +
                    fps +
                    " " +
                    "-start_number " +
                    startFrame +
                    " -i " +
                    framesPattern +
                    " -loop 1 -y " +
                    tmpFile.getAbsolutePath();

            FFmpeg.executeAsync(cmd,
                    new GifConversionCallback(tmpFile, activity, result, progressDialog));
            // The IntRef starts at 0 and is shared with the progress callback.
            Ref.IntRef progressRef = new Ref.IntRef();

            Config.enableLogCallback(new FfmpegLogProgressCallback(progressRef, progressDialog));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public GifConversionStarter(FrameListViewerActivity activity) {
        this.activity = activity;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
