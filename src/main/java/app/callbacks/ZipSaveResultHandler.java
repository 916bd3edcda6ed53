/*
 * Handles the zip picker's result. It streams each file of the save folder into a zip at the
 * chosen document, then shows the saved message behind an interstitial.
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Writes every frame of the folder into one zip at the picked place, then tells where. */
public final class ZipSaveResultHandler implements ActivityResultCallback<ActivityResult> {
    public final FrameListViewerActivity activity;

    public ZipSaveResultHandler(FrameListViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled picker, or a result without data, writes nothing and shows nothing.
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        // try-with-resources closes the zip even on error. Closing writes the zip's central
        // directory, and without it the file is not a readable archive.
        try (ZipOutputStream zip = new ZipOutputStream(activity.getContentResolver().openOutputStream(uri))) {
            for (File file : activity.getSaveDir().listFiles()) {
                // Entries are flat and named by the file name alone, such as "09.png". Their order
                // follows listFiles().
                zip.putNextEntry(new ZipEntry(file.getName()));
                try (InputStream in = new FileInputStream(file)) {
                    kotlin.io.ByteStreamsKt.copyTo(in, zip, 8192);
                }
                zip.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error, the message and the interstitial are skipped.
            return;
        }
        // The toast runs after the ad closes, or at once when no ad is loaded or the premium flag
        // is set.
        d.q.a.showInterstitialAd(activity, new SavedToastAction(activity, uri));
    }
}
