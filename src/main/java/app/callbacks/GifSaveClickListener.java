/*
 * Click handler for the GIF button. When isAdEnabled is false it shows the premium features and
 * stops. Otherwise it launches a create-document request for a GIF named after the frame folder.
 */
package app.callbacks;

import android.view.View;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

/** "Convert to GIF", a premium feature: asks where to write the GIF of the frames. */
public final class GifSaveClickListener implements View.OnClickListener {
    public final FrameListViewerActivity activity;

    public GifSaveClickListener(FrameListViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (!activity.isAdEnabled()) {
            activity.showPremiumFeatures();
            return;
        }
        activity.convertGifLauncher.launch(ZipSaveClickListener.createDocument("image/gif", activity.getSaveDir().getName() + ".gif"));
    }
}
