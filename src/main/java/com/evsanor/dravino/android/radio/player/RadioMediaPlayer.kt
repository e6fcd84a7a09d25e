/*
 * Plays a RadioArticle's audio URL through Android MediaPlayer and reports player events to the
 * owner's Handler as numbered messages. initMediaPlayer must run first, because every other call
 * does nothing while mediaPlayer is null. setDataSource resets and prepares asynchronously, and
 * onPrepared then starts playback. When access is not granted and the track is longer than
 * DEMO_TIME_AMOUNT, a CountDownTimer stops playback at that limit and reports it like a normal
 * completion, and duration values are capped to the same limit.
 */
package com.evsanor.dravino.android.radio.player

import timber.log.Timber
import android.content.Context
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.PlaybackParams
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Message
import android.os.PowerManager
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.v2.util.tryGetMediaDuration
import io.reactivex.disposables.Disposable

internal class RadioMediaPlayer constructor(private val handler: Handler) : RadioPlayer,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener {

    private var subscriptionDuration: Disposable? = null

    private var article: RadioArticle? = null

    private var mediaPlayer: MediaPlayer? = null
    /**
     * Speed as a percentage of normal, so 100 means 1.0x; it is stored here so getSpeechRate
     * answers even without a player.
     */
    private var playbackRate = 100

    // Only a demo part is playable when access to the article isn't granted.
    private fun isTimerNeeded(): Boolean {
        // accessGranted() must be exactly false; a null article, or a player with no duration yet
        // (counted as 0), gives false.
        return (article?.article?.accessGranted() == false && (mediaPlayer?.duration ?: 0) > DEMO_TIME_AMOUNT)
    }

    override fun getCurrentPosition(): Long {
        return try {
            mediaPlayer?.currentPosition?.toLong() ?: 0
        } catch (err: Throwable) {
            Timber.e(err)
            0
        }
    }

    override fun getDuration(): Long {
        // For a demo, 15000 is reported even for a longer track.
        if (isTimerNeeded()) return DEMO_TIME_AMOUNT
        return try {
            mediaPlayer?.duration?.toLong() ?: 0
        } catch (err: Throwable) {
            Timber.e(err)
            0
        }
    }

    override fun getSpeechRate(): Int {
        return playbackRate
    }

    override fun initMediaPlayer(context: Context, language: String, forceUseEnglish: Boolean) {

        if (mediaPlayer == null) {
            mediaPlayer = MediaPlayer().apply {
                setAudioStreamType(AudioManager.STREAM_MUSIC)
            }
            mediaPlayer?.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK)
            // Returning false makes MediaPlayer also call onCompletion, and true prevents that.
            // Both unknown-error branches reset the player and post 101 when extra is -1, and 107
            // otherwise.
            mediaPlayer?.setOnErrorListener(MediaPlayer.OnErrorListener { mp, what, extra ->
                if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && extra == -1
                ) {
                    mp.reset()
                    handler.sendMessage(
                        Message.obtain(
                            null,
                            101
                        )
                    )
                    return@OnErrorListener false
                } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                    mp.reset()
                    handler.sendMessage(Message.obtain(null, 107))
                    return@OnErrorListener false
                } else {
                    return@OnErrorListener true
                }
            })
            mediaPlayer?.setOnCompletionListener(this)
            mediaPlayer?.setOnPreparedListener(this)
            mediaPlayer?.setOnBufferingUpdateListener(this)
        }
    }

    override fun isPlaying(): Boolean {
        return try {
            mediaPlayer?.isPlaying ?: false
        } catch (err: Throwable) {
            Timber.e(err)
            false
        }
    }

    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {}

    override fun onCompletion(mp: MediaPlayer) {
        // A pending 107 from the error listener suppresses 102, so a failure is not also reported
        // as a normal finish.
        if (!handler.hasMessages(107)) {
            handler.sendMessage(Message.obtain(null, 102))
        }
    }

    override fun onPrepared(mp: MediaPlayer) {
        // Playback starts before the saved rate is applied; start also launches the demo timer,
        // which relies on the duration known after preparation.
        start()
        val currentPlaybackRate = ServiceLocator.getInstance().userSettings.playbackRate
        setSpeechRate(currentPlaybackRate)
        handler.sendMessage(Message.obtain(null, 105))
    }

    override fun pause() {
        timer.cancel()
        try {
            mediaPlayer?.pause()
        } catch (err: Throwable) {
            Timber.e(err)
        }
    }

    override fun release() {
        timer.cancel()
        try {
            mediaPlayer?.release()
        } catch (err: Throwable) {
            Timber.e(err)
        }
    }

    override fun reset() {
        try {
            mediaPlayer?.reset()
        } catch (err: Throwable) {
            Timber.e(err)
        }
    }

    override fun seekTo(position: Long) {

        val playerDuration = mediaPlayer?.duration ?: 0
        // Duration is 0 before preparation, so early seeks are dropped; in demo mode the timer
        // restarts with a fresh window.
        if (playerDuration > 0) {
            if (isTimerNeeded()) {
                timer.cancel()
                timer.start()
            }
            try {
                mediaPlayer?.seekTo(position.toInt())
            } catch (err: Throwable) {
                Timber.e(err)
            }
        }
    }

    @Throws(Exception::class)
    override fun setDataSource(baseContext: Context, article: RadioArticle) {

        this.article = article

        // A new data source is accepted only after reset returns the player to idle; errors from
        // setDataSource propagate to the caller.
        mediaPlayer?.reset()

        mediaPlayer?.setDataSource(baseContext, Uri.parse(article.audioUrl))

        mediaPlayer?.prepareAsync()
    }

    override fun setSpeechRate(value: Int) {
        playbackRate = value

        runCatching {
            // A percentage becomes a speed factor, so 150 gives 1.5f; failures are only logged,
            // and playbackRate keeps the new value.
            mediaPlayer?.playbackParams = PlaybackParams().setSpeed(value * 1.0f / 100)
        }.onFailure { Timber.e(it) }
    }

    override fun start() {
        if (isTimerNeeded()) timer.start()
        try {
            mediaPlayer?.start()
        } catch (err: Throwable) {
            Timber.e(err)
        }
    }

    /**
     * Polls every 500 ms for one second beyond the demo limit; a tick at 14800 ms lets audio run
     * to about 15300 ms before stop and onCompletion post 102.
     */
    private val timer = object : CountDownTimer(DEMO_TIME_AMOUNT + 1000L, 500) {
        override fun onTick(millisUntilFinished: Long) {
            if (getCurrentPosition() >= DEMO_TIME_AMOUNT) {
                cancel()

                mediaPlayer?.stop()
                mediaPlayer?.let { onCompletion(it) }
            }
        }

        override fun onFinish() {}
    }

    /**
     * Caps the looked-up duration the way getDuration does, so 42000 for a non-granted article
     * becomes 15000; disposing the previous lookup leaves only the latest callback live.
     */
    fun tryGetMediaDuration(durationObtained: (Long) -> Unit) {
        if (!article?.audioUrl.isNullOrEmpty()) {
            subscriptionDuration?.dispose()
            subscriptionDuration = (article?.audioUrl ?: "").tryGetMediaDuration { duration ->
                val updatedDuration = if (article?.article?.accessGranted() == false
                    && duration > DEMO_TIME_AMOUNT) DEMO_TIME_AMOUNT else duration
                durationObtained.invoke(updatedDuration)
            }
        }
    }

    companion object {
        const val DEMO_TIME_AMOUNT = 15000L
    }
}
