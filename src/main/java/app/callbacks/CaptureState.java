/*
 * Plain holder of the inputs for the capture fallback. PixelCopyListener reads it when a copy
 * fails, and while retriever is null that fallback saves nothing.
 */
package app.callbacks;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

/**
 * What a capture needs besides the surface: the video, its own size and a retriever, prepared by
 * FrameLoadRunnable, that grabs a frame at that size when PixelCopy fails.
 */
public final class CaptureState {
    public Context context;
    public Uri videoUri;
    public int width;
    public int height;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public MediaMetadataRetriever retriever;
}
