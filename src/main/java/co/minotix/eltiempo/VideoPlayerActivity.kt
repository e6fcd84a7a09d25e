/*
 * Loads the intent's video_url into a WebView with JavaScript on, and drives the page's first
 * video element with small scripts whose string answers arrive in VideoPathCallback and
 * VideoWebPathCallback. The receiver, the web client and the lifecycle callbacks post their work
 * to a main-looper handler as VideoPlayerRunnable, and the companion's @JvmStatic functions act on
 * the activity's private state from outside it. webView is set only when a URL was given, so each
 * script function needs onCreate to have got that far.
 */
package co.minotix.eltiempo

import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.drawable.Icon
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.Rational
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.adapters.VideoPathCallback
import app.adapters.VideoPlayerRunnable
import app.adapters.VideoWebPathCallback

/**
 * Plays the video that Dart asked for (channel com.zenritec/pip, launchPipActivity) in a web
 * player and moves it into picture-in-picture when the user leaves. The PiP play/pause action
 * reaches it through PipActionReceiver; closePipActivity reaches it as ACTION_CLOSE. When it
 * closes it tells Flutter through PipClosedReceiver (pipClosed, with the reason).
 */
class VideoPlayerActivity : AppCompatActivity() {

  private lateinit var webView: WebView
  private val handler = Handler(Looper.getMainLooper())
  /**
   * Starts true because invokeOnPageReady makes the page play on load; it picks the PiP action's
   * icon and label and changes only in toggleIsPlayingFlag.
   */
  private var isPlaying = true
  /**
   * Written into the page script as currentTime, which HTML media elements count in seconds, so
   * start_position 90 starts at 1:30.
   */
  private var startPosition = 0
  private var fullscreenOnly = false
  private var returnToFlutterOnExpand = false
  private var hidePipActions = false
  private var closeReason = "user_closed"

  private val receiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
      when (intent?.action) {
        ACTION_CLOSE -> {
          closeReason = "closed_from_flutter"
          finish()
        }
        // Posted rather than run inline, so the work runs on the main thread after onReceive has
        // returned.
        ACTION_INTERNAL_TOGGLE -> handler.post(VideoPlayerRunnable(this@VideoPlayerActivity, 1))
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val videoUrl = intent.getStringExtra("video_url")
    // Finishing here leaves webView unset and the receiver unregistered; onDestroy checks webView
    // for both and still broadcasts missing_video_url.
    if (videoUrl.isNullOrBlank()) {
      closeReason = "missing_video_url"
      finish()
      return
    }
    startPosition = intent.getIntExtra("start_position", 0)
    fullscreenOnly = intent.getBooleanExtra("fullscreen_only", false)
    returnToFlutterOnExpand = intent.getBooleanExtra("return_to_flutter_on_expand", false)
    hidePipActions = intent.getBooleanExtra("hide_pip_actions", false)

    webView = WebView(this)
    webView.settings.javaScriptEnabled = true
    // Lets the script's v.play() start playback without a tap on the page.
    webView.settings.mediaPlaybackRequiresUserGesture = false
    webView.webViewClient = PlayerWebViewClient(this)
    setContentView(webView)
    webView.loadUrl(videoUrl)

    val filter = IntentFilter().apply {
      addAction(ACTION_CLOSE)
      addAction(ACTION_INTERNAL_TOGGLE)
    }
    // Not exported, so broadcasts from other apps do not reach ACTION_CLOSE or the internal
    // toggle.
    ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
  }

  override fun onUserLeaveHint() {
    super.onUserLeaveHint()
    // A fullscreen-only player never shrinks into PiP.
    if (!fullscreenOnly) {
      enterPictureInPictureMode(pipParams())
    }
  }

