/*
 * Drives MainActivity under Robolectric through its main jobs: downloading, extracting and
 * installing the zipped library; picking a video and handing it to the player; the licence and
 * privacy screens; and the premium unlocks. Downloads hit a local HttpServer whose handler can be
 * held on a latch, so a test can see the progress dialog while a request is in flight. Background
 * work reaches the UI through posted callbacks, so the tests keep idling the main looper and
 * polling until a condition holds. Each test first waits in start() for the screen to settle.
 */
package com.miviria.framebyframevideoplayer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupMenu;

import androidx.fragment.app.Fragment;

import app.callbacks.PremiumFeaturesDialog;
import app.callbacks.ProgressDialog;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String PREMIUM = "com.miviria.framebyframevideoplayer.premium_features";
    /**
     * Server handler threads add to this list while the test thread reads it, hence the
     * synchronized list; it records every path in arrival order.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    /**
     * A zero count lets handlers answer at once; a test that must hold a response swaps in a latch
     * of 1 before serve().
     */
    private CountDownLatch gate = new CountDownLatch(0);
    private HttpServer server;
    private String base;

    @After
    public void stopServer() {
        // Releases any handler still held, so stopping the server does not wait on it; stop(0)
        // then closes without delay.
        gate.countDown();
        if (server != null) server.stop(0);
    }

    /** Starts the screen and waits for onCreate's failing downloads and the billing set-up. */
    private static MainActivity start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> a.productDetailsList != null && progressDialogs(a) == 0);
        return a;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // One 60 s deadline covers the whole wait; each pass idles the main looper so results
        // posted from background threads are applied before the check.
        long end = System.currentTimeMillis() + 60000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            // The sleep gives time to the download and billing threads, which run outside the
            // looper.
            Thread.sleep(20);
        }
    }

    private static long progressDialogs(MainActivity a) {
        // Zero ProgressDialog fragments means no download or install is still showing progress.
        return a.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProgressDialog).count();
    }

    /**
     * Takes names and texts in pairs, e.g. ("lib/a.so", "A", "readme.txt", "R") makes two entries;
     * an odd count fails on the missing text.
     */
    private static byte[] zip(String... namesAndTexts) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndTexts[i]));
                out.write(namesAndTexts[i + 1].getBytes(UTF_8));
            }
        }
        return bytes.toByteArray();
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), UTF_8);
    }

    private static File dllDir(MainActivity a) {
        // The dll folder under downloads is where the zip is fetched, extracted and marked with
        // dll.config.
        return new File(a.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "dll");
    }

    /** Serves the zip at /dll.zip and 404 elsewhere, once the gate is open. */
    private void serve(byte[] body) throws Exception {
        // Port 0 lets the system choose a free port; base is built afterwards from the port
        // actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // The path is recorded before the gate, so a held request already counts as made.
            requests.add(path);
            try {
                // The wait is capped at 20 s and an interrupt is ignored; either way the handler
                // goes on to answer.
                gate.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            boolean found = path.equals("/dll.zip");
            // A length of -1 sends the 404 with no body.
            ex.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Test
    public void downloadExtractsAndInstallsTheLibrary() throws Exception {
        MainActivity a = start();
        // The latch is replaced after start(), so the downloads begun by onCreate are not held,
        // and before serve(), so the new handler sees it closed.
        gate = new CountDownLatch(1);
        serve(zip("lib/a.so", "A", "readme.txt", "R"));
        a.downloadDll(base + "/dll.zip", base + "/missing");
        shadowOf(Looper.getMainLooper()).idle();
        ProgressDialog progress = (ProgressDialog) a.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG);
        // While the response is held, the progress dialog must be on screen.
        Dialog shown = progress.requireDialog();
        assertTrue(shown.isShowing());

        gate.countDown();
        File dll = dllDir(a);
        // dll.config marks a finished install; the fragment being removed means the dialog was
        // dismissed.
        await(() -> new File(dll, "dll.config").exists() && !progress.isAdded());
        assertFalse(shown.isShowing());
        // The first URL succeeded, so the fallback is never requested.
        assertEquals(List.of("/dll.zip"), requests);
        assertEquals("A", read(new File(dll, "lib/a.so")));
        assertEquals("R", read(new File(dll, "readme.txt")));
        // The extracted files are also copied under the app's files directory, and the downloaded
        // zip is deleted.
        assertEquals("A", read(new File(a.getFilesDir(), "dll/lib/a.so")));
        assertEquals("R", read(new File(a.getFilesDir(), "dll/readme.txt")));
        assertFalse(new File(dll, "dll.zip").exists());
    }

    @Test
    public void downloadFallsBackOnFailureAndSkipsOnceInstalled() throws Exception {
        MainActivity a = start();
        serve(zip("lib/a.so", "A"));
        // The first URL returns 404, so the second is fetched next; the recorded order shows the
        // fallback came after the failure.
        a.downloadDll(base + "/missing", base + "/dll.zip");
        await(() -> new File(dllDir(a), "dll.config").exists() && progressDialogs(a) == 0);
        assertEquals(List.of("/missing", "/dll.zip"), requests);
        assertEquals("A", read(new File(a.getFilesDir(), "dll/lib/a.so")));

        requests.clear();
        a.downloadDll(base + "/dll.zip", null);
        // No request is expected, so there is nothing to poll for; the pause gives any background
        // download time to show up before the checks.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // With dll.config present, downloadDll makes no request and shows no progress dialog, even
        // with a null fallback.
        assertTrue(requests.isEmpty());
        assertEquals(0, progressDialogs(a));
    }

    @Test
    public void extractZipSkipsEntriesOutsideTheFolder() throws Exception {
        MainActivity a = start();
        File dest = new File(a.getCacheDir(), "out/dll");
        File zip = new File(a.getCacheDir(), "evil.zip");
        // "../x" would land beside dest, at out/x; only ok.txt may be written.
        Files.write(zip.toPath(), zip("../x", "bad", "ok.txt", "ok"));
        a.extractZip(zip, dest);
        assertEquals("ok", read(new File(dest, "ok.txt")));
        assertFalse(new File(dest.getParentFile(), "x").exists());
    }

    @Test
    public void pickedVideoOpensInThePlayerAfterTheAd() throws Exception {
        MainActivity a = start();
        // Autoplay is ticked before picking, so the player intent must carry autoplay as true.
        a.findViewById(R.id.autoplay_check_box).performClick();
        a.findViewById(R.id.select_video_button).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("video/*", picker.getType());

        Uri video = Uri.parse("content://media/external/video/media/7");
        // The picker's result is delivered as if the user had chosen this content URI.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(video));
        shadowOf(Looper.getMainLooper()).idle();
        // The player starts only once this dialog is dismissed.
        ShadowDialog.getLatestDialog().dismiss(); // the interstitial
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ConverterActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.toString(), player.getStringExtra("videoUri"));
        assertTrue(player.getBooleanExtra("autoplay", false));
    }

    @Test
    public void cancelledPickStartsNothing() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.select_video_button).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        // Clears the picker so the null checks below see only what the cancelled result started.
        shadowOf(a).clearNextStartedActivities();
        shadowOf(a).receiveResult(picker, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(a).getNextStartedActivityForResult());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void replaceLibraryInstallsThePickedZip() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.open_oss_licenses_button).performClick();
        // Item 0 of the licence popup opens a second popup; item 1 of that one asks for a zip to
        // install.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(0, 0);
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(1, 0);
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        assertEquals("application/zip", picker.getType());

        File zip = new File(a.getCacheDir(), "picked.zip");
        Files.write(zip.toPath(), zip("lib/b.so", "B"));
        // The checks come straight after the result with no idling, so the copy into the files
        // directory must finish within the result handling.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(zip)));
        assertEquals("B", read(new File(a.getFilesDir(), "dll/lib/b.so")));
        assertTrue(new File(dllDir(a), "dll.config").exists());
        // As after a download, the installed folder gets dll.config and keeps no dll.zip.
        assertFalse(new File(dllDir(a), "dll.zip").exists());
    }

    @Test
    public void licenceMenusOpenTheLicenceScreens() throws Exception {
        MainActivity a = start();
        OssLicensesMenuActivity.setActivityTitle(null);
        a.findViewById(R.id.open_oss_licenses_button).performClick();
        PopupMenu licences = ShadowPopupMenu.getLatestPopupMenu();
        // Item 1 of the licence popup starts the open-source licences list, whose title must be
        // the app's oss_licenses string.
        licences.getMenu().performIdentifierAction(1, 0);
        Intent oss = shadowOf(a).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), oss.getComponent().getClassName());
        assertEquals(a.getString(R.string.oss_licenses),
                Robolectric.buildActivity(OssLicensesMenuActivity.class, oss).setup().get().getTitle().toString());

        licences.getMenu().performIdentifierAction(0, 0);
        PopupMenu library = ShadowPopupMenu.getLatestPopupMenu();
        // Item 0 opens a new popup rather than reusing the first one.
        assertNotSame(licences, library);
        library.getMenu().performIdentifierAction(0, 0);
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // Item 0 of the library popup shows the licence asset through the WebView screen.
        assertEquals("https://appassets.androidplatform.net/assets/license.html", web.getStringExtra("url"));
    }

    @Test
    public void privacyPolicyOpensInTheWebView() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.open_privacy_policy_button).performClick();
        Intent web = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL is passed as the "url" extra exactly as getPrivacyUrl gives it.
        assertEquals(a.getPrivacyUrl().toString(), web.getStringExtra("url"));
    }

    @Test
    public void paidPremiumUnlockRemovesTheAds() throws Exception {
        MainActivity a = start();
        ((e.a.a.a.b) a.getPlayerView()).answerPaid(PREMIUM);
        // The premium product has already been answered as paid when the dialog opens.
        a.findViewById(R.id.show_premium_features_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = a.getSupportFragmentManager().findFragmentByTag(MainActivity.TAG);
        assertTrue(dialog instanceof PremiumFeaturesDialog);
        ViewGroup custom = ((PremiumFeaturesDialog) dialog).requireDialog().findViewById(androidx.appcompat.R.id.custom);
        // The first view in the dialog's custom area is clicked; the dialog must then be removed
        // and isAdEnabled must report true.
        custom.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        assertTrue(a.isAdEnabled());
    }

    @Test
    public void unpaidAdFreeUnlockKeepsTheAds() throws Exception {
        MainActivity a = start();
        a.findViewById(R.id.unlock_ad_free_option_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a paid answer, the unlock leaves isAdEnabled false and keeps the interstitial in
        // place.
        assertFalse(a.isAdEnabled());
        assertNotNull(a.getInterstitialAd());
    }
}
