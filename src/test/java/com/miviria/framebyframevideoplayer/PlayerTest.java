/*
 * Plays a small generated video in ConverterActivity using Robolectric's media shadows. ffmpeg
 * writes the file once; each test registers a 30-sample track for its URI and a pass-through
 * decoder, and TimedExtractor gives the samples real times and seeking. open() builds the activity
 * and reports the surface, after which the player seeks, shows frames and updates the counter on
 * the main looper; waitFor idles that looper until the counter or a view reaches the expected
 * state. The tests cover stepping, seeking, speed, recreation, the ruler, capture, range
 * extraction, ads and frame-time arithmetic, and destroy() tears down each test's controller.
 */
package com.miviria.framebyframevideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.tistory.dwfox.dwrulerviewlibrary.view.ObservableHorizontalScrollView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/** The player: a 2.5 s, 12 fps video of 30 frames, frame n at n / 12 s, decoded by Robolectric's codec. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayerTest.TimedExtractor.class)
public class PlayerTest {

    /** The host's extractor, with the sample times and the seeking of a real one. */
    @Implements(MediaExtractor.class)
    public static class TimedExtractor extends ShadowMediaExtractor {
        /**
         * Index of the current sample, 0 to 29; it drives getSampleTime and is moved by advance
         * and seekTo.
         */
        private long sample;

        @Implementation
        protected boolean advance() {
            // The count goes up before the superclass advances, so getSampleTime already gives the
            // next sample's time.
            sample++;
            return super.advance();
        }

        @Implementation
        protected long getSampleTime() {
            // Integer division truncates: sample 12 gives 1,000,000 µs and sample 20 gives
            // 1,666,666 µs.
            return sample * 1_000_000 / 12;
        }

        /** Every frame is a sync frame: it goes to the last frame at or before timeUs. */
        @Implementation
        protected void seekTo(long timeUs, int mode) {
            // The +1 and −1 undo that truncation, so a time equal to a frame's time selects that
            // frame: 1,666,666 gives (1,666,667 × 12 − 1) / 1,000,000 = 20, while 1,666,665 gives
            // 19; any time past the end is capped at sample 29.
            sample = Math.min(29, ((timeUs + 1) * 12 - 1) / 1_000_000);
            // The shadow's fields are private, so the read position is moved by reflection; each
            // sample is 8 bytes, so sample n starts at byte 8n.
            int track = ReflectionHelpers.getField(this, "selectedTrackIndex");
            ((int[]) ReflectionHelpers.getField(this, "trackSampleReadPositions"))[track] = (int) sample * 8;
        }
    }

    /**
     * Written once for the class and shared by every test.
     */
    static File video;
    /**
     * Replaced by each open(), so destroy() always acts on the latest controller.
     */
    ActivityController<ConverterActivity> controller;
    ConverterActivity activity;

    @BeforeClass
    public static void makeVideo() throws Exception {
        video = File.createTempFile("video", ".mp4");
        // Needs ffmpeg on the path; it writes a 96×54 test pattern at 12 fps for 2.5 s.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=size=96x54:rate=12",
                "-t", "2.5", "-pix_fmt", "yuv420p", video.getPath()).redirectErrorStream(true).start();
        // Draining the merged output keeps ffmpeg from blocking on a full pipe before waitFor.
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
    }

    @Before
    public void registerTrack() {
        // A half-hour zone: the labels show the time in the video, not a clock time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        // The consent choice is stored before any activity starts; commit writes it at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).edit().putBoolean("personalized", true).commit();
        addVideoTrack(Uri.fromFile(video));
        // The decoder copies each input buffer to its output unchanged, using 8-byte buffers to
        // match the 8-byte samples.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(8, 8, (in, out) -> out.put(in)));
    }

    static void addVideoTrack(Uri uri) {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 96, 54);
        // 2,500,000 µs at 12 fps is the 30 frames; the sample data is 30 × 8 bytes, one 8-byte
        // sample per frame.
        format.setLong(MediaFormat.KEY_DURATION, 2_500_000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 12);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null), format, new byte[30 * 8]);
    }

    @After
    public void destroy() {
        // Also called mid-test before reopening; the @After call then tears down the reopened
        // activity.
        controller.pause().stop().destroy();
    }

    ConverterActivity open(boolean autoplay, Bundle state) {
        return open(new Intent().putExtra("videoUri", Uri.fromFile(video).toString()).putExtra("autoplay", autoplay), state);
    }

    ConverterActivity open(Intent intent, Bundle state) {
        controller = Robolectric.buildActivity(ConverterActivity.class, intent);
        // Passing a saved Bundle to setup makes the activity restore from it, as after recreation.
        controller = state == null ? controller.setup() : controller.setup(state);
        activity = controller.get();
        // Reports the surface at the video's 96×54 size by calling the callback directly; the
        // playback tests need this, while leavingBeforeTheSurfaceIsReadyKeepsAutoplay skips it.
        activity.surfaceChanged(activity.<android.view.SurfaceView>findViewById(R.id.surfaceView).getHolder(), 0, 96, 54);
        return activity;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 1500 passes of 20 ms, about 30 s plus idling time; each pass runs posted
        // main-thread work first.
        for (int i = 0; i < 1500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    String counter() {
        return activity.frameCounterTextView.getText().toString();
    }

    @Test
    public void playsFrameByFrame() throws Exception {
        open(false, null);
        // The frame count follows from the registered duration and frame rate.
        assertEquals(30, activity.videoMetaData.getLong("frameCount"));
        View surface = activity.findViewById(R.id.surfaceView);
        // The surface keeps the video's 96:54 shape, so its height is width × 54 / 96.
        assertEquals(54 * surface.getLayoutParams().width / 96, surface.getLayoutParams().height);
        // Paused after its first seek, the player shows the ruler.
        waitFor(() -> counter().equals("0 frame") && activity.framePicker.getVisibility() == View.VISIBLE);

        // 1000 ms is frame 12 at 12 fps, so the time label reads exactly one second.
        activity.seekTo(1000);
        // The seek status, shown while seeking, is gone once the seek has shown its frame.
        waitFor(() -> counter().equals("12 frame") && activity.playerCenterLayout.getVisibility() == View.GONE);
        assertEquals("00:00:01.000", activity.frameTimeTextView.getText().toString());

        activity.findViewById(R.id.playback_speed_button).performClick();
        // Menu item 0 sets double speed, which the button shows as x 2.00.
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener().onMenuItemClick(
                ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(0));
        assertEquals(2.0, activity.playerThread.playbackSpeed, 0);
        assertEquals("x 2.00", ((TextView) activity.findViewById(R.id.playback_speed_button)).getText().toString());

        // The controller is showing at first, so one tap hides it and the next shows it again.
        surface.performClick();
        assertFalse(activity.mediaController.isShowing());
        surface.performClick();
        assertTrue(activity.mediaController.isShowing());

        // Frame 20 shows at 1,666,666 µs; pausing there moves the ruler to it, as recreation does.
        activity.seekTo(1666);
        waitFor(() -> counter().equals("20 frame"));
        activity.pause();
        assertEquals(20, rulerValue(), 0.1);
        Bundle state = new Bundle();
        // The paused frame, the speed and the ruler are saved, and all must come back in the
        // recreated activity, which must still be paused.
        controller.saveInstanceState(state);
        destroy();
        open(false, state);
        // The ruler catches up after the frame shows, so the wait also covers its value.
        waitFor(() -> counter().equals("20 frame") && rulerValue() > 19.9);
        assertEquals(20, rulerValue(), 0.1);
        assertEquals(2.0, activity.playerThread.playbackSpeed, 0);
        assertFalse(activity.isPlaying());

        activity.start();
        // Playing hides the ruler; playback then stops by itself on the last frame, 29.
        assertEquals(View.GONE, activity.framePicker.getVisibility());
        waitFor(() -> counter().equals("29 frame") && !activity.isPlaying());
    }

    @Test
    public void videoTrackAfterAnAudioTrackPlays() throws Exception {
        // An audio track is registered for the URI first, so the player must skip it and use the
        // video track that follows.
        Uri uri = Uri.parse("file:///audio-first.mp4");
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(RuntimeEnvironment.getApplication(), uri, null),
                MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 2), new byte[8]);
        addVideoTrack(uri);
        open(new Intent().putExtra("videoUri", uri.toString()), null);
        // Width 96 comes from the video format, which shows the video track was chosen.
        assertEquals(96, activity.videoMetaData.getInt("width"));
        waitFor(() -> counter().equals("0 frame"));
    }

    @Test
    public void leavingBeforeTheSurfaceIsReadyKeepsAutoplay() throws Exception {
        Intent intent = new Intent().putExtra("videoUri", Uri.fromFile(video).toString()).putExtra("autoplay", true);
        // The surface is never reported before the state is saved, so autoplay has not yet begun;
        // the restored activity must still start playing.
        controller = Robolectric.buildActivity(ConverterActivity.class, intent).setup();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        destroy();
        open(intent, state);
        assertTrue(activity.isPlaying());
        waitFor(() -> counter().equals("29 frame") && !activity.isPlaying());
    }

    float rulerValue() {
        // Scroll offset divided by pixels per frame; e.g. a 300 px view gives 1000 px per frame,
        // so a scrollX of 20000 reads as frame 20.
        return activity.framePicker.getScrollView().getScrollX() / pixelsPerFrame();
    }

    /** The ruler's 30 frames span 100 widths of its scroll view. */
    float pixelsPerFrame() {
        return 100f * activity.framePicker.getScrollView().getWidth() / 30;
    }

    @Test
    public void sharedVideoWithAutoplayPlaysToTheEnd() throws Exception {
        // A shared video arrives as EXTRA_STREAM on ACTION_SEND instead of as a videoUri extra.
        open(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(video)).putExtra("autoplay", true), null);
        assertTrue(activity.isPlaying());
        waitFor(() -> counter().equals("29 frame") && !activity.isPlaying());
    }

    @Test
    public void rulerSnapsToAFrameAndSeeksThere() throws Exception {
        open(false, null);
        waitFor(() -> counter().equals("0 frame") && activity.framePicker.getVisibility() == View.VISIBLE);
        // Lets the ruler lay out before it is scrolled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ObservableHorizontalScrollView scrollView = activity.framePicker.getScrollView();
        float pixelsPerFrame = pixelsPerFrame();
        // Scrolls 5.6 frames in; on release the ruler snaps to the nearest frame, 6.
        scrollView.scrollTo(Math.round(5 * pixelsPerFrame + pixelsPerFrame * 0.6f), 0);
        scrollView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Advances the looper clock so delayed callbacks from the scroll view's stop detection
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        waitFor(() -> counter().equals("6 frame"));
        // Frame 6 is at 500,000 µs, which is 500 ms.
        assertEquals(500, activity.getCurrentPosition());

        // Past the last frame, the ruler clamps to frameCount and the last frame shows.
        scrollView.listener.onScrollStopped(Math.round(40 * pixelsPerFrame), 0);
        waitFor(() -> counter().equals("30 frame"));
        // The label reads 30 × 83,333 µs = 2,499,990 µs as 00:00:02.499, because one frame's
        // length is truncated to 83,333 µs.
        assertEquals("00:00:02.499", activity.frameTimeTextView.getText().toString());
        // The extractor caps seeks at sample 29, whose time of 2,416,666 µs is reported as 2417
        // ms.
        assertEquals(2417, activity.getCurrentPosition());
    }

    @Test
    public void captureOpensTheFrameViewer() throws Exception {
        open(false, null);
        waitFor(() -> counter().equals("0 frame"));
        activity.findViewById(R.id.launch_frame_viewer_button).performClick();
        Intent viewer = nextStarted();
        assertEquals(FrameViewerActivity.class.getName(), viewer.getComponent().getClassName());
        File capture = new File(viewer.getStringExtra("saveFilePath"));
        // The frame is written as capture.png and must decode as a bitmap with a real width.
        assertEquals("capture.png", capture.getName());
        assertTrue(BitmapFactory.decodeFile(capture.getPath()).getWidth() > 0);
    }

    /** The next started activity, once the interstitial that may come first is closed. */
    Intent nextStarted() throws InterruptedException {
        // Waits for either a started activity or a showing dialog whose class is exactly Dialog
        // rather than a subclass, which here is the interstitial.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().getClass() == Dialog.class
                && ShadowDialog.getLatestDialog().isShowing());
        if (shadowOf(activity).peekNextStartedActivity() == null) {
            // Dismissing the interstitial lets the pending start go ahead once the looper idles.
            ShadowDialog.getLatestDialog().dismiss();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void extractsAFrameRange() throws Exception {
        open(false, null);
        activity.seekTo(1666);
        waitFor(() -> counter().equals("20 frame"));
        Dialog range = openRangeDialog();
        NumberPicker start = range.findViewById(R.id.start_frame_picker);
        NumberPicker end = range.findViewById(R.id.end_frame_picker);
        // Both pickers run up to the frame count, 30.
        assertEquals(30, start.getMaxValue());
        assertEquals(30, end.getMaxValue());
        // The start defaults to the current frame, and the end label shows frame 20's time,
        // 1,666,660 µs, as 00:00:01.666.
        assertEquals(20, start.getValue());
        assertEquals("00:00:01.666", ((TextView) range.findViewById(R.id.end_time_text_view)).getText().toString());

        // The set-time button seeks there, then the time picker, left at its time, keeps the frame.
        range.findViewById(R.id.set_start_time_button).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != range);
        // The time picker is an AlertDialog opened on top of the range dialog.
        AlertDialog timer = (AlertDialog) ShadowDialog.getLatestDialog();
        timer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, start.getValue());
        assertEquals("00:00:01.666", ((TextView) range.findViewById(R.id.start_time_text_view)).getText().toString());

        // Frames 20 to 25 inclusive give six PNGs, each named by its index.
        end.setValue(25);
        ((AlertDialog) range).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Fetched while extraction may still run and the fragment is still added, so its final
        // state can be checked afterwards.
        app.callbacks.ProgressDialog progress = (app.callbacks.ProgressDialog)
                activity.getSupportFragmentManager().findFragmentByTag(ConverterActivity.TAG);
        // A working copy of the video in the external cache; it must be gone once extraction
        // finishes.
        File copied = new File(activity.getExternalCacheDir(), "video");
        Intent list = nextStarted();
        assertEquals(FrameListViewerActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(20, list.getLongExtra("startFrameIndex", -1));
        assertEquals(25, list.getLongExtra("endFrameIndex", -1));
        // The list viewer receives the range and the frame rate, 12.
        assertEquals(12, list.getIntExtra("fps", -1));
        String[] frames = new File(list.getStringExtra("saveDirPath")).list();
        java.util.Arrays.sort(frames);
        assertEquals("[20.png, 21.png, 22.png, 23.png, 24.png, 25.png]", java.util.Arrays.toString(frames));
        assertFalse(copied.exists());
        // Progress ends at 100 and the dialog is removed.
        assertEquals(100, progress.progress);
        assertFalse(progress.isAdded());

        // An end one frame before the start extracts nothing.
        Dialog empty = openRangeDialog();
        // An end of 19, before the start of 20: the list viewer still opens, on an empty folder.
        empty.<NumberPicker>findViewById(R.id.end_frame_picker).setValue(19);
        ((AlertDialog) empty).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(0, new File(nextStarted().getStringExtra("saveDirPath")).list().length);
    }

    Dialog openRangeDialog() {
        // Selects the extractor menu item by id, as the toolbar would.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.launch_frame_extractor_item));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void menuOpensPremiumAndBuysAdFree() throws Exception {
        open(false, null);
        // The banner ad must load before the layout checks.
        waitFor(() -> activity.isAdLoaded());
        assertEquals(2, activity.getItems().size());
        assertEquals(activity.getAdView(), activity.getAdContainer().getChildAt(0));
        // The banner sits below the player's buttons, not over them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View capture = activity.findViewById(R.id.launch_frame_viewer_button);
        int[] button = new int[2];
        int[] ad = new int[2];
        capture.getLocationInWindow(button);
        activity.getAdContainer().getLocationInWindow(ad);
        // The button's bottom edge must be at or above the ad container's top, with both visible
        // and the ad given a height.
        assertTrue(capture.isShown() && activity.getAdView().getHeight() > 0 && button[1] + capture.getHeight() <= ad[1]);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.premium_features_item));
        shadowOf(Looper.getMainLooper()).idle();
        // The premium item shows PremiumFeaturesDialog under the activity's TAG.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ConverterActivity.TAG)
                instanceof app.callbacks.PremiumFeaturesDialog);

        ((e.a.a.a.b) activity.getPlayerView()).answerPaid("com.miviria.framebyframevideoplayer.ad_free_option");
        // With the ad-free product answered as paid, choosing the item makes isAdEnabled true, and
        // the banner then no longer counts as loaded.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.ad_free_item));
        waitFor(() -> activity.isAdEnabled());
        assertFalse(activity.isAdLoaded());
    }

    @Test
    public void frameIndexAndTimeConvertWithTheTruncatedFrameLength() throws Exception {
        open(false, null);
        // At 30 fps, one frame's length is truncated to 33,333 µs.
        activity.videoMetaData.put("frameRate", 30);
        // 1,000,000 / 33,333 is 30 with a remainder, so one second falls in frame 30.
        assertEquals(30, activity.timeUsToFrameIndex(1_000_000));
        // Frame 30 maps back to 30 × 33,333 = 999,990 µs, short of a full second.
        assertEquals(999_990, activity.frameIndexToTimeUs(30));
        TextView label = new TextView(activity);
        new unnamed.TimeLabelUpdater(1, activity, label).invoke(60L);
        // 60 frames are 60 × 33,333 = 1,999,980 µs, so the label reads 00:00:01.999.
        assertEquals("00:00:01.999", label.getText().toString());
    }
}
