/*
 * Click handler that builds a two-item popup anchored to the clicked button and hands item clicks
 * to LicenseMenuListener.
 */
package app.callbacks;

import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.miviria.framebyframevideoplayer.MainActivity;
import com.miviria.framebyframevideoplayer.R;

/** The licences button: a popup of the library's licence (item 0) and the open-source licences (item 1). */
public final class OssLicensesClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OssLicensesClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(activity, view);
        // Item ids 0 and 1 are what the menu listener tells apart. The order arguments keep the
        // items in that order.
        popupMenu.getMenu().add(Menu.NONE, 0, 0, R.string.library_license);
        popupMenu.getMenu().add(Menu.NONE, 1, 1, R.string.oss_licenses);
        popupMenu.setOnMenuItemClickListener(new LicenseMenuListener(activity));
        popupMenu.show();
    }
}
