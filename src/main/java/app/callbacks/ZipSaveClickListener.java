/*
 * Opens the create-document picker for a zip named after the frame folder, or the premium dialog
 * when the flag is off. createDocument also builds the PNG picker that SaveFrameItemAction uses.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

/** "Save as zip", a premium feature: asks where to write the zip of all the frames. */
public final class ZipSaveClickListener implements View.OnClickListener {
    public final FrameListViewerActivity activity;

    public ZipSaveClickListener(FrameListViewerActivity activity) {
        this.activity = activity;
    }

    /** The picker that asks for a new document of this type, suggesting the name. */
    public static Intent createDocument(String type, String name) {
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT);
        // CATEGORY_OPENABLE limits the picker to documents that can be opened as streams, which
        // the content resolver writes through.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(type);
        intent.putExtra(Intent.EXTRA_TITLE, name);
        return intent;
    }

    @Override
    public void onClick(View view) {
        // Here isAdEnabled() true is the premium state, since d.q.a skips every ad under it.
        // Unpaid users get the premium dialog and no picker.
        if (!activity.isAdEnabled()) {
            activity.showPremiumFeatures();
            return;
        }
        // The name comes from the folder; for example, a folder named "frames" suggests
        // "frames.zip".
        activity.saveZipLauncher.launch(createDocument("application/zip", activity.getSaveDir().getName() + ".zip"));
    }
}
