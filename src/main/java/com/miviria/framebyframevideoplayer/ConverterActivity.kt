/*
 * Plays a shared or picked video one frame at a time on a SurfaceView through a FrameDecoder
 * thread, with this activity acting as the player behind a MediaController. onCreate reads the
 * video track's size, duration and optional frame rate into videoMetaData, which the frame and
 * time conversions, the frame picker and the dialogs read later. The first surfaceChanged starts
 * the decoder, whose callbacks update the frame counter and time labels and record the last
 * rendered time. Pausing shows a ruler picker scrolled to the current frame. Play time, speed and
 * play state go into the saved bundle and come back through startPlayer.
 */
package com.miviria.framebyframevideoplayer

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.hardware.display.DisplayManager
import android.media.MediaExtractor
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.PixelCopy
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.NumberPicker
import android.widget.PopupMenu
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.google.ads.consent.ConsentForm
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.tistory.dwfox.dwrulerviewlibrary.utils.DWUtils
import com.tistory.dwfox.dwrulerviewlibrary.view.ScrollingValuePicker

import app.callbacks.AdHost
import app.callbacks.CaptureState
import app.callbacks.ConverterView
import app.callbacks.ControlsToggleListener
import app.callbacks.DismissDialogListener
import app.callbacks.EndFramePickerListener
import app.callbacks.ExtractFramesListener
import app.callbacks.FrameDecoder
import app.player.support.FrameLoadRunnable
import app.callbacks.FramePickerScrollListener
import app.callbacks.FramePickerTouchListener
import app.callbacks.NoOpDialogListener
import app.callbacks.PickerValueListener
import app.callbacks.PixelCopyListener
import app.callbacks.PlaybackSpeedMenuListener
import app.callbacks.PlayerClickListener
import app.callbacks.PlayerMediaController
import app.callbacks.PopupOnClickListener
import app.callbacks.PremiumFeaturesDialog
import app.callbacks.PurchaseQueryListener
import app.callbacks.SeekCompleteRunnable
import app.player.support.SeekStartRunnable
import app.callbacks.StartFramePickerListener
import app.callbacks.TimePickerConfirmListener

import kotlin.jvm.internal.Ref
import kotlin.math.pow

import java.io.File
import java.io.FileOutputStream
import java.net.URL

import org.json.JSONObject

class ConverterActivity : AppCompatActivity(), SurfaceHolder.Callback, MediaController.MediaPlayerControl, AdHost, ConverterView {

