/*
 * Handles menu item clicks by id. Id 1 opens the open-source licenses screen with a localized
 * title. Id 0 pops up a new menu anchored on the activity's licenses button, with items 0 and 1
 * handled by MenuItemListener.
 */
package app.callbacks;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupMenu;

import com.miviria.framebyframevideoplayer.MainActivity;
import com.miviria.framebyframevideoplayer.R;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

public final class LicenseMenuListener implements PopupMenu.OnMenuItemClickListener {

    public final MainActivity activity;

    public LicenseMenuListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(final MenuItem item) {
        int itemId = item.getItemId();
        // Ids other than 0 and 1 are ignored.
        if (itemId != 0) {
            if (itemId == 1) {
                Intent intent = new Intent(activity, OssLicensesMenuActivity.class);
                activity.startActivity(intent);

                // The screen title is passed through a static setter, not through the intent.
                OssLicensesMenuActivity.setActivityTitle(activity.getString(R.string.oss_licenses));
            }
        } else {
            PopupMenu popupMenu = new PopupMenu(activity, activity.openOssLicensesButton);
            popupMenu.getMenu().add(Menu.NONE, 0, Menu.NONE, "View License");
            // Item 1 is given order 1, so it sorts after item 0, which has order 0.
            popupMenu.getMenu().add(Menu.NONE, 1, 1, "Replace library");
            popupMenu.setOnMenuItemClickListener(new MenuItemListener(activity));
            popupMenu.show();
        }
        // Returning false leaves the click unconsumed for any other handling.
        return false;
    }
}
