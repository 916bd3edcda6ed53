/*
 * Result callback for the library zip picker. It copies the picked document to dll/dll.zip under
 * the app's external Downloads folder, then asks MainActivity to install it into that dll folder.
 * A cancelled or empty result returns at once, and an I/O failure is only printed, so nothing is
 * installed.
 */
package app.callbacks;

import android.app.Activity;
import android.net.Uri;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.miviria.framebyframevideoplayer.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Installs the library zip picked by "Replace library" the same way as a download. */
public final class DllInstallResultHandler implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public DllInstallResultHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        File dllDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dll");
        File dllZip = new File(dllDir, "dll.zip");
        // The folder must exist before the output stream opens, or the open fails. A folder that
        // already exists is left as it is.
        dllDir.mkdirs();
        try {
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(dllZip)) {
                kotlin.io.ByteStreamsKt.copyTo(in, out, 8192);
            }
            // This runs only after try-with-resources has closed both streams, so the zip is
            // completely written when installation starts.
            activity.installDll(dllZip, dllDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
