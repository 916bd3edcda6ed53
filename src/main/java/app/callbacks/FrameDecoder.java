/*
 * Background thread that plays the video into the surface. run opens the track whose index the
 * activity's metadata holds, starts a MediaCodec decoder on the surface and loops in decode until
 * the activity is destroyed. Other threads steer it only through volatile fields: isPlaying and
 * playbackSpeed set the pace, and the seek calls post a target that the loop takes on its next
 * pass. Each shown frame updates currentTimeUs and posts a FrameTimeTask to the UI thread, and a
 * finished seek posts onSeekComplete and CallbackRunner. The codec and the extractor are released
 * on every exit.
 */
package app.callbacks;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.miviria.framebyframevideoplayer.ConverterActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * The decoder thread: decodes the video track with MediaCodec into the surface, one frame at a
 * time at playbackSpeed times the video's pace while isPlaying, and seeks on request. It runs
 * until its activity is destroyed.
 */
public final class FrameDecoder extends Thread {
    public static final String TAG = FrameDecoder.class.getSimpleName();
    /**
     * Each dequeue waits at most 10 ms, so the loop checks for seeks and destruction often.
     */
    private static final long TIMEOUT_US = 10000;

    public final ConverterActivity activity;
    public final Uri videoUri;
    public final Surface surface;
    public volatile boolean isPlaying;
    public volatile double playbackSpeed = 1.0;
    public volatile Function0<Unit> onSeekStart;
    public volatile Function0<Unit> onSeekComplete;
    /** Called on the UI thread with each shown frame's time and the previous one's, in µs. */
    public volatile Function2<Long, Long, Unit> onFrameCallback;
    /** Called with the playback speed when decoding fails; the thread then ends. */
    public volatile Function1<Double, Unit> onErrorCallback;
    /** Run on the UI thread, through CallbackRunner, once a seek has shown its frame. */
    public volatile Function0<Unit> callback;
    /** True from a seek request until the decoder has shown its frame. */
    public volatile boolean isSeekPending;
    /**
     * -1 means no request is waiting. decode takes the value and resets it to -1.
     */
    private volatile long requestedSeekUs = -1;
    private volatile long currentTimeUs;
    private volatile long durationUs;

    /** The decoder starts by showing the frame at startTimeUs, or the first frame when null. */
    public FrameDecoder(ConverterActivity activity, Uri videoUri, Surface surface, Long startTimeUs) {
        super(TAG);
        setDaemon(true);
        this.activity = activity;
        this.videoUri = videoUri;
        this.surface = surface;
        // The first seek is queued here, so the loop shows a frame at once even while paused.
        seekToFrame(startTimeUs == null ? 0 : startTimeUs);
    }

    /** Current position in ms, rounded up so that it converts back to the frame shown. */
    public int getCurrentPositionMs() {
        // (33366 + 999) / 1000 gives 34, where plain division would give 33.
        return (int) ((currentTimeUs + 999) / 1000);
    }

    /** Current time in ms, with its fraction. */
    public double getCurrentTime() {
        return currentTimeUs / 1000.0;
    }

    public long getDurationMs() {
        return durationUs / 1000;
    }

    /** Seeks to timeMillis and returns that position in µs. */
    public long seekTo(int timeMillis) {
        long timeUs = timeMillis * 1000L;
        seekToFrame(timeUs);
        return timeUs;
    }

    /** Seeks to the frame shown at timeUs. */
    public void seekToFrame(long timeUs) {
        isSeekPending = true;
        requestedSeekUs = timeUs;
    }

    @Override
    public void run() {
        MediaExtractor extractor = new MediaExtractor();
        MediaCodec codec = null;
        try {
            extractor.setDataSource(activity, videoUri, null);
            // The track index is read from the activity's videoMetaData, which must be filled
            // before start.
            int track = activity.videoMetaData.getInt("videoTrackIndex");
            extractor.selectTrack(track);
            MediaFormat format = extractor.getTrackFormat(track);
            durationUs = format.getLong(MediaFormat.KEY_DURATION);
            codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            codec.configure(format, surface, null, 0);
            codec.start();
            decode(extractor, codec);
            codec.stop();
        } catch (Exception e) {
            Log.e(TAG, "Decoding failed", e);
            Function1<Double, Unit> onError = onErrorCallback;
            if (onError != null) {
                onError.invoke(playbackSpeed);
            }
        } finally {
            if (codec != null) {
                codec.release();
            }
            extractor.release();
        }
    }