    private val savedPlayTimeKey = "current_play_time_us"
    /**
     * Null until a frame is rendered or a bundle is restored; onFrameCallback overwrites it on
     * every frame. It is passed to FrameDecoder as the start position, so a decoder built by
     * startPlayer resumes at the last rendered frame.
     */
    private var savedPlayTimeUs: Long? = null
    private val savedPlaybackSpeedKey = "playback_speed"
    /**
     * Null when there is no saved state; otherwise startPlayer applies it after autoplay, so it
     * wins over the intent's autoplay flag.
     */
    private var savedPlaybackSpeed: Double? = null
    private val savedIsPlayingKey = "is_playing"
    private var savedIsPlaying: Boolean? = null
    private lateinit var videoUri: Uri
    /**
     * Always holds width, height, duration and videoTrackIndex; frameRate and frameCount exist
     * only when the track format has a frame rate, so getInt("frameRate") or getLong("frameCount")
     * throws a JSONException for such videos.
     */
    lateinit var videoMetaData: JSONObject
    /**
     * Assigned only in startPlayer, first reached from surfaceChanged. isPlaying, onDestroy and
     * onSaveInstanceState check isInitialized; the other members that use it assume the surface is
     * already up.
     */
    lateinit var playerThread: FrameDecoder
    /**
     * surfaceChanged fires on every format or size change of the surface; this flag keeps
     * startPlayer to the first one.
     */
    private var surfaceInitialized = false
    private lateinit var surfaceView: SurfaceView
    lateinit var frameCounterTextView: TextView
    lateinit var playerCenterLayout: LinearLayout
    private lateinit var seekStatusTextView: TextView
    private lateinit var launchFrameViewerButton: Button
    lateinit var playerBottomLayout: LinearLayout
    lateinit var playbackSpeedButton: Button
    lateinit var frameTimeTextView: TextView
    lateinit var framePicker: ScrollingValuePicker
    /**
     * True only while seekFramePicker runs its two programmatic scrolls, then reset to false.
     */
    @JvmField var seeking = false
    /**
     * Filled with context, uri and video size in onCreate before FrameLoadRunnable is posted to
     * its handler.
     */
    @JvmField val captureState = CaptureState()
    lateinit var openFrameViewerLauncher: ActivityResultLauncher<Intent>
    private lateinit var consentForm: ConsentForm
    private var premium = false
    private var privacyPolicyUrl: URL = URL("https://app-vendor.example//ffv-player-privacy-policy/")
    private val bannerAdUnitId = "YOUR_BANNER_AD_UNIT_ID"
    private lateinit var pickVideoLauncher: ActivityResultLauncher<Intent>
    private lateinit var billingClient: BillingClient
    private val interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    private lateinit var productDetailsList: List<ProductDetails>
    private var interstitialAd: InterstitialAd? = null
    private var adView: AdView? = null
    /**
     * The activity itself, returned by getContext.
     */
    private val hostContext: Context = this
    private var adContainer: FrameLayout? = null
    lateinit var mediaController: MediaController
    /**
     * Builds a new decoder on the surface starting from savedPlayTimeUs, starts it, then sets
     * playback state and callbacks. The restored speed and play flag are applied after autoplay,
     * so they override it. Each call makes a fresh isFirstSeek shared by all seek-complete
     * runnables of that decoder.
     */
    fun startPlayer() {
        val videoUri = getVideoUriFromIntent()
        val autoplay = intent.getBooleanExtra("autoplay", false)
        // A mutable box, starting at true, handed to every SeekCompleteRunnable of this decoder so
        // they all see one flag.
        val isFirstSeek = Ref.BooleanRef().apply { element = true }
        playerThread = FrameDecoder(this, videoUri, surfaceView.holder.surface, savedPlayTimeUs)
        playerThread.apply {
            start()
            if (autoplay) {
                isPlaying = true
            }
            savedPlaybackSpeed?.let { this.playbackSpeed = it }
            savedIsPlaying?.let { isPlaying = it }
            // Seek start and completion are forwarded to the UI thread as runnables bound to this
            // activity.
            onSeekStart = {
                runOnUiThread(SeekStartRunnable(this@ConverterActivity))
            }
            onSeekComplete = {
                runOnUiThread(SeekCompleteRunnable(this@ConverterActivity, isFirstSeek))
            }

            // Example at 30 fps: timeUs 2,700,000 gives frame 2,700,000 / 33,333 = 81 and the
            // label 00:00:02.700. The time fields are hours, minutes mod 60, seconds mod 60 and
            // milliseconds, so 3,723,456 ms reads 01:02:03.456. The second argument is ignored.
            onFrameCallback = { timeUs: Long, _: Long ->
                Log.d(TAG, "Render timeUs : $timeUs")
                val timeMs = timeUs / 1000
                val currentFrameIndex = timeUsToFrameIndex(timeUs)
                frameCounterTextView.text = "$currentFrameIndex ${getString(R.string.frame)}"
                frameTimeTextView.text = String.format("%02d:%02d:%02d.%03d", timeMs / 3600000, timeMs / 60000 % 60, timeMs / 1000 % 60, timeMs % 1000)
                savedPlayTimeUs = timeUs
            }

            // The replacement decoder starts at savedPlayTimeUs, the last frame shown before the
            // error, and then takes the speed the failed decoder reports, which overrides the
            // restored speed that startPlayer set.
            onErrorCallback = { speed: Double ->
                // 동일한 설정으로 프레임 디코딩 이어 갑니다.
                startPlayer()
                playerThread.playbackSpeed = speed
            }
        }
    }

