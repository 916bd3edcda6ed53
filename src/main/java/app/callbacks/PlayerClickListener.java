/*
 * Click handler for the capture button. Each click calls captureFrame on the activity it was built
 * with.
 */
package app.callbacks;

import android.view.View;

import com.miviria.framebyframevideoplayer.ConverterActivity;

/** The capture button: captures the frame on screen. */
public final class PlayerClickListener implements View.OnClickListener {
    public final ConverterActivity activity;

    public PlayerClickListener(ConverterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.captureFrame();
    }
}
