/*
 * Resolves the app's launcher entry through the package manager, starts MainActivity with that
 * intent, checks the version label and the select-video button, then draws the whole window into a
 * PNG. The fixed 360×640 dp screen gives the decor view a real size to draw.
 */
package com.miviria.framebyframevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the launcher does and writes target/main-screen.png. The picture shows the
 * screen under -Drobolectric.graphicsMode=NATIVE (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class LaunchTest {

    @Test
    public void launcherStartsTheMainScreen() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.miviria.framebyframevideoplayer");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Exactly one launcher activity must be declared for the package; none or two fails here.
        assertEquals(1, found.size());
        // The component comes from the resolved entry, as a launcher would set it.
        launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();

        assertEquals("Version 1.0.0", ((TextView) activity.findViewById(R.id.app_ver_text_view)).getText().toString());
        assertTrue(activity.selectVideoButton.isShown());

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup() having laid out
        // the window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The file goes under target in the working directory; mkdirs creates that folder if it is
        // missing.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
