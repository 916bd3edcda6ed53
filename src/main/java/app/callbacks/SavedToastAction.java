/*
 * Kotlin no-argument function that shows a long toast naming the Uri where a frame was saved, over
 * the given FrameListViewerActivity.
 */
package app.callbacks;

import android.net.Uri;
import android.widget.Toast;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * 저장 완료 후 토스트 액션 콜백 클래스
 */
public final class SavedToastAction extends Lambda implements Function0 {
    public final FrameListViewerActivity activity;
    public final Uri uri;

    @Override
    public Object invoke() {
        Toast.makeText(this.activity, "Saved to : " + this.uri, Toast.LENGTH_LONG).show();
        // Unit is returned because Function0 needs a result value.
        return Unit.INSTANCE;
    }

    public SavedToastAction(FrameListViewerActivity activity, Uri uri) {
        // Arity 0 tells the Kotlin Lambda base that invoke takes no arguments.
        super(0);
        this.activity = activity;
        this.uri = uri;
    }
}
