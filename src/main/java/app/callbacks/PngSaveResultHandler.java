/*
 * Result callback for the PNG save picker. It copies the chosen frame file from the save folder
 * into the picked document. Only when the copy succeeds does it pass the activity and a
 * SavedToastAction for the target to d.q.a.showInterstitialAd.
 */
package app.callbacks;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miviria.framebyframevideoplayer.FrameListViewerActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Writes the frame whose save button was pressed, named by selectedFrameName, as PNG at the picked
 * place.
 */
public final class PngSaveResultHandler implements ActivityResultCallback<ActivityResult> {
    public final FrameListViewerActivity activity;

    public PngSaveResultHandler(FrameListViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled picker or missing data leaves everything unchanged.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        // selectedFrameName must be set by the item's save button before the picker is launched.
        File frame = new File(activity.getSaveDir(), activity.selectedFrameName + ".png");
        try (InputStream in = new FileInputStream(frame);
             OutputStream out = activity.getContentResolver().openOutputStream(uri)) {
            kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure the error is only printed, and the follow-up step is skipped.
            return;
        }
        d.q.a.showInterstitialAd(activity, new SavedToastAction(activity, uri));
    }
}
