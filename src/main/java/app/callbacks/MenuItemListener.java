/*
 * Popup menu handler for MainActivity. Item id 0 opens WebViewActivity on the bundled licence
 * page, passed as the url extra. Any other id launches a document picker limited to zip files
 * through libraryPickerLauncher.
 */
package app.callbacks;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miviria.framebyframevideoplayer.MainActivity;
import com.miviria.framebyframevideoplayer.WebViewActivity;

/** "View License" shows the library's licence page; "Replace library" picks a library zip. */
public final class MenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public MenuItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == 0) {
            Intent intent = new Intent(activity, WebViewActivity.class);
            intent.putExtra("url", "https://appassets.androidplatform.net/assets/license.html");
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/zip");
            activity.libraryPickerLauncher.launch(intent);
        }
        // Returning true marks the click as handled.
        return true;
    }
}
