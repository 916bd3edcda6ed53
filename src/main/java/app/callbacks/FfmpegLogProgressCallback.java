package app.callbacks;

import android.util.Log;

import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

/**
 * FFmpeg 로그 콜백 클래스
 */
public final class FfmpegLogProgressCallback implements LogCallback {
    /**
     * progress is held by reference, so increments persist across log messages.
     */
    public final f.n.c.q progress;
    public final ProgressDialog progressDialog;

    @Override
    public final void apply(LogMessage it) {
        Log.d(FrameListViewerActivity.TAG, "FFmpeg log : " + it + " ");
        // 로그가 올 때마다 진행도를 100까지 1씩 올림
        if (this.progress.d < 100) {
            this.progress.d++;
        }
        this.progressDialog.setProgress(this.progress.d);
    }

    public FfmpegLogProgressCallback(f.n.c.q progress, ProgressDialog progressDialog) {
        this.progress = progress;
        this.progressDialog = progressDialog;
    }
}
