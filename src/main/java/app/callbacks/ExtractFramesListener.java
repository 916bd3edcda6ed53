/*
 * Dialog click handler that starts frame extraction. On the UI thread it reads the two picker
 * values, creates an output folder named with the current time and shows the progress dialog. A
 * background thread then copies the video into the cache and starts FFmpeg asynchronously. The log
 * callback and the completion callback both receive the frame range, the folder and the dialog. If
 * the copy fails, the dialog is dismissed on the UI thread and FFmpeg is never started.
 */
package app.callbacks;

import android.content.DialogInterface;
import android.os.Environment;
import android.widget.NumberPicker;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.miviria.framebyframevideoplayer.ConverterActivity;
import com.miviria.framebyframevideoplayer.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * OK of the frame range dialog: FFmpeg extracts the frames from start to end as PNGs named by
 * frame index, zero-padded to the end index's digit count, into a new folder. The video is first
 * copied into the external cache, which FfmpegExecuteCallback cleans when FFmpeg is done.
 */
public final class ExtractFramesListener implements DialogInterface.OnClickListener {
    public final NumberPicker startFramePicker;
    public final NumberPicker endFramePicker;
    public final ConverterActivity activity;

    public ExtractFramesListener(NumberPicker startFramePicker, NumberPicker endFramePicker, ConverterActivity activity) {
        this.startFramePicker = startFramePicker;
        this.endFramePicker = endFramePicker;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        long startFrame = startFramePicker.getValue();
        long endFrame = endFramePicker.getValue();
        File saveDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "frames_" + System.currentTimeMillis());
        saveDir.mkdirs();
        ProgressDialog progressDialog = ProgressDialog.Companion.newInstance(
                activity.getString(R.string.extract_frame_images), activity.getString(R.string.dont_close_app), false);
        progressDialog.show(activity.getSupportFragmentManager(), ConverterActivity.TAG);
        File video = new File(activity.getExternalCacheDir(), "video");
        // The copy and the command building run on this thread so that copying the whole video
        // does not block the UI thread.
        new Thread(() -> {
            try (InputStream in = activity.getContentResolver().openInputStream(activity.getVideoUriFromIntent());
                 OutputStream out = new FileOutputStream(video)) {
                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
            } catch (IOException e) {
                e.printStackTrace();
                activity.runOnUiThread(new DismissProgressTask(progressDialog));
                return;
            }
            // With endFrame 250 the width is 3, giving %03d.png, so frame 7 is written as 007.png.
            String frames = saveDir.getAbsolutePath() + "/%0" + String.valueOf(endFrame).length() + "d.png";
            // trim's end_frame names the first frame dropped, so endFrame + 1 keeps the last
            // picked frame. -vsync 0 passes frames through without duplicating or dropping any.
            // -start_number makes the file numbers begin at startFrame instead of 1.
            String cmd = "-i " + video.getAbsolutePath()
                    + " -vf trim=start_frame=" + startFrame + ":end_frame=" + (endFrame + 1)
                    + " -vsync 0 -start_number " + startFrame + " " + frames;
            Config.enableLogCallback(new FfmpegLogCallback(activity, startFrame, endFrame, saveDir, progressDialog));
            FFmpeg.executeAsync(cmd, new FfmpegExecuteCallback(activity, progressDialog, saveDir, startFrame, endFrame));
        }).start();
    }
}
