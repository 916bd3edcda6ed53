/*
 * Media controller for the converter's player that moves the activity's bottom layout on each show
 * or hide, so the layout sits above the controller bar while the bar is visible.
 */
package app.callbacks;

import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.MediaController;

import com.miviria.framebyframevideoplayer.ConverterActivity;

public final class PlayerMediaController extends MediaController {

    public final ConverterActivity activity;

    public PlayerMediaController(ConverterActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void hide() {
        super.hide();
        adjustBottomLayout();
    }

    @Override
    public void show() {
        super.show();
        adjustBottomLayout();
    }

    @Override
    public void show(int timeout) {
        super.show(timeout);
        adjustBottomLayout();
    }

    // Keeps the bottom layout above the controller while it is shown.
    public final void adjustBottomLayout(){
        int transition = 0;
        if(this.isShowing()){
            transition= this.getHeight();
        }
        // Fresh wrap-content params replace the layout's own, keeping it bottom-centred with a
        // bottom margin equal to the controller height, for example 150 px while shown and 0 when
        // hidden.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        params.setMargins(0,0,0,transition);
        activity.playerBottomLayout.setLayoutParams(params);
    }
}
