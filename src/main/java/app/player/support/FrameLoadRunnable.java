/*
 * Creates a MediaMetadataRetriever for the capture state's video URI and stores it on that shared
 * state.
 */
package app.player.support;

import android.media.MediaMetadataRetriever;

import app.callbacks.CaptureState;

/** Opens the capture state's video in a MediaMetadataRetriever. */
public final class FrameLoadRunnable implements Runnable {
    public final CaptureState state;

    public FrameLoadRunnable(CaptureState state) {
        this.state = state;
    }

    @Override
    public void run() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(state.context, state.videoUri);
        // The retriever is assigned only after setDataSource returns, so if that call throws,
        // state.retriever keeps its previous value.
        state.retriever = retriever;
    }
}