    /**
     * The bitmap has the SurfaceView's pixel size, not the video's, so the capture is the scaled
     * picture on screen. PixelCopy copies asynchronously and reports to PixelCopyListener on the
     * surface view's handler.
     */
    fun captureFrame() {
        val bitmap = Bitmap.createBitmap(
            surfaceView.width, surfaceView.height, Bitmap.Config.ARGB_8888
        )
        val listener = PixelCopyListener(this, bitmap)
        // Request PixelCopy.
        PixelCopy.request(surfaceView, bitmap, listener, surfaceView.handler)
    }

    /**
     * Fits the video inside display 0's full pixel size while keeping its aspect. Example: a
     * 1920x1080 video (1.78) on a 1080x2340 portrait screen (0.46) is wider, so it gets width 1080
     * and height 1080 / 1.78 = 607; in landscape 2340x1080 (2.17) it is narrower, so height 1080
     * and width about 1920. Runs from onCreate and onConfigurationChanged.
     */
    fun adjustSurfaceAspect() {
        val videoWidth = videoMetaData.getInt("width")
        val videoHeight = videoMetaData.getInt("height")

        val videoAspect: Float = videoWidth.toFloat() / videoHeight.toFloat()
        val displayManager = ContextCompat.getSystemService(this, DisplayManager::class.java)
        val mainDisplay = displayManager?.getDisplay(0)!!
        val mainDisplayContext = createDisplayContext(mainDisplay)
        val mainScreenWidth = mainDisplayContext.resources.displayMetrics.widthPixels
        val mainScreenHeight = mainDisplayContext.resources.displayMetrics.heightPixels
        val mainScreenAspect: Float = mainScreenWidth.toFloat() / mainScreenHeight.toFloat()
        val layoutParams = surfaceView.layoutParams
        if (videoAspect > mainScreenAspect) {
            layoutParams.width = mainScreenWidth
            layoutParams.height = (mainScreenWidth / videoAspect).toInt()
        } else {
            layoutParams.height = mainScreenHeight
            layoutParams.width = (mainScreenHeight * videoAspect).toInt()
        }
        surfaceView.layoutParams = layoutParams
        Log.d(TAG, "video w : $videoWidth , h : $videoHeight")
        Log.d(TAG, "screen w : $mainScreenWidth , h : $mainScreenHeight")
        Log.d(TAG, "lp w : ${layoutParams.width} , h : ${layoutParams.height}")
    }

    /**
     * The dialog's unlock action starts a purchase of the premium product id.
     */
    fun showPremiumDialog() {
        val premiumFeaturesDialog = PremiumFeaturesDialog
            .newInstance(getString(R.string.premium_features), "")
        premiumFeaturesDialog.onUnlockListener = { purchase("com.miviria.framebyframevideoplayer.premium_features") }
        premiumFeaturesDialog.show(supportFragmentManager, TAG)
    }