  override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
    super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
    // Expanding back from PiP hands the video back to the Flutter screen when Dart asked for it.
    if (!isInPictureInPictureMode && returnToFlutterOnExpand && !isFinishing) {
      handler.post(VideoPlayerRunnable(this, 0))
    }
  }

  override fun onDestroy() {
    // The receiver is registered only after webView is assigned, so this one check covers both;
    // unregistering a receiver that was never registered would throw IllegalArgumentException.
    if (::webView.isInitialized) {
      unregisterReceiver(receiver)
      webView.destroy()
    }
    // setPackage keeps the broadcast inside this app, and it is sent on every destroy, including
    // the early one for a missing URL.
    sendBroadcast(Intent(ACTION_PIP_CLOSED).setPackage(packageName).putExtra("reason", closeReason))
    super.onDestroy()
  }

  private fun pipParams(): PictureInPictureParams {
    val builder = PictureInPictureParams.Builder().setAspectRatio(Rational(16, 9))
    if (!hidePipActions) {
      // Request code 0 with FLAG_UPDATE_CURRENT makes every call share one PendingIntent;
      // FLAG_IMMUTABLE gives the mutability flag that Android 12 and later require.
      val toggle = PendingIntent.getBroadcast(
        this,
        0,
        Intent(this, PipActionReceiver::class.java).setAction(PipActionReceiver.ACTION_PLAY_PAUSE),
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
      )
      val icon = if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
      val title = if (isPlaying) "Pausar" else "Reproducir"
      builder.setActions(listOf(RemoteAction(Icon.createWithResource(this, icon), title, title, toggle)))
    }
    return builder.build()
  }

  private fun refreshPipActions() {
    // Outside PiP there is nothing to update; the next onUserLeaveHint builds fresh params from
    // the current flag.
    if (isInPictureInPictureMode) {
      setPictureInPictureParams(pipParams())
    }
  }

  /**
   * Seeks to the start position and starts playback once the player page has loaded.
   */
  class PlayerWebViewClient(private val activity: VideoPlayerActivity) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
      super.onPageFinished(view, url)
      activity.handler.post(VideoPlayerRunnable(activity, 6))
    }

    companion object {
      @JvmStatic
      fun invokeOnPageReady(activity: VideoPlayerActivity) {
        // With startPosition 30 the script runs v.currentTime=30;v.play() and answers 'playing',
        // or 'no_video' when the page has no video element; only the first video in document order
        // is used.
        activity.webView.evaluateJavascript(
          "(function(){var v=document.querySelector('video');if(!v)return 'no_video';" +
            "v.currentTime=${activity.startPosition};v.play();return 'playing';})()",
          VideoPathCallback(0),
        )
        activity.handler.post(VideoPlayerRunnable(activity, 2))
        // Delayed one second: videoWidth and videoHeight read 0 until the video's metadata has
        // loaded, and dispatchOrientationResult ignores zero sizes.
        activity.handler.postDelayed(VideoPlayerRunnable(activity, 5), ORIENTATION_DETECTION_DELAY_MS)
      }
    }
  }

  companion object {
    private const val TAG = "VideoPlayerActivity"
    const val ACTION_CLOSE = "co.minotix.eltiempo.ACTION_CLOSE"
    const val ACTION_INTERNAL_TOGGLE = "co.minotix.eltiempo.ACTION_INTERNAL_TOGGLE"
    const val ACTION_PIP_CLOSED = "co.minotix.eltiempo.ACTION_PIP_CLOSED"
    private const val ORIENTATION_DETECTION_DELAY_MS = 1_000L

    /** Brings the Flutter screen back to the front, then closes the player. */
    @JvmStatic
    fun dispatchFinishAfterFlutter(activity: VideoPlayerActivity) {
      activity.closeReason = "returned_to_flutter"
      // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity, delivering the intent to its
      // onNewIntent and closing activities above it in its task instead of creating a new one.
      activity.startActivity(
        Intent(activity, MainActivity::class.java)
          .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP),
      )
      activity.finish()
    }

    @JvmStatic
    fun toggleVideoPlayback(activity: VideoPlayerActivity) {
      activity.webView.evaluateJavascript(
        "(function(){var v=document.querySelector('video');if(!v)return 'no_video';" +
          "if(v.paused){v.play();return 'playing';}v.pause();return 'paused';})()",
        VideoWebPathCallback(activity.webView, activity),
      )
    }

    @JvmStatic
    fun unmuteVideo(activity: VideoPlayerActivity) {
      activity.webView.evaluateJavascript(
        "(function(){var v=document.querySelector('video');if(!v)return 'no_video';v.muted=false;return 'unmuted';})()",
        VideoPathCallback(2),
      )
    }

    @JvmStatic
    fun toggleIsPlayingFlag(activity: VideoPlayerActivity) {
      // Flips the flag without asking the page, then redraws the PiP action only if the window is
      // in PiP.
      activity.isPlaying = !activity.isPlaying
      activity.refreshPipActions()
    }

    @JvmStatic
    fun dispatchOrientationScript(activity: VideoPlayerActivity) {
      activity.webView.evaluateJavascript(
        "(function(){var v=document.querySelector('video');if(!v)return '';return v.videoWidth+'x'+v.videoHeight;})()",
        VideoWebPathCallback(activity, activity.webView),
      )
    }

    @JvmStatic
    fun requestOrientationDetection(activity: VideoPlayerActivity) {
      activity.handler.post(VideoPlayerRunnable(activity, 4))
    }

    /** The toggle script answers "playing" or "paused" (JSON-quoted); anything else changes nothing. */
    @JvmStatic
    fun dispatchToggleResult(webView: WebView, activity: VideoPlayerActivity, value: String?) {
      // evaluateJavascript hands back JSON, so a string arrives quoted ("\"playing\"") and a
      // missing value as the text null; trimming the quotes leaves the bare word.
      val state = value?.trim('"')
      // Posts only when the page disagrees with the flag and the answer is known: 'paused' while
      // isPlaying is true posts, 'playing' while true does not, and 'no_video' never does.
      if ((state == "playing") != activity.isPlaying && (state == "playing" || state == "paused")) {
        activity.handler.post(VideoPlayerRunnable(activity, 3))
      }
      Log.i(TAG, "toggle -> $state")
    }

    /** A landscape video ("1280x720") turns the player to landscape; a portrait one to portrait. */
    @JvmStatic
    fun dispatchOrientationResult(webView: WebView, activity: VideoPlayerActivity, value: String?) {
      // "1280x720" becomes [1280, 720]; an empty answer splits to [""], which mapNotNull empties,
      // and "0x0" fails the positive check, so both return unchanged.
      val size = value?.trim('"')?.split('x')?.mapNotNull { it.toIntOrNull() }
      if (size == null || size.size != 2 || size[0] <= 0 || size[1] <= 0) return
      // A square video counts as landscape because of >=; the SENSOR variants still allow both
      // rotations of the chosen orientation.
      activity.requestedOrientation = if (size[0] >= size[1]) {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
      } else {
        ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
      }
    }

    @JvmStatic
    fun reportResumeResult(value: String?) {
      Log.i(TAG, "resume -> $value")
    }

    @JvmStatic
    fun reportPauseResult(value: String?) {
      Log.i(TAG, "pause -> $value")
    }

    @JvmStatic
    fun reportUnmuteResult(value: String?) {
      Log.i(TAG, "unmute -> $value")
    }
  }
}
