/*
 * Click handler that opens the system document picker for any video type. The picked video comes
 * back through filePickerLauncher's result callback.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.miviria.framebyframevideoplayer.MainActivity;

/** "Select video": opens a video picker through the activity's filePickerLauncher. */
public final class OpenVideoClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenVideoClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        // Limits the choices to documents that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        activity.filePickerLauncher.launch(intent);
    }
}