    /**
     * initialValue is milliseconds, cut to Int for the picker. OK hands the picker's time to
     * callback through TimePickerConfirmListener, Cancel does nothing, and touching outside does
     * not dismiss the dialog.
     */
    fun showTimerPicker(initialValue: Long, callback: ((Long) -> Unit)) {
        val alertDialogBuilder = AlertDialog.Builder(this)
        val inflater = LayoutInflater.from(this)
        val customView = inflater.inflate(R.layout.dialog_timer_picker, null)
        val timePicker = customView.findViewById<SmartTimePicker>(R.id.time_picker)
        timePicker.setTimeInMillis(initialValue.toInt())
        alertDialogBuilder.setView(customView)
        alertDialogBuilder.setPositiveButton(
            getString(android.R.string.ok),
            TimePickerConfirmListener(timePicker, callback)
        )
        alertDialogBuilder.setNegativeButton(
            getString(android.R.string.cancel), NoOpDialogListener.INSTANCE
        )
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setTitle(getString(R.string.set_time))
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_converter)
        // onSaveInstanceState always writes all three keys, so after a recreation all three saved
        // fields become non-null here.
        savedInstanceState?.apply {
            savedPlayTimeUs = getLong(savedPlayTimeKey)
            savedPlaybackSpeed = getDouble(savedPlaybackSpeedKey)
            savedIsPlaying = getBoolean(savedIsPlayingKey)
        }
        videoUri = getVideoUriFromIntent()
        // The extractor is used only to read the track format and is released before the JSON is
        // built. first throws when the file has no video track.
        videoMetaData = MediaExtractor().run {
            setDataSource(this@ConverterActivity, videoUri, null)
            // The first video track; an audio track may come before it. FrameDecoder decodes the
            // same track.
            val videoTrackIndex = (0 until trackCount).first {
                getTrackFormat(it).getString(MediaFormat.KEY_MIME)!!.startsWith("video/")
            }
            val videoMetadata = getTrackFormat(videoTrackIndex)
            val videoWidth = videoMetadata.getInteger(MediaFormat.KEY_WIDTH)
            val videoHeight = videoMetadata.getInteger(MediaFormat.KEY_HEIGHT)
            val durationUs = videoMetadata.getLong(MediaFormat.KEY_DURATION)
            release()
            JSONObject()
                .put("width", videoWidth)
                .put("height", videoHeight)
                .put("duration", durationUs)
                .put("videoTrackIndex", videoTrackIndex).also {
                    // Without a frame rate neither frameRate nor frameCount is written, so
                    // optLong("frameCount", 0) later yields 0.
                    if (videoMetadata.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                        val frameRate = videoMetadata.getInteger(MediaFormat.KEY_FRAME_RATE)
                        // Multiplying before dividing keeps the sub-second tail: 2,500,000 µs at
                        // 30 fps gives 75 frames.
                        val frameCount = (durationUs * frameRate.toLong() / 1000000)
                        it.put("frameRate", frameRate)
                        it.put("frameCount", frameCount)
                    }
                    if (videoMetadata.containsKey(MediaFormat.KEY_BIT_RATE)) {
                        val videoBitrate = videoMetadata.getInteger(MediaFormat.KEY_BIT_RATE)
                        it.put("bitRate", videoBitrate)
                    }
                }
        }

        Log.d(TAG, "Picked videoUri : $videoUri")


        // Registering the callback is what leads to surfaceChanged and from there to startPlayer.
        surfaceView = findViewById(R.id.surfaceView)
        surfaceView.holder.addCallback(this)
        val playerTopLayout = findViewById<LinearLayout>(R.id.player_top_layout)
        frameCounterTextView = findViewById(R.id.frame_counter_text_view)
        playerCenterLayout = findViewById(R.id.player_center_layout)
        seekStatusTextView = findViewById(R.id.seek_status_text_view)
        launchFrameViewerButton = findViewById(R.id.launch_frame_viewer_button)
        playerBottomLayout = findViewById(R.id.player_bottom_layout)
        playbackSpeedButton = findViewById(R.id.playback_speed_button)
        frameTimeTextView = findViewById(R.id.frame_time_text_view)


        // Both launchers are registered during onCreate, as registerForActivityResult requires
        // before the activity starts; their result callbacks do nothing.
        openFrameViewerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        pickVideoLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { }

        captureState.context = this
        captureState.videoUri = videoUri
        // optInt returns 0 for a missing key, but width and height are always written above.
        val videoWidth = videoMetaData.optInt("width")
        val videoHeight = videoMetaData.optInt("height")
        captureState.width = videoWidth
        captureState.height = videoHeight
        captureState.handler.post(FrameLoadRunnable(captureState))

        surfaceView.setOnClickListener(ControlsToggleListener(this))

