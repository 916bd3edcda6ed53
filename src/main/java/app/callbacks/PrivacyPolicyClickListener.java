/*
 * Opens the main screen's privacy URL inside WebViewActivity when the bound view is clicked.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.miviria.framebyframevideoplayer.MainActivity;
import com.miviria.framebyframevideoplayer.WebViewActivity;

/** "Privacy policy": shows getPrivacyUrl() in WebViewActivity. */
public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PrivacyPolicyClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        // The URL goes in as its string form under the "url" key, and the new activity starts on
        // top of this one.
        intent.putExtra("url", activity.getPrivacyUrl().toString());
        activity.startActivity(intent);
    }
}
