/*
 * Connects a MediaBrowserCompat to the given service component as soon as it is constructed. Once
 * connected, it builds a MediaControllerCompat from the session token and exposes connection
 * status, playback state, metadata, progress and session events as LiveData.
 * MediaBrowserConnectionCallback creates the controller and seeds the LiveData with current
 * values; MediaControllerCallback keeps them updated and, while playing, polls the position every
 * second on the main looper. clear disconnects, stops playback and resets the state; sendCommand
 * does nothing until a controller exists.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.MutableLiveData

import kotlin.math.roundToInt

class RadioServiceConnection(
    context: Context,
    serviceComponent: ComponentName

) {

    /**
     * Must be declared before mediaBrowser because property initializers run in order and the
     * browser needs this callback; connect() starts immediately.
     */
    private val mediaBrowserConnectionCallback = MediaBrowserConnectionCallback(context)
    private val mediaBrowser = MediaBrowserCompat(
        context,
        serviceComponent,
        mediaBrowserConnectionCallback,
        null
    ).apply {
        connect()
    }

    /**
     * Stays null until onConnected; neither clear nor a suspension sets it back to null.
     */
    var mediaController: MediaControllerCompat? = null
        private set

    /**
     * Defaults go through postValue, so construction works on any thread; observers receive them
     * later on the main thread.
     */
    val isConnected = MutableLiveData<Boolean>().apply { postValue(false) }
    val playbackState = MutableLiveData<PlaybackStateCompat>().apply { postValue(EMPTY_PLAYBACK_STATE) }
    val nowPlaying = MutableLiveData<MediaMetadataCompat>().apply { postValue(NOTHING_PLAYING) }
    val unkownError = MutableLiveData<Boolean>().apply { postValue(false) }
    /**
     * No initial value; these flags are only ever set to true, by session events, and this class
     * never resets them.
     */
    val installTts = MutableLiveData<Boolean>()
    val installTtsLanguage = MutableLiveData<Boolean>()
    val playbackDuration = MutableLiveData<Int>()
    val playbackProgress = MutableLiveData<Int>()

    fun clear() {
        mediaBrowser.disconnect()
        mediaController?.transportControls?.stop()
        mediaController?.unregisterCallback(mediaBrowserConnectionCallback.mediaControllerCallback)
        // Passing null drives playbackState to EMPTY_PLAYBACK_STATE and ends the progress loop,
        // because its next tick finds no playing state.
        mediaBrowserConnectionCallback.mediaControllerCallback.onPlaybackStateChanged(null)
    }

    fun sendCommand(command: String, args: Bundle) {
        mediaController?.sendCommand(command, args, null)
    }

    fun subscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.subscribe(parentId, callback)
    }

    fun unsubscribe(parentId: String, callback: MediaBrowserCompat.SubscriptionCallback) {
        mediaBrowser.unsubscribe(parentId, callback)
    }

    inner class MediaBrowserConnectionCallback(private val context: Context)
        : MediaBrowserCompat.ConnectionCallback() {

        val mediaControllerCallback = MediaControllerCallback()

        override fun onConnected() {
            mediaController = MediaControllerCompat(context, mediaBrowser.sessionToken).apply {
                registerCallback(mediaControllerCallback)
                // Pushes the controller's current metadata and state straight away, so observers
                // need not wait for the next change.
                mediaControllerCallback.onMetadataChanged(metadata)
                mediaControllerCallback.onPlaybackStateChanged(playbackState)
            }

            isConnected.postValue(true)
        }

        override fun onConnectionSuspended() {
            isConnected.postValue(false)
        }

        override fun onConnectionFailed() {
            isConnected.postValue(false)
        }
    }

    inner class MediaControllerCallback : MediaControllerCompat.Callback() {
        private var lastPlaybackState: PlaybackStateCompat? = null
        private val handler = Handler(Looper.getMainLooper()) // Handler for delayed tasks

        // Tracks playback progress in seconds, updating every second while playing
        private fun trackPlaybackProgress() {
            lastPlaybackState?.let { state ->
                if (state.state == PlaybackStateCompat.STATE_PLAYING) {
                    // Extrapolates from the last reported position: 30000 ms reported, 2600 ms
                    // elapsed, speed 1.0 gives 32600, and 32.6 rounds to 33 seconds.
                    val elapsedTime = SystemClock.elapsedRealtime() - state.lastPositionUpdateTime
                    val currentPosition = state.position + elapsedTime * state.playbackSpeed

                    playbackProgress.postValue((currentPosition / 1000).roundToInt())
                }
            }

            // Schedule the next update if the state is still playing
            if (lastPlaybackState?.state == PlaybackStateCompat.STATE_PLAYING) {
                // The loop stops on the first tick that finds any state other than PLAYING;
                // BUFFERING also resets the progress to 0.
                handler.postDelayed({ trackPlaybackProgress() }, 1000) // Update every second
            } else if (lastPlaybackState?.state == PlaybackStateCompat.STATE_BUFFERING) {
                playbackProgress.postValue(0)
            }
        }

        override fun onMetadataChanged(metadata: MediaMetadataCompat?) {
            metadata?.apply {
                // The duration in milliseconds is truncated to Int; getLong yields 0 when the key
                // is absent.
                playbackDuration.postValue(
                    getLong(MediaMetadataCompat.METADATA_KEY_DURATION).toInt()
                )
            }

            // Null metadata, or metadata without a media ID, becomes NOTHING_PLAYING, so observers
            // never receive null.
            nowPlaying.postValue(
                if (metadata?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) == null) {
                    NOTHING_PLAYING
                } else {
                    metadata
                }
            )
        }

        override fun onPlaybackStateChanged(state: PlaybackStateCompat?) {
            lastPlaybackState = state

            if (state?.state == PlaybackStateCompat.STATE_PLAYING) {
                // Each transition into PLAYING starts a new polling chain, which keeps itself
                // going through postDelayed.
                trackPlaybackProgress()
            }

            playbackState.postValue(state ?: EMPTY_PLAYBACK_STATE)
        }

        override fun onQueueChanged(queue: MutableList<MediaSessionCompat.QueueItem>?) {}

        override fun onSessionDestroyed() {
            // Treated as a suspension: isConnected turns false, but the controller reference is
            // kept.
            mediaBrowserConnectionCallback.onConnectionSuspended()
        }

        override fun onSessionEvent(event: String?, extras: Bundle?) {
            super.onSessionEvent(event, extras)
            // Recognised events raise one-shot LiveData flags; any other event is ignored.
            when (event) {
                "SESSION_CHECK_TTS_INSTALLED" -> {
                    installTts.value = true
                }
                "SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED" -> {
                    installTtsLanguage.value = true
                }
                "SESSION_PLAYER_UNKNOWN_ERROR" -> {
                    unkownError.value = true
                }
                else -> {

                    // Ignore
                }
            }
        }
    }
}

/**
 * Placeholder metadata posted when nothing is playing, with a zero duration.
 */
val NOTHING_PLAYING: MediaMetadataCompat = MediaMetadataCompat.Builder()
    .apply {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, "")
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, 0L)
    }
    .build()

/**
 * STATE_NONE at position 0 and speed 0; it is used as the initial state and whenever the state is
 * null.
 */
val EMPTY_PLAYBACK_STATE: PlaybackStateCompat = PlaybackStateCompat.Builder()
    .setState(PlaybackStateCompat.STATE_NONE, 0, 0f)
    .build()
