/*
 * Popup handler for the speed menu. Item ids must be indices into playbackSpeeds, and an id out of
 * range throws.
 */
package app.callbacks;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import java.util.List;

/** Sets the speed whose list index is the item's id, and shows it on the speed button. */
public final class PlaybackSpeedMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final List<Number> playbackSpeeds;
    public final ConverterActivity activity;

    public PlaybackSpeedMenuListener(List<Number> playbackSpeeds, ConverterActivity activity) {
        this.playbackSpeeds = playbackSpeeds;
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The decoder thread reads this volatile speed when it paces the next frame, so the change
        // applies without a restart. For example, 0.5 doubles every frame gap.
        activity.playerThread.playbackSpeed = playbackSpeeds.get(item.getItemId()).doubleValue();
        activity.playbackSpeedButton.setText(item.getTitle());
        return true;
    }
}
