/*
 * The counterpart of SeekStartRunnable: the layout that one makes visible is hidden here after
 * every seek.
 */
package app.callbacks;

import android.view.View;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.jvm.internal.Ref;

/**
 * Hides the seek status once a seek has shown its frame. After the player's first seek, the one
 * that shows its starting frame, a paused player also shows the frame ruler there, as pause()
 * does; the shared flag marks that first seek.
 */
public final class SeekCompleteRunnable implements Runnable {
    public final ConverterActivity activity;
    /**
     * A Kotlin Ref shared with whoever created this runnable. Clearing it here is seen by later
     * runs, so pause() can only happen on the first completed seek.
     */
    public final Ref.BooleanRef isFirstSeek;

    public SeekCompleteRunnable(ConverterActivity activity, Ref.BooleanRef isFirstSeek) {
        this.activity = activity;
        this.isFirstSeek = isFirstSeek;
    }

    @Override
    public void run() {
        activity.playerCenterLayout.setVisibility(View.GONE);
        if (isFirstSeek.element) {
            isFirstSeek.element = false;
            // A playing player is left alone, but the flag is cleared anyway, so later seeks never
            // reach pause() here.
            if (!activity.isPlaying()) {
                activity.pause();
            }
        }
    }
}