        // The controller calls back into this activity's start, pause, seekTo, getDuration and
        // getCurrentPosition.
        mediaController = PlayerMediaController(this)
        mediaController.setAnchorView(findViewById(R.id.player_layout))
        mediaController.setMediaPlayer(this)
        val playbackSpeedMenu = PopupMenu(this, playbackSpeedButton)
        // Each menu item's id and order equal its index in playbackSpeeds, the same list passed to
        // PlaybackSpeedMenuListener; labels read like "x 2.00" or "x 0.12".
        val playbackSpeeds = arrayListOf<Number>(2, 1.5, 1, .5, .25, .12, .1, .06, .03, .01)
        playbackSpeeds.forEachIndexed { i, speed ->
            val playbackSpeed = String.format("x %.02f", speed.toFloat())
            playbackSpeedMenu.menu.add(Menu.NONE, i, i, playbackSpeed)
        }
        playbackSpeedMenu.setOnMenuItemClickListener(PlaybackSpeedMenuListener(playbackSpeeds, this))
        playbackSpeedButton.setOnClickListener(PopupOnClickListener(playbackSpeedMenu))

        launchFrameViewerButton.setOnClickListener(PlayerClickListener(this))

        // 0 when the video has no frame rate, which gives the picker an empty 0..0 range.
        val frameCount = videoMetaData.optLong("frameCount", 0)
        Log.d(TAG, "frameCount : $frameCount")

        setupFramePickerScrollView(frameCount)

        // Runs after setContentView and the view lookups because it changes surfaceView's layout
        // params.
        adjustSurfaceAspect()

        setupAds(PurchaseQueryListener(this))