    private void decode(MediaExtractor extractor, MediaCodec codec) throws InterruptedException {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        boolean ended = false;
        // seekTargetUs is the seek being served, or -1 in normal play. lastDecodedUs is the newest
        // frame decoded since that seek.
        long seekTargetUs = -1;
        long lastDecodedUs = -1;
        // Media time and wall-clock ms of the last shown frame, the base for pacing the next one.
        long lastShownUs = 0;
        long lastShownAtMs = 0;
        while (!activity.isDestroyed()) {
            if (ended && isPlaying) {
                // Playing again after the last frame starts over.
                ended = false;
                seekToFrame(0);
            }
            long requested = requestedSeekUs;
            if (requested >= 0) {
                requestedSeekUs = -1;
                seekTargetUs = requested;
                lastDecodedUs = -1;
                Function0<Unit> seekStart = onSeekStart;
                if (seekStart != null) {
                    seekStart.invoke();
                }
                // Decoding restarts at the sync frame before the target. Frames before the target
                // are decoded but not rendered.
                extractor.seekTo(requested, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
                // Without the flush, frames queued before the seek would still come out after it.
                codec.flush();
                inputDone = false;
                ended = false;
            }
            if (seekTargetUs < 0 && (!isPlaying || ended)) {
                Thread.sleep(10);
                continue;
            }
            if (!inputDone) {
                int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                if (inIndex >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(inIndex), 0);
                    // Queuing an empty end-of-stream buffer lets the codec drain its last frames.
                    if (size < 0) {
                        codec.queueInputBuffer(inIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            // Timeouts and format or buffer changes give negative values, and the next pass tries
            // again.
            int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (outIndex < 0) {
                continue;
            }
            boolean endOfStream = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            boolean show = info.size > 0 && (seekTargetUs < 0 || info.presentationTimeUs >= seekTargetUs);
            if (show && seekTargetUs < 0) {
                // Playback keeps the video's pace between frames, slowed by playbackSpeed.
                long dueAtMs = lastShownAtMs + (long) ((info.presentationTimeUs - lastShownUs) / 1000 / playbackSpeed);
                while ((System.nanoTime() / 1000000 < dueAtMs || !isPlaying) && requestedSeekUs < 0
                        && !activity.isDestroyed()) {
                    Thread.sleep(10);
                }
                // A seek that arrives during the wait drops this frame unrendered, so the seek is
                // served next.
                show = requestedSeekUs < 0;
            }
            codec.releaseOutputBuffer(outIndex, show);
            if (show) {
                Ref.LongRef previousUs = new Ref.LongRef();
                previousUs.element = lastShownUs;
                lastShownUs = info.presentationTimeUs;
                lastShownAtMs = System.nanoTime() / 1000000;
                currentTimeUs = lastShownUs;
                activity.runOnUiThread(new FrameTimeTask(outIndex, this, previousUs));
            }
            if (info.size > 0) {
                lastDecodedUs = info.presentationTimeUs;
            }
            // For example, seeking to 10 s in a 9.9 s video reaches the end of stream with nothing
            // shown, so the last decoded frame's time becomes a new request.
            if (endOfStream && !show && seekTargetUs >= 0 && lastDecodedUs >= 0 && requestedSeekUs < 0) {
                // A seek past the last frame seeks again to the last frame, to show it.
                requestedSeekUs = lastDecodedUs;
            }
            // A seek ends when its frame is shown or the stream ends, unless a newer request has
            // come in, which keeps isSeekPending true.
            if (seekTargetUs >= 0 && (show || endOfStream) && requestedSeekUs < 0) {
                seekTargetUs = -1;
                isSeekPending = false;
                // Read on the UI thread, so that the player's first seek also reaches the listener
                // that the activity sets after start().
                activity.runOnUiThread(() -> {
                    Function0<Unit> seekComplete = onSeekComplete;
                    if (seekComplete != null) {
                        seekComplete.invoke();
                    }
                });
                if (callback != null) {
                    activity.runOnUiThread(new CallbackRunner(this));
                }
            }
            // Reaching the end pauses playback. The check at the top of the loop restarts from 0
            // when isPlaying is set again.
            if (endOfStream) {
                ended = true;
                isPlaying = false;
            }
        }
    }
}
