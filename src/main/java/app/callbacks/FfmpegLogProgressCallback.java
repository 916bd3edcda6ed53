/*
 * Turns FFmpeg log lines into progress for a dialog. Each log message logs its text and advances a
 * counter shared through an IntRef. The counter value is then pushed to the dialog.
 */
package app.callbacks;

import android.util.Log;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import kotlin.jvm.internal.Ref;

/**
 * FFmpeg 로그 콜백 클래스
 */
public final class FfmpegLogProgressCallback implements LogCallback {
    public final Ref.IntRef progress;
    public final ProgressDialog progressDialog;

    @Override
    public final void apply(LogMessage it) {
        Log.d(FrameListViewerActivity.TAG, "FFmpeg log : " + it + " ");
        // 로그가 올 때마다 진행도를 100까지 1씩 올림
        if (this.progress.element < 100) {
            this.progress.element++;
        }
        // The dialog is set on every message, even at the cap. For example, the 150th message sets
        // 100 again.
        this.progressDialog.setProgress(this.progress.element);
    }

    public FfmpegLogProgressCallback(Ref.IntRef progress, ProgressDialog progressDialog) {
        this.progress = progress;
        this.progressDialog = progressDialog;
    }
}
