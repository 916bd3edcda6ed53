/*
 * Robolectric tests of the frame viewer and frame list screens. Each test starts a screen with an
 * intent, waits for an interstitial, then clicks menus and buttons and answers the document
 * pickers with temporary files. Helpers build real PNG frames, find buttons inside dialog views,
 * close interstitials and poll the main looper. The checks read back the written PNG, zip and GIF
 * files and the toasts.
 */
package com.miviria.framebyframevideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callbacks.AdHost;
import app.callbacks.PremiumFeaturesDialog;
import app.callbacks.ProgressDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

/** The frame viewer and the frame list, driven through their menus, buttons and picker results. */
@RunWith(RobolectricTestRunner.class)
public class FrameScreensTest {
    /**
     * The product id that unlock and the failed-conversion test make answer as paid before buying
     * it.
     */
    private static final String PREMIUM = "com.miviria.framebyframevideoplayer.premium_features";
    /**
     * A fresh folder per test, for the frames and the picker outputs.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for at most 30 s. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Sleeps 20 ms between polls and idles the looper before each check, so callbacks posted
        // by background work can fire; the assertion fails once the deadline passes.
        for (long end = System.currentTimeMillis() + 30_000; ; Thread.sleep(20)) {
            idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    /** Starts the screen and waits until billing has answered unpaid and an interstitial is loaded. */
    private static <T extends Activity & AdHost> T start(Class<T> cls, Intent intent) throws Exception {
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Once the interstitial is loaded, closeAd will find a dialog after each ad-gated action.
        await(() -> activity.getInterstitialAd() != null);
        return activity;
    }

