/*
 * Creates and activates one media session in onCreate and publishes its token; all the car sees of
 * playback lives in that session's metadata and playback state, which the two getters read back.
 * currentQueue is replaced only when a category is listed, and the session callbacks and
 * skipToNext look news up in it by id as text. Playback starts through AndroidAutoManager:
 * buffering is shown at once, then playing or error when its callback answers.
 */
package co.minotix.eltiempo.androidauto

import android.net.Uri
import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import app.androidauto.support.CategoryLabels

/**
 * The car's view of the news audio: a root with one browsable folder per category and, in each,
 * the playable news that Flutter lists for it (getNewsForAndroidAuto, through AndroidAutoManager).
 * The car's transport controls go to Flutter, which plays the audio; Flutter reports back what
 * plays (syncSharedPlayerState, updatePlaybackState) and this service shows it on the car.
 */
class ElTiempoMediaBrowserService : MediaBrowserServiceCompat() {

  private lateinit var session: MediaSessionCompat
  /** The news of the category last opened on the car, in the car's order; skipToNext walks it. */
  private var currentQueue: List<Map<String, Any?>> = emptyList()
  /**
   * The id of what plays, as text; null after clearSharedPlayerState, which makes onPlay fall back
   * to the queue's first item.
   */
  private var currentNewsId: String? = null

  /**
   * Read back through the session's own controller, so it shows the last state set here, or null
   * before any.
   */
  val currentPlaybackState: PlaybackStateCompat?
    get() = session.controller.playbackState

  val currentMediaMetadata: MediaMetadataCompat?
    get() = session.controller.metadata

  override fun onCreate() {
    super.onCreate()
    session = MediaSessionCompat(this, TAG).apply {
      setCallback(SessionCallback())
      isActive = true
    }
    // The token must be set for car clients to connect to and control this session.
    sessionToken = session.sessionToken
    AndroidAutoManager.initialize(this)
  }

  override fun onDestroy() {
    AndroidAutoManager.onServiceDestroyed(this)
    session.release()
    super.onDestroy()
  }

  override fun onGetRoot(clientPackageName: String, clientUid: Int, rootHints: Bundle?): BrowserRoot {
    AndroidAutoManager.notifyAndroidAutoConnected()
    // Every client gets the same root, and each request for it marks the car as connected.
    return BrowserRoot(ROOT_ID, null)
  }

  override fun onLoadChildren(parentId: String, result: Result<MutableList<MediaBrowserCompat.MediaItem>>) {
    if (parentId == ROOT_ID) {
      // Answered at once: one browsable folder per category id, in CategoryLabels' order.
      result.sendResult(CategoryLabels.categoryIds.map { browsable(it, CategoryLabels.labelFor(it)) }.toMutableList())
      return
    }
    // The news arrive from Flutter asynchronously (or from the cached snapshot).
    result.detach()
    // Inside the lambda this is still the service, which onChildrenLoaded needs to store the
    // queue.
    AndroidAutoManager.requestNews({ news -> onChildrenLoaded(parentId, this, result, news) })
  }

  fun refreshContent() {
    // Invalidates every category and the root, so the car asks onLoadChildren again for what it
    // shows.
    CategoryLabels.categoryIds.forEach { notifyChildrenChanged(it) }
    notifyChildrenChanged(ROOT_ID)
  }

