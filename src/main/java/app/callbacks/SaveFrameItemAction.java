package app.callbacks;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import org.json.JSONObject;

/**
 * An item's save button: keeps the item's name in the activity's defaultText and asks where to
 * write that frame as PNG.
 */
public final class SaveFrameItemAction extends f.n.c.j implements f.n.b.p {
    public final FrameListViewerActivity activity;

    public SaveFrameItemAction(FrameListViewerActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object c(Object position, Object item) {
        activity.defaultText = ((JSONObject) item).optString("itemText");
        activity.purchaseLauncher.a(ZipSaveClickListener.createDocument("image/png", activity.defaultText + ".png"), null);
        return f.j.a;
    }
}