        loadConsentForm()
    }

    /**
     * The picker's multiple size grows with the digit count of frameCount: up to 9,999 frames it
     * is 100, 12,345 frames (5 digits) gives 10^3 = 1000, and 6 digits gives 10,000. The range is
     * 0..frameCount and the picker stays hidden until pause shows it.
     */
    private fun setupFramePickerScrollView(frameCount: Long) {
        framePicker = (findViewById<View>(R.id.video_frame_picker) as ScrollingValuePicker).apply {
            setViewMultipleSize(
                when (true) {
                    (frameCount.toString().length > 3) -> 10.0.pow(frameCount.toString().length - 2)
                        .toFloat()
                    else -> 100f
                }
            )
            setMaxValue(0f, frameCount.toFloat())
            setValueTypeMultiple(10)
            setInitValue(10f)
            visibility = View.GONE
        }
        framePicker.scrollView.setOnTouchListener(FramePickerTouchListener(this))
        framePicker.setOnScrollChangedListener(
            FramePickerScrollListener(this, frameCount)
        )
    }

    /**
     * Callers pass a frame index: pause and seekTo(Int) both convert positions to frames first. It
     * first scrolls to -frameCount and then to the target.
     */
    fun seekFramePicker(newPositionMicro: Float) {
        val frameCount = videoMetaData.getLong("frameCount").toFloat()
        seeking = true
        DWUtils.scrollToValue(framePicker.scrollView, -frameCount, frameCount, 0f, framePicker.viewMultipleSize)
        DWUtils.scrollToValue(framePicker.scrollView, newPositionMicro, frameCount, 0f, framePicker.viewMultipleSize)
        seeking = false
    }

    /**
     * The per-frame step is integer-divided first, so at 30 fps a frame is 33,333 µs and 2,700,000
     * µs gives frame 81; at 24 fps the step is 41,666 µs.
     */
    fun timeUsToFrameIndex(timeMicro: Long): Long {
        return timeMicro / (1000000 / videoMetaData.getInt("frameRate"))
    }

    /**
     * Uses the same truncated step: frame 81 at 30 fps gives 33,333 * 81 = 2,699,973 µs, slightly
     * before 2.7 s.
     */
    fun frameIndexToTimeUs(frameIndex: Long): Long {
        return 1000000 / videoMetaData.getInt("frameRate") * frameIndex
    }

    /**
     * When called, refits the surface to the new screen size and shows the banner only in
     * portrait.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustSurfaceAspect()
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showBannerAd()
        }
    }

    /**
     * Deletes the app's external cache directory with its contents, then detaches the decoder's
     * callbacks so a still-running decoder no longer writes into this activity's views or restarts
     * itself, and stops playback.
     */
    override fun onDestroy() {
        super.onDestroy()
        externalCacheDir?.deleteRecursively()
        // The decoder exists only once the surface has reached surfaceChanged.
        if (::playerThread.isInitialized) playerThread.apply {
            onFrameCallback = null
            onErrorCallback = null
            isPlaying = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // All three keys are written on every save, which onCreate relies on when restoring.
        outState.apply {
            // Before the first frame is rendered, the position is the start. Before the decoder
            // has started, the state is the one that startPlayer would give it.
            val started = ::playerThread.isInitialized
            putLong(savedPlayTimeKey, savedPlayTimeUs ?: 0)
            putDouble(savedPlaybackSpeedKey, if (started) playerThread.playbackSpeed else savedPlaybackSpeed ?: 1.0)
            putBoolean(savedIsPlayingKey, if (started) playerThread.isPlaying else savedIsPlaying ?: intent.getBooleanExtra("autoplay", false))
        }
    }

    /**
     * A share intent carries the video as EXTRA_STREAM, read with the typed getParcelableExtra on
     * API 33 and later; any other intent must carry a "videoUri" string extra. A share without a
     * stream fails at the !! or the cast.
     */
    fun getVideoUriFromIntent(): Uri {
        return when (intent?.action) {
            Intent.ACTION_SEND -> {
                if (Build.VERSION.SDK_INT >= 33) {
                    getIntent().getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
                } else {
                    getIntent().getParcelableExtra<Uri>(Intent.EXTRA_STREAM) as Uri
                }
            } else -> Uri.parse(getIntent().getStringExtra("videoUri"))
        }
    }

    /**
     * Seeks the player to timeMillis like the media controller does, then runs action on the UI
     * thread once the decoder has shown that frame.
     */
    fun seekTo(timeMillis: Long, action: () -> Any?) {
        // The callback clears itself before running action, so action runs for one shown frame
        // only, and a second call replaces any pending action.
        playerThread.callback = {
            playerThread.callback = null
            action()
        }
        seekTo(timeMillis.toInt())
    }

    /**
     * Frames come from a local decoder, so no buffering percentage is reported.
     */
    override fun getBufferPercentage(): Int {
        return 0
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    /**
     * Android calls surfaceChanged at least once after the surface is created, which makes it the
     * first point where the surface has a size for the decoder. show(0) keeps the controller up
     * until it is hidden.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        if (!surfaceInitialized) {
            startPlayer()
            surfaceInitialized = true
        }
        mediaController.show(0)
    }

    override fun canSeekBackward(): Boolean {
        return true
    }

    override fun canSeekForward(): Boolean {
        return true
    }

    override fun canPause(): Boolean {
        return true
    }

    /**
     * The controller may ask before the surface exists, so a missing decoder counts as not
     * playing.
     */
    override fun isPlaying(): Boolean {
        return ::playerThread.isInitialized && playerThread.isPlaying
    }

    /**
     * Stops the decoder, then reveals the frame picker and scrolls it to the paused frame; the
     * frame rate lookup throws for videos without one.
     */
    override fun pause() {
        playerThread.isPlaying = false

        framePicker.visibility = View.VISIBLE
        // Milliseconds are scaled by the frame rate before dividing, so 2,700 ms at 30 fps gives
        // frame 81.
        val frameIndex = playerThread.currentPositionMs.toLong() * 1000 *
                videoMetaData.getInt("frameRate").toLong() / 1000 / 1000
        seekFramePicker(frameIndex.toFloat())
    }

    /**
     * Both values come straight from the decoder; the MediaController reads them for its progress
     * bar.
     */
    override fun getDuration(): Int {
        return playerThread.durationMs.toInt()
    }

    override fun getCurrentPosition(): Int {
        return playerThread.currentPositionMs
    }

    /**
     * The decoder returns the position it sought to in microseconds, converted to a frame for the
     * picker: 2,500,000 µs at 30 fps is 2.5 * 30 = frame 75. show() then uses the controller's
     * default timeout.
     */
    override fun seekTo(timeMillis: Int) {
        playerThread.seekTo(timeMillis).also { pos ->
            val supposedSeekPositionFrameIndex = pos.toFloat() / 1000f / 1000f *
                    videoMetaData.getInt("frameRate").toFloat()
            seekFramePicker(supposedSeekPositionFrameIndex)
        }
        mediaController.show()
    }

    override fun getAudioSessionId(): Int {
        TODO("Not yet implemented")
    }

    /**
     * Resumes the decoder and hides the paused-state views, the center layout and the frame
     * picker.
     */
    override fun start() {
        playerThread.isPlaying = true
        playerCenterLayout.visibility = View.GONE
        framePicker.visibility = View.GONE
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_converter, menu)
        return true
    }

    // 메뉴 버튼이 클릭 됬을 때
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every handled item returns true; unknown ids go to the superclass.
        when (item.itemId) {
            R.id.launch_frame_viewer_item -> captureFrame()
            // Builds a range dialog whose two pickers both span 0..frameCount and start on the
            // current frame, computed from the decoder position turned into microseconds. Each
            // updater shows a frame's time: frame 81 at 30 fps is 2,699,973 µs, so 00:00:02.699.
            R.id.launch_frame_extractor_item -> {
                val alertDialogBuilder = AlertDialog.Builder(this)
                val inflater = LayoutInflater.from(this)
                val customView = inflater.inflate(R.layout.dialog_frame_range_picker, null)
                val startFramePicker = customView.findViewById<NumberPicker>(R.id.start_frame_picker)
                val endFramePicker = customView.findViewById<NumberPicker>(R.id.end_frame_picker)
                val startTimeTextView = customView.findViewById<TextView>(R.id.start_time_text_view)
                val endTimeTextView = customView.findViewById<TextView>(R.id.end_time_text_view)
                val setStartTimeButton = customView.findViewById<ImageView>(R.id.set_start_time_button)
                val setEndTimeButton = customView.findViewById<ImageView>(R.id.set_end_time_button)
                val frameCount = videoMetaData.optLong("frameCount", 0)
                val currentFrame = timeUsToFrameIndex(playerThread.currentPositionMs.toLong() * 1000)
                val startTimeUpdater: (Long) -> Unit = { frameIndex ->
                    val timeMs = frameIndexToTimeUs(frameIndex) / 1000
                    startTimeTextView.text = String.format(
                        "%02d:%02d:%02d.%03d", timeMs / 3600000, timeMs / 60000 % 60, timeMs / 1000 % 60, timeMs % 1000
                    )
                }
                val endTimeUpdater: (Long) -> Unit = { frameIndex ->
                    val timeMs = frameIndexToTimeUs(frameIndex) / 1000
                    endTimeTextView.text = String.format(
                        "%02d:%02d:%02d.%03d", timeMs / 3600000, timeMs / 60000 % 60, timeMs / 1000 % 60, timeMs % 1000
                    )
                }
                startFramePicker.setOnValueChangedListener(PickerValueListener(startTimeUpdater))
                endFramePicker.setOnValueChangedListener(PickerValueListener(endTimeUpdater))
                setStartTimeButton.setOnClickListener(
                    StartFramePickerListener(this@ConverterActivity,
                        startFramePicker, frameCount, startTimeUpdater)
                )
                setEndTimeButton.setOnClickListener(
                    EndFramePickerListener(
                        this@ConverterActivity,
                        endFramePicker, frameCount, endTimeUpdater
                    )
                )
                // Each picker's value is assigned after its maxValue so it is not clamped to the
                // earlier range.
                startFramePicker.maxValue = frameCount.toInt()
                startFramePicker.minValue = 0
                startFramePicker.value = currentFrame.toInt()
                endFramePicker.maxValue = frameCount.toInt()
                // Setting a NumberPicker value in code does not fire its value-changed listener,
                // so each label is filled by calling its updater directly.
                startTimeUpdater(startFramePicker.value.toLong())
                endFramePicker.minValue = 0
                endFramePicker.value = currentFrame.toInt()
                endTimeUpdater(endFramePicker.value.toLong())
                alertDialogBuilder.setView(customView)
                // OK passes both pickers to ExtractFramesListener; Cancel only dismisses the
                // dialog.
                alertDialogBuilder.setPositiveButton(
                    getString(android.R.string.ok),
                    ExtractFramesListener(startFramePicker, endFramePicker, this@ConverterActivity)
                )
                alertDialogBuilder.setNegativeButton(
                    getString(android.R.string.cancel), DismissDialogListener.INSTANCE
                )
                val alertDialog = alertDialogBuilder.create()
                alertDialog.setTitle(getString(R.string.extract_frame_images))
                alertDialog.setCanceledOnTouchOutside(false)
                alertDialog.show()
            }
            R.id.premium_features_item -> showPremiumDialog()
            // Buys the ad-free product directly, without a dialog.
            R.id.ad_free_item -> purchase("com.miviria.framebyframevideoplayer.ad_free_option")
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * Stores the BillingClient that getPlayerView returns; getPlayerView throws if called before
     * this.
     */
    override fun setPlayer(client: BillingClient) {
        billingClient = client
    }

    /**
     * Same portrait-only rule as onConfigurationChanged.
     */
    override fun showAd() {
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showBannerAd()
        }
    }

    /**
     * Returns the flag that setPersonalized writes.
     */
    override fun isAdEnabled(): Boolean {
        return premium
    }

    override fun getContext(): Context {
        return hostContext
    }

    override fun getAdUnitId(): String {
        return bannerAdUnitId
    }

    override fun getInterstitialAdUnitId(): String {
        return interstitialAdUnitId
    }

    /**
     * consentForm is lateinit, so this throws until setConsentForm has run; getItems likewise
     * needs setItems first.
     */
    override fun getConsentForm(): ConsentForm {
        return consentForm
    }

    override fun setConsentForm(value: ConsentForm) {
        consentForm = value
    }

    override fun getAdContainer(): FrameLayout? {
        return adContainer
    }

    override fun getPlayerView(): BillingClient {
        return billingClient
    }

    override fun getPrivacyUrl(): URL {
        return privacyPolicyUrl
    }

    override fun setAdContainer(layout: FrameLayout?) {
        adContainer = layout
    }

    override fun getItems(): List<ProductDetails> {
        return productDetailsList
    }

    override fun setItems(list: List<ProductDetails>) {
        productDetailsList = list
    }

    override fun getInterstitialAd(): InterstitialAd? {
        return interstitialAd
    }

    override fun setInterstitialAd(ad: InterstitialAd?) {
        interstitialAd = ad
    }

    override fun getAdView(): AdView? {
        return adView
    }

    override fun setAdView(adView: AdView?) {
        this.adView = adView
    }

    override fun setPersonalized(value: Boolean) {
        premium = value
    }


    /**
     * TAG is the class's simple name, used for logs and as the premium dialog's fragment tag.
     */
    companion object {
        @JvmField val TAG: String = ConverterActivity::class.java.simpleName

        /**
         * Writes the bitmap as capture.png in the app's external pictures folder, overwriting the
         * previous capture, since the stream truncates the file; PNG ignores the quality value.
         * Playback stops before the viewer opens. (1..10).random() > 5 holds for 6 through 10,
         * five of the ten values.
         */
        @JvmStatic
        fun saveCapturedFrame(activity: ConverterActivity, bitmap: Bitmap) {
            val captureFile = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "capture.png")
            if (!captureFile.exists()) {
                captureFile.createNewFile()
            }
            val stream = FileOutputStream(captureFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()
            activity.playerThread.isPlaying = false
            // Roughly half of the captures show an interstitial ad before opening the viewer.
            if ((1..10).random() > 5) {
                activity.showInterstitialAd { openFrameViewer(activity, captureFile) }
            } else {
                openFrameViewer(activity, captureFile)
            }
        }

        /**
         * The viewer gets the file's absolute path under "saveFilePath"; the launcher's result
         * callback does nothing with its result.
         */
        @JvmStatic
        fun openFrameViewer(activity: ConverterActivity, file: File) {
            val intent = Intent(activity, FrameViewerActivity::class.java)
            intent.putExtra("saveFilePath", file.absolutePath)
            activity.openFrameViewerLauncher.launch(intent)
        }
    }

}