  /** What Flutter plays now: metadata from the shared state and a playing state at its position. */
  fun syncSharedPlayerState(state: Map<String, Any?>) {
    // Kept as text, the way currentQueue ids are compared, so a numeric 42 and "42" match.
    currentNewsId = state["id"]?.toString()
    // A duration of 95.5 seconds becomes 95500 ms; a missing or non-numeric value becomes 0.
    val durationMs = secondsToMillis(state["duration"])
    session.setMetadata(
      MediaMetadataCompat.Builder()
        .putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, currentNewsId)
        .putString(MediaMetadataCompat.METADATA_KEY_TITLE, state["title"]?.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, state["section"]?.toString())
        .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, state["imageUrl"]?.toString())
        .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, durationMs)
        .build(),
    )
    val playing = state["isPlaying"] == true
    setPlaybackState(
      if (playing) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
      secondsToMillis(state["currentTime"]),
      durationMs,
    )
  }

  fun clearSharedPlayerState(reason: String) {
    Log.d(TAG, "clear shared player state reason=$reason")
    currentNewsId = null
    session.setMetadata(null)
    setPlaybackState(PlaybackStateCompat.STATE_NONE, 0L, 0L)
  }

  fun pausePlaybackAt(positionMs: Long, durationMs: Long, reason: String) {
    Log.d(TAG, "pause at $positionMs/$durationMs reason=$reason")
    setPlaybackState(PlaybackStateCompat.STATE_PAUSED, positionMs, durationMs)
  }

  fun setPlaybackState(state: Int, positionMs: Long, durationMs: Long) {
    // The duration also goes in the extras under duration_ms, since a playback state has no
    // duration field of its own.
    val extras = Bundle().apply { putLong(EXTRA_DURATION_MS, durationMs) }
    session.setPlaybackState(
      PlaybackStateCompat.Builder()
        .setState(state, positionMs, if (state == PlaybackStateCompat.STATE_PLAYING) 1f else 0f)
        .setActions(TRANSPORT_ACTIONS)
        .setExtras(extras)
        .build(),
    )
  }

  /** Plays the news after the current one in the opened category; false when it is the last. */
  fun skipToNext(callback: (Boolean) -> Unit) {
    // With queue ids 7, 8, 9: current 8 gives index 1 and plays 9; current 9 finds nothing at
    // index 3 and answers false; an id not in the queue gives -1, and although getOrNull(0) exists
    // the index check answers false.
    val index = currentQueue.indexOfFirst { it["id"]?.toString() == currentNewsId }
    val next = currentQueue.getOrNull(index + 1)
    if (index < 0 || next == null) {
      callback(false)
      return
    }
    play(next) { result -> callback(result.success) }
  }

  private fun play(item: Map<String, Any?>, callback: (AndroidAutoManager.PlaybackCommandResult) -> Unit) {
    // The id must parse as an Int; a missing or non-numeric id fails before any session state
    // changes.
    val newsId = item["id"]?.toString()?.toIntOrNull()
    if (newsId == null) {
      callback(AndroidAutoManager.PlaybackCommandResult(success = false, message = "invalid_news_id"))
      return
    }
    setPlaybackState(PlaybackStateCompat.STATE_BUFFERING, 0L, 0L)
    AndroidAutoManager.playAudio(newsId, item) { result ->
      if (result.success) {
        // The item's own fields with two keys added: a positionMs of 2500 becomes 2.5 seconds,
        // which syncSharedPlayerState turns back into 2500 ms; a null position starts at 0.
        syncSharedPlayerState(item + mapOf("isPlaying" to true, "currentTime" to (result.positionMs ?: 0L) / 1000.0))
      } else {
        setPlaybackState(PlaybackStateCompat.STATE_ERROR, 0L, 0L)
      }
      callback(result)
    }
  }

  private inner class SessionCallback : MediaSessionCompat.Callback() {
    override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
      AndroidAutoManager.recordInteraction("play_from_media_id")
      // Ids not in the current queue are ignored, such as a status row or news of a category
      // listed earlier.
      val item = currentQueue.firstOrNull { it["id"]?.toString() == mediaId } ?: return
      play(item) { }
    }

    override fun onPlay() {
      AndroidAutoManager.recordInteraction("play")
      // Plays the current news when it is in the queue, else the first item; with an empty queue
      // nothing happens.
      val item = currentQueue.firstOrNull { it["id"]?.toString() == currentNewsId } ?: currentQueue.firstOrNull() ?: return
      play(item) { }
    }

    override fun onPause() {
      AndroidAutoManager.recordInteraction("pause")
      AndroidAutoManager.pauseAudio()
    }

    override fun onStop() {
      AndroidAutoManager.recordInteraction("stop")
      AndroidAutoManager.stopAudio()
    }

    override fun onSeekTo(pos: Long) {
      AndroidAutoManager.recordInteraction("seek")
      AndroidAutoManager.seekTo(pos)
    }

    override fun onSkipToNext() {
      AndroidAutoManager.recordInteraction("skip_to_next")
      skipToNext { didSkip -> Log.d(TAG, "skipToNext from car didSkip=$didSkip") }
    }
  }

  companion object {
    private const val TAG = "ET-AA:Service"
    const val ROOT_ID = "root"
    private const val EXTRA_DURATION_MS = "duration_ms"
    private const val TRANSPORT_ACTIONS = PlaybackStateCompat.ACTION_PLAY or PlaybackStateCompat.ACTION_PAUSE or
      PlaybackStateCompat.ACTION_STOP or PlaybackStateCompat.ACTION_SEEK_TO or
      PlaybackStateCompat.ACTION_SKIP_TO_NEXT or PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID

    /**
     * Answers the car for one category: its news from Flutter's list, or a single line with the
     * category's message while it is locked, offline or loading.
     */
    fun onChildrenLoaded(
      parentId: String,
      service: ElTiempoMediaBrowserService,
      result: Result<MutableList<MediaBrowserCompat.MediaItem>>,
      news: List<*>,
    ) {
      // The first true branch wins, so a category that is both locked and loading shows the lock
      // message.
      val status = when {
        AndroidAutoManager.isCategoryLocked(parentId) ->
          AndroidAutoManager.getCategoryMessage(parentId) ?: "Inicia sesión para escuchar esta lista"
        AndroidAutoManager.isCategoryLoading(parentId) -> "Cargando…"
        AndroidAutoManager.isCategoryOffline(parentId) -> "Sin conexión"
        parentId == "playlist" && AndroidAutoManager.isPlaylistLoginRequired() -> "Inicia sesión para escuchar esta lista"
        else -> null
      }
      if (status != null) {
        // A status row answers alone, with an id such as "news:status", browsable rather than
        // playable, and currentQueue stays as it was.
        result.sendResult(mutableListOf(browsable("$parentId:status", status)))
        return
      }
      val category = CategoryLabels.normalizeCategory(parentId)
      // Entries that are not maps are dropped, and keys are turned into text so each item is a
      // Map<String, Any?>.
      val items = news.filterIsInstance<Map<*, *>>()
        .filter { CategoryLabels.normalizeCategory(it["category"]?.toString().orEmpty()) == category }
        .map { item -> item.entries.associate { (key, value) -> key.toString() to value } }
      // Replaced on every listing, even by an empty list, so the queue follows the category the
      // car opened last.
      service.currentQueue = items
      result.sendResult(items.map { playable(it) }.toMutableList())
    }

    private fun browsable(id: String, title: String) = MediaBrowserCompat.MediaItem(
      MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).build(),
      MediaBrowserCompat.MediaItem.FLAG_BROWSABLE,
    )

    private fun playable(item: Map<String, Any?>) = MediaBrowserCompat.MediaItem(
      MediaDescriptionCompat.Builder()
        .setMediaId(item["id"]?.toString())
        .setTitle(item["title"]?.toString())
        .setSubtitle(item["section"]?.toString())
        .setIconUri(item["imageUrl"]?.toString()?.let(Uri::parse))
        .build(),
      MediaBrowserCompat.MediaItem.FLAG_PLAYABLE,
    )

    /** Flutter's shared state gives times in seconds (12.5 -> 12500 ms). */
    private fun secondsToMillis(value: Any?): Long = (((value as? Number)?.toDouble() ?: 0.0) * 1000.0).toLong()
  }
}
