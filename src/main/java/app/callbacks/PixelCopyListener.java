/*
 * PixelCopy completion handler for a capture. On success it saves the copied bitmap through
 * ConverterActivity.saveCapturedFrame. On failure it falls back to the retriever held in the
 * activity's CaptureState.
 */
package app.callbacks;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.PixelCopy;

import com.miviria.framebyframevideoplayer.ConverterActivity;

/**
 * Saves the copied surface as the capture. When the copy fails, the frame at the current position
 * is taken from the video itself, at the video's size.
 */
public final class PixelCopyListener implements PixelCopy.OnPixelCopyFinishedListener {
    public final ConverterActivity activity;
    public final Bitmap bitmap;

    public PixelCopyListener(ConverterActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void onPixelCopyFinished(int copyResult) {
        if (copyResult == PixelCopy.SUCCESS) {
            ConverterActivity.saveCapturedFrame(activity, bitmap);
            return;
        }
        CaptureState state = activity.captureState;
        // The decoder's position is rounded up to whole ms, then scaled to µs. OPTION_CLOSEST
        // picks the nearest frame, so 33366 µs becomes 34000 µs and still finds the frame at
        // 33366.
        Bitmap frame = state.retriever == null ? null : state.retriever.getScaledFrameAtTime(
                activity.playerThread.getCurrentPositionMs() * 1000L, MediaMetadataRetriever.OPTION_CLOSEST,
                state.width, state.height);
        // With no retriever, or no frame returned, nothing is saved.
        if (frame != null) {
            ConverterActivity.saveCapturedFrame(activity, frame);
        }
    }
}