    /** A red PNG half as wide as the display, the width the frame list shows it at. */
    private static File png(File dir, String name) throws Exception {
        // On a display 1080 px wide this gives 540 × 303, since 540 × 9 / 16 truncates 303.75.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels / 2;
        Bitmap bitmap = Bitmap.createBitmap(width, width * 9 / 16, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private File frames() throws Exception {
        File dir = tmp.newFolder();
        // Six frames, so that the folder's own order is seldom frame order.
        for (int i = 5; i <= 10; i++) png(dir, String.format("%02d.png", i));
        return dir;
    }

    private static Intent list(File dir, long start) {
        // endFrameIndex is always 10 and fps always 5; only the start changes between tests.
        return new Intent().putExtra("saveDirPath", dir.getPath()).putExtra("startFrameIndex", start)
                .putExtra("endFrameIndex", 10L).putExtra("fps", 5);
    }

    /** Checks the picker the app asked for and answers it with the file. */
    private static Uri pick(Activity activity, String type, File file) {
        // Takes the picker the screen just started, so it must be called right after the click
        // that opens it.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals(type, picker.getType());
        Uri uri = Uri.fromFile(file);
        // A stream of its own: closing the resolver's ParcelFileDescriptor needs java.io opened on JDK 17.
        shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(uri, () -> {
            try {
                return new FileOutputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        // RESULT_OK with the file's URI as data is what the result handlers read through
        // getData().
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    private static void closeAd() {
        // The interstitial shows as the latest dialog; dismissing it and idling lets the action
        // behind it run.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();
    }

    private static View find(View view, String text) {
        // A depth-first search of the view tree for a Button whose text equals the given text; it
        // returns null when none matches.
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return view;
        // A view that is not a group fails the instanceof test, which ends the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void viewerShowsSavesAndSharesTheFrame() throws Exception {
        File frame = png(tmp.getRoot(), "frame.png");
        FrameViewerActivity activity = start(FrameViewerActivity.class, new Intent().putExtra("saveFilePath", frame.getPath()));
        // The frame from saveFilePath was decoded into the image view.
        assertNotNull(activity.frameImageView.getDrawable());

        shadowOf(activity).clickMenuItem(R.id.save_item);
        File out = tmp.newFile("out.png");
        Uri uri = pick(activity, "image/png", out);
        // The save waits for the interstitial, so there is no toast yet; closing the ad lets the
        // write and the toast happen.
        assertNull(ShadowToast.getTextOfLatestToast()); // the interstitial shows first
        closeAd();
        // ImageIO.read returns null for data it cannot decode, so this checks that a real image
        // was written.
        assertNotNull(ImageIO.read(out));
        assertEquals("Saved to : " + uri, ShadowToast.getTextOfLatestToast());

        shadowOf(activity).clickMenuItem(R.id.share_item);
        // Share is also behind an interstitial; the chooser starts only after the ad closes.
        closeAd();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The shared stream is a content URI of the app's file provider, backed by share.tmp.png
        // in the external cache.
        assertEquals("com.miviria.framebyframevideoplayer.fileprovider", stream.getAuthority());
        assertNotNull(ImageIO.read(new File(activity.getExternalCacheDir(), "share.tmp.png")));
    }

    @Test
    public void viewerCancelledSaveWritesNothing() throws Exception {
        File frame = png(tmp.getRoot(), "frame.png");
        FrameViewerActivity activity = start(FrameViewerActivity.class, new Intent().putExtra("saveFilePath", frame.getPath()));
        shadowOf(activity).clickMenuItem(R.id.save_item);
        File out = tmp.newFile("out.png");
        // A cancelled result with no data must leave the target empty and show no toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(0, out.length());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsFramesInTwoColumnsAndSavesOne() throws Exception {
        File dir = frames();
        // The start index is 8, yet all six files are expected, so the list shows the whole
        // folder.
        FrameListViewerActivity activity = start(FrameListViewerActivity.class, list(dir, 8));
        RecyclerView grid = activity.findViewById(R.id.image_recycler_view);
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(6, grid.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        View nine = null;
        for (int i = 0; i < 6; i++) {
            View item = grid.findViewHolderForAdapterPosition(i).itemView;
            String name = ((TextView) item.findViewById(R.id.text_view)).getText().toString();
            names.add(name);
            // Every item's bitmap must still be usable after binding.
            assertFalse(((BitmapDrawable) ((ImageView) item.findViewById(R.id.image_view)).getDrawable()).getBitmap().isRecycled());
            if (name.equals("09")) nine = item;
        }
        // Names appear without the ".png" suffix and in frame order, whatever order the folder
        // lists them in.
        assertEquals(Arrays.asList("05", "06", "07", "08", "09", "10"), names);

        nine.findViewById(R.id.save_button).performClick();
        File out = tmp.newFile("out.png");
        Uri uri = pick(activity, "image/png", out);
        closeAd();
        // Saving an item copies the source file byte for byte rather than re-encoding it.
        assertArrayEquals(Files.readAllBytes(new File(dir, "09.png").toPath()), Files.readAllBytes(out.toPath()));
        assertEquals("Saved to : " + uri, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listOfEmptyFolderShowsNoItems() throws Exception {
        FrameListViewerActivity activity = start(FrameListViewerActivity.class, list(tmp.newFolder(), 8));
        RecyclerView grid = activity.findViewById(R.id.image_recycler_view);
        assertEquals(0, grid.getAdapter().getItemCount());
        // No items also means no child views were laid out.
        assertEquals(0, grid.getChildCount());
    }

    /** Presses a premium button unpaid, then buys the premium features from the dialog it shows. */
    private static void unlock(FrameListViewerActivity activity, View button) {
        button.performClick();
        idle();
        PremiumFeaturesDialog dialog = (PremiumFeaturesDialog) activity.getSupportFragmentManager().findFragmentByTag(FrameListViewerActivity.TAG);
        // While unpaid, the click opens only the premium dialog and no picker.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        ((e.a.a.a.b) activity.getPlayerView()).answerPaid(PREMIUM);
        find(dialog.getDialog().getWindow().getDecorView(), activity.getString(R.string.unlock)).performClick();
        idle();
        // After the purchase, isAdEnabled() is true, which these screens treat as premium.
        assertTrue(activity.isAdEnabled());
    }

    @Test
    public void zipNeedsPremiumThenHoldsEveryFrame() throws Exception {
        FrameListViewerActivity activity = start(FrameListViewerActivity.class, list(frames(), 8));
        unlock(activity, activity.saveAsZipButton);

        // With premium on, the picker opens directly, and no ad is closed afterwards because
        // showInterstitialAd runs the toast at once.
        activity.saveAsZipButton.performClick();
        File out = tmp.newFile("out.zip");
        Uri uri = pick(activity, "application/zip", out);
        idle();
        Set<String> entries = new HashSet<>();
        try (ZipFile zip = new ZipFile(out)) {
            Collections.list(zip.entries()).forEach(e -> entries.add(e.getName()));
        }
        // The entries are compared as a set, because the zip's entry order follows the folder
        // listing.
        assertEquals(new HashSet<>(Arrays.asList("05.png", "06.png", "07.png", "08.png", "09.png", "10.png")), entries);
        assertEquals("Saved to : " + uri, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gifIsMadeByFfmpegFromTheFrames() throws Exception {
        FrameListViewerActivity activity = start(FrameListViewerActivity.class, list(frames(), 8));
        unlock(activity, activity.convertToGifButton);

        // Cancelling the save picker converts nothing.
        activity.convertToGifButton.performClick();
        // Cancelling the GIF picker must not leave a progress dialog under TAG.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FrameListViewerActivity.TAG));

        activity.convertToGifButton.performClick();
        File out = tmp.newFile("out.gif");
        pick(activity, "image/gif", out);
        // The conversion finishes later, so the test polls until the output has content.
        await(() -> out.length() > 0);
        // Every GIF file starts with "GIF8", the first four bytes of both GIF87a and GIF89a.
        assertEquals("GIF8", new String(Files.readAllBytes(out.toPath()), 0, 4, "US-ASCII"));
        idle();
        // The progress dialog is gone once the conversion has finished.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(FrameListViewerActivity.TAG));
    }

    @Test
    public void failedFfmpegCopiesNothingAndClosesTheProgress() throws Exception {
        // A start index of 20, past the end index of 10, gives the range for which this test
        // expects the conversion to fail.
        FrameListViewerActivity activity = start(FrameListViewerActivity.class, list(frames(), 20));
        ((e.a.a.a.b) activity.getPlayerView()).answerPaid(PREMIUM);
        // Buys premium directly instead of through the dialog that unlock uses.
        activity.purchase(PREMIUM);
        idle();

        activity.convertToGifButton.performClick();
        File out = tmp.newFile("out.gif");
        pick(activity, "image/gif", out);
        // Runs the pending fragment transaction, so the progress dialog is found under TAG at
        // once.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(FrameListViewerActivity.TAG) instanceof ProgressDialog);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(FrameListViewerActivity.TAG) == null);
        // The failed conversion leaves the chosen file empty, and the progress dialog has been
        // removed.
        assertEquals(0, out.length());
    }
}
