package app.callbacks;

import android.net.Uri;
import android.widget.Toast;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

/**
 * 저장 완료 후 토스트 액션 콜백 클래스
 */
public final class SavedToastAction extends f.n.c.j implements f.n.b.a {
    public final FrameListViewerActivity activity;
    public final Uri uri;

    /**
     * Shows the destination URI in a long toast. Toast.makeText needs a thread that has a Looper.
     */
    @Override
    public Object a() {
        Toast.makeText(this.activity, "Saved to : " + this.uri, Toast.LENGTH_LONG).show();
        return f.j.a;
    }

    public SavedToastAction(FrameListViewerActivity activity, Uri uri) {
        super(0);
        this.activity = activity;
        this.uri = uri;
    }
}
