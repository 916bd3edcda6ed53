/*
 * The click action for one frame in the list: it records which frame to save and opens the
 * create-document picker for a PNG.
 */
package app.callbacks;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * An item's save button: keeps the item's name in the activity's selectedFrameName and asks where
 * to write that frame as PNG.
 */
public final class SaveFrameItemAction extends Lambda implements Function2 {
    public final FrameListViewerActivity activity;

    public SaveFrameItemAction(FrameListViewerActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object position, Object item) {
        // The name is kept on the activity because the picker's result arrives later in a separate
        // callback, which needs it to find the frame. The position argument is not used.
        activity.selectedFrameName = ((JSONObject) item).optString("itemText");
        // The suggested file name is the item's text plus ".png"; for example, "09" gives
        // "09.png".
        activity.savePngLauncher.launch(ZipSaveClickListener.createDocument("image/png", activity.selectedFrameName + ".png"));
        return Unit.INSTANCE;
    }
}
