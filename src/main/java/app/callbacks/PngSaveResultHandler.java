package app.callbacks;

import android.app.Activity;
import android.net.Uri;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Writes the frame whose save button was pressed, named by defaultText, as PNG at the picked place. */
public final class PngSaveResultHandler implements d.a.e.b {
    public final FrameListViewerActivity activity;

    public PngSaveResultHandler(FrameListViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Object o) {
        d.a.e.a result = (d.a.e.a) o;
        if (result.d != Activity.RESULT_OK || result.e_3 == null) {
            return;
        }
        Uri uri = result.e_3.getData();
        File frame = new File(activity.getSaveDir(), activity.defaultText + ".png");
        try (InputStream in = new FileInputStream(frame);
             OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        d.q.a.B(activity, new SavedToastAction(activity, uri));
    }
}
