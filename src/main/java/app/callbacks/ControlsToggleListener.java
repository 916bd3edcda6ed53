/*
 * Click handler on the video view that switches the activity's media controller between shown and
 * hidden.
 */
package app.callbacks;

import android.view.View;

import com.miviria.framebyframevideoplayer.ConverterActivity;

/** Tapping the video shows the media controls, or hides them when shown. */
public final class ControlsToggleListener implements View.OnClickListener {
    public final ConverterActivity activity;

    public ControlsToggleListener(ConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.mediaController.isShowing()) {
            activity.mediaController.hide();
        } else {
            // A timeout of 0 keeps the controls up until the next tap hides them, instead of
            // hiding them after the default delay.
            activity.mediaController.show(0);
        }
    }
}
