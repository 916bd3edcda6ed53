/*
 * Makes the player's center layout visible when a seek starts; SeekCompleteRunnable hides it
 * again.
 */
package app.player.support;

import android.view.View;

import com.miviria.framebyframevideoplayer.ConverterActivity;

/** Shows the seek status while the decoder seeks. */
public final class SeekStartRunnable implements Runnable {
    public final ConverterActivity activity;

    public SeekStartRunnable(ConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playerCenterLayout.setVisibility(View.VISIBLE);
    }
}
