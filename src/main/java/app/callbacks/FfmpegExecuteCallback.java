/*
 * Runs when an FFmpeg command finishes. It logs the outcome and unregisters the FFmpeg log
 * callback. It then passes the activity and an OpenFrameListAction, built from the save folder and
 * frame range, to d.q.a.showInterstitialAd. After that it dismisses the progress dialog and hands
 * each entry of the external cache folder to FileDeleter. These steps run the same way for
 * success, cancellation and failure, so the frame list action is built whatever the return code.
 */
package app.callbacks;

import android.util.Log;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.jvm.internal.ArrayIteratorKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.File;

/**
 * FFmpeg 커맨드 실행 콜백 클래스
 */
public final class FfmpegExecuteCallback implements ExecuteCallback {
    public final ConverterActivity activity;
    public final ProgressDialog progressDialog;
    public final File saveDir;
    public final long startFrame;
    public final long endFrame;

    @Override
    public final void apply(long executionId, int returnCode) {
        // Only 0 and 255 get their own messages; any other code, such as 1, is logged as a failure
        // together with that value.
        if (returnCode == 0) {
            Log.i(ConverterActivity.TAG, "Async command execution completed successfully.");
        } else if (returnCode == 255) {
            Log.i(ConverterActivity.TAG, "Async command execution cancelled by user.");
        } else {
            Log.i(ConverterActivity.TAG, "Async command execution failed with returnCode=" + returnCode + ".");
        }
        // Clears the log callback so that later FFmpeg log lines no longer reach this run's
        // progress handling.
        Config.enableLogCallback(null);
        d.q.a.showInterstitialAd(this.activity, new OpenFrameListAction(this.activity, this.saveDir, this.startFrame, this.endFrame));
        this.progressDialog.dismiss();
        // 외부 캐시 폴더의 파일들을 정리
        if (this.activity.getExternalCacheDir() != null) {
            File externalCacheDir = this.activity.getExternalCacheDir();
            // getExternalCacheDir is called a second time here; if it returns null this time,
            // checkNotNull throws a NullPointerException.
            Intrinsics.checkNotNull(externalCacheDir);
            File[] files = externalCacheDir.listFiles();
            ArrayIteratorKt.iterator(files).forEachRemaining(FileDeleter.INSTANCE);
        }
    }

    public FfmpegExecuteCallback(ConverterActivity activity, ProgressDialog progressDialog, File saveDir, long startFrame, long endFrame) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.saveDir = saveDir;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
