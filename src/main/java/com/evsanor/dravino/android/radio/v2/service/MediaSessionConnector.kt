/*
 * Connects an Android MediaSessionCompat to the radio playback stack. Session callbacks and custom
 * commands choose a RadioDataProvider, build a RadioPlayer for it and forward transport controls
 * to that player. The provider decides which article plays and reports changes through
 * onArticleChanged, which leads to playArticle. The player reports back through Message codes
 * handled by IncomingHandler, which drive preparation, duration updates, skipping and a switch to
 * text-to-speech. Each state change is republished through updatePlaybackState and updateMetadata,
 * which also move the service in and out of foreground through the injected lambdas; destroy
 * releases the player, the receiver and audio focus.
 */
package com.evsanor.dravino.android.radio.v2.service

import timber.log.Timber
import android.app.Notification
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.os.ResultReceiver
import android.os.SystemClock
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.DataProviderEvent
import com.evsanor.dravino.android.radio.events.NothingToPlay
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioData
import com.evsanor.dravino.android.radio.model.RadioPreconditions
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.radio.player.RadioMediaPlayer
import com.evsanor.dravino.android.radio.player.RadioPlayer
import com.evsanor.dravino.android.radio.player.RadioTtsPlayer
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider
import com.evsanor.dravino.android.radio.provider.IssueRadioDataProvider
import com.evsanor.dravino.android.radio.provider.RadioDataProvider
import com.evsanor.dravino.android.radio.provider.SingleArticleRadioDataProvider
import com.evsanor.dravino.android.radio.service.AudioServiceUtils
import com.evsanor.dravino.android.reading.nativeflow.adapters.DataProvider
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.rx.RxBus


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt

/**
 * Owns the current player, provider and article, which are read and replaced by the session
 * callback and the player message handler.
 */
class MediaSessionConnector(
    private val context: Context,
    private val session: MediaSessionCompat,
    private val radioRepository: RadioRepository,
    private val browseTree: BrowseTree,
    private val analyticsService: AnalyticsService,
    private val stopService: () -> Unit,
    private val postNotification: () -> Notification?,
    private val startForeground: (Notification) -> Unit,
    private val stopForeground: () -> Unit
) : AudioServiceUtils.AudioServiceListener {

    /**
     * Kept so destroy can unregister it; registerHeadsetReceiver creates one only while this is
     * null, so repeated calls do not register twice.
     */
    private var headsetConnectionReceiver: BroadcastReceiver? = null
    /**
     * Either a RadioMediaPlayer or a RadioTtsPlayer; it is released before being replaced, and
     * each new instance gets its own Handler wrapping a fresh IncomingHandler.
     */
    private var player: RadioPlayer? = null
    private var audioServiceUtils = AudioServiceUtils()
    /**
     * The article last passed to playArticle; onPrepared, the duration callbacks and the
     * text-to-speech switch use it to refresh metadata or restart playback.
     */
    private var article: RadioArticle? = null
    /**
     * Milliseconds; reset to 0 for each article and filled in from the player once it is prepared,
     * then published as METADATA_KEY_DURATION.
     */
    private var articleDuration = 0L
    /**
     * Builds the date half of the browse tree media id "cid|yyyyMMdd" that updateMetadata uses to
     * look up album art.
     */
    private val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)

    private var radioDataProvider: RadioDataProvider? = null
    /**
     * Derived from the player's type, so it changes only when player is reassigned.
     */
    private val isTtsMode: Boolean
        get() = player is RadioTtsPlayer

    /**
     * The noisy-audio receiver is registered at construction, so destroy is needed even if
     * playback never starts.
     */
    init {
        session.setCallback(MediaSessionCallback())
        registerHeadsetReceiver()
    }

    fun destroy() {
        player?.release()
        headsetConnectionReceiver?.let {
            context.unregisterReceiver(it)
        }
        headsetConnectionReceiver = null
        audioServiceUtils.abandonAudioFocus(context)
    }

    /**
     * Switches only from text-to-speech to the media player, when the provider reports isUseTts
     * false; the opposite switch happens in IncomingHandler on code 107.
     */
    private fun changePlayerIfRequired() {
        if (isTtsMode && radioDataProvider?.isUseTts == false) {
            player?.let {
                it.release()
                player = RadioMediaPlayer(Handler(IncomingHandler()))
                initPlayer()
            }
        }
    }

    private fun handleCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {

        when (command) {
            "COMMAND_TTS_INSTALLED" -> {
                // Re-initialises the existing player, then restarts the current article from the
                // beginning through playArticle.
                initPlayer()
                article?.let { playArticle(it) }
            }

            "COMMAND_TTS_FORCE_ENGLISH" -> {
                // Passes forceUseEnglish true to initMediaPlayer without restarting the current
                // article.
                initPlayer(true)
            }

            //запуск плеера
            "COMMAND_INIT_RADIO_PROVIDER" -> {
                // A provider is built only once; onPlayFromMediaId clears it first so that a new
                // one can be built.
                if (radioDataProvider == null) {
                    val cid = extras?.getString("issue_cid")
                    val articleId = extras?.getString("issue_article_id")
                    val page = extras?.getInt("issue_page", 0) ?: 0
                    // Null extras, or extras holding issue_cid, take the issue path; with null
                    // extras, cid and articleId are null and page is 0.
                    if (extras == null || extras.containsKey("issue_cid")) {
                        val radioPreconditions = RadioPreconditions(articleId, page)
                        val language = extras?.getString("issue_article_language", null)
                        // A missing or unparsable issue_date falls back to the current date, and a
                        // parse failure is logged.
                        val date: Date = try {
                            val dateString = extras?.getString("issue_date")
                            dateString?.let { SimpleDateFormat("yyyyMMdd", Locale.US).parse(it) }
                                ?: Date()
                        } catch (e: Exception) {
                            Timber.e(e)
                            Date()
                        }

                        val serviceName = extras?.getString("issue_service_name")
                        val navigationService =
                            ServiceLocator.getInstance().serviceManager.getByNameOrDefault(
                                serviceName
                            )
                        // The library item is looked up by cid together with the parsed date.
                        val issue = ServiceLocator.getInstance().myLibraryCatalog.findItem(cid, date)
                        radioDataProvider = IssueRadioDataProvider(
                            issue,
                            navigationService,
                            radioRepository,
                            language,
                            cid,
                            date,
                            radioPreconditions
                        )
                    } else {
                        // extras cannot be null here, because null extras took the branch above. A
                        // DataProvider leads to the home feed provider and an Article to the
                        // single article provider; any other object leaves radioDataProvider null.
                        val key = extras.getInt("shared_object_key")
                        when (val sharedObject =
                            ServiceLocator.getInstance().navigationController.getSharedObject(key)) {
                            is DataProvider -> {
                                radioDataProvider = HomeFeedRadioDataProvider(
                                    articleId,
                                    sharedObject,
                                    SmartFlowConfig.getInstance().value?.radioAudioUrl
                                )
                            }
                            is Article -> {
                                radioDataProvider = SingleArticleRadioDataProvider(sharedObject)
                            }
                        }
                    }

                    // When no provider was built, isUseTts == true is false, so a RadioMediaPlayer
                    // is created and the later provider calls do nothing.
                    player?.release()
                    player = if (radioDataProvider?.isUseTts == true)
                        RadioTtsPlayer(Handler(IncomingHandler()))
                    else
                        RadioMediaPlayer(Handler(IncomingHandler()))
                    // The listener is attached before getData so that the first article change is
                    // seen; events whose reason is NothingToPlay are ignored.
                    radioDataProvider?.onArticleChanged { event: ArticleChangedEvent ->
                        if (event.reason != NothingToPlay) {
                            changePlayerIfRequired()
                            playArticle(event.article)
                        }
                    }

                    // The player is initialised with the provider's language, or an empty string
                    // when it has none.
                    initPlayer()

                    // Posts the provider on the default RxBus before its data has loaded.
                    radioDataProvider?.let {
                        RxBus.getDefault().postEvent(DataProviderEvent(it))
                    }
                    // Once the data arrives, the provider plays its current article, which reaches
                    // playArticle through the listener above; errors are only logged.
                    radioDataProvider?.getData({ _: RadioData ->
                        radioDataProvider?.playCurrentArticle()
                    }, {
                        Timber.e(it)
                    })
                }
            }
        }
    }

    private fun initPlayer(forceUseEnglish: Boolean = false) {
        player?.initMediaPlayer(context, radioDataProvider?.language ?: "", forceUseEnglish)
    }

    /**
     * Runs on player code 105. A duration under 1000 ms is treated as unknown, and
     * RadioMediaPlayer is asked for it asynchronously. Audio focus is requested before the state
     * and metadata are published.
     */
    private fun onPrepared() {
        articleDuration = player?.getDuration() ?: 0L

        if (articleDuration < 1_000) {
            tryGetMediaDuration()
        }

        audioServiceUtils.requestAudioFocus(context, this)
        updatePlaybackState()
        article?.let { updateMetadata(it) }
    }

    /**
     * The duration is reset so metadata shows 0 until the player is prepared; the state stays
     * BUFFERING until the player sends code 105.
     */
    private fun playArticle(article: RadioArticle) {
        articleDuration = 0L
        this.article = article
        player?.reset()
        player?.setDataSource(context, article)
        updatePlaybackState(PlaybackStateCompat.STATE_BUFFERING)
        updateMetadata(article)
    }

    /**
     * Used by the headset receiver, by audio focus loss, by onPause and before a new media id is
     * played; it gives up focus and deactivates the session before pausing.
     */
    private fun playPause() {
        audioServiceUtils.abandonAudioFocus(context)
        player?.pause()
        session.isActive = false
        updatePlaybackState()
    }

    /**
     * Mirrors playPause: it takes focus and activates the session before starting the player.
     */
    private fun playResume() {
        audioServiceUtils.requestAudioFocus(context, this)
        session.isActive = true
        player?.start()
        updatePlaybackState()
    }

    /**
     * Runs on player code 106 and takes the player's current duration even if it is short.
     */
    private fun recalculateDuration() {
        articleDuration = player?.getDuration() ?: 0L
        article?.let { updateMetadata(it) }
    }

    /**
     * ACTION_AUDIO_BECOMING_NOISY triggers playPause through HeadsetConnectionReceiver.
     */
    private fun registerHeadsetReceiver() {
        if (headsetConnectionReceiver == null) {
            headsetConnectionReceiver = HeadsetConnectionReceiver { playPause() }
            val filter = IntentFilter()
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
            context.registerReceiver(headsetConnectionReceiver, filter)
        }
    }

    /**
     * Only a RadioMediaPlayer can supply this; the as? cast skips the text-to-speech player. The
     * callback stores the duration and republishes metadata.
     */
    private fun tryGetMediaDuration() {
        (player as? RadioMediaPlayer)?.tryGetMediaDuration {
            articleDuration = it
            article?.let { article ->
                updateMetadata(article)
            }
        }
    }

    /**
     * Album art comes from the browse tree entry keyed "issueCid|yyyyMMdd". With no article date
     * the key ends in "|", for example "abc|", and a missing entry gives a null bitmap.
     */
    private fun updateMetadata(article: RadioArticle) {
        val formattedDate = article.articleDate?.let {
            dateFormatter.format(it)
        } ?: ""
        session.setMetadata(
            MediaMetadataCompat.Builder().apply {
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, article.id)
                putString(MediaMetadataCompat.METADATA_KEY_MEDIA_URI, article.audioUrl)
                putString(MediaMetadataCompat.METADATA_KEY_TITLE, article.title)
                putString(MediaMetadataCompat.METADATA_KEY_ARTIST, article.issueTitle)
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM, article.displaySection)

                putBitmap(
                    MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
                    browseTree.getMediaMetadataByMediaId("${article.issueCid}|$formattedDate")
                        ?.getBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART)
                )
                putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ART_URI, article.imageUrl)
                putLong(MediaMetadataCompat.METADATA_KEY_DURATION, articleDuration)

            }.build()
        )
    }

    /**
     * The default state comes from isPlaying, and nothing happens while there is no player. The
     * speech rate is kept as a percentage, so a rate of 150 is published as speed 1.5.
     */
    private fun updatePlaybackState(
        state: Int = if (player?.isPlaying() == true) PlaybackStateCompat.STATE_PLAYING else PlaybackStateCompat.STATE_PAUSED,
    ) {
        player?.let {
            val stateBuilder = PlaybackStateCompat.Builder()
                .setActions(
                    PlaybackStateCompat.ACTION_PLAY or
                            PlaybackStateCompat.ACTION_PAUSE or
                            PlaybackStateCompat.ACTION_SKIP_TO_NEXT or
                            PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS or
                            PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                )
                .setState(
                    state,
                    it.getCurrentPosition(),
                    it.getSpeechRate() / 100f,
                    SystemClock.elapsedRealtime()
                )
            session.setPlaybackState(stateBuilder.build())

            // The service stays in the foreground only while playing. Otherwise the notification
            // is reposted only for STATE_PAUSED, not for BUFFERING, and foreground is dropped in
            // both cases.
            if (it.isPlaying()) {
                postNotification()?.let {
                    startForeground.invoke(it)
                }
            } else {
                if (state == PlaybackStateCompat.STATE_PAUSED) {
                    postNotification()
                }
                stopForeground.invoke()
            }
        }
    }

    /**
     * Permanent or transient loss pauses playback; any other value, including ducking and gain,
     * resumes it. The notification is reposted after either.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                session.isActive = false
                playPause()
            }
            else -> {
                session.isActive = true
                playResume()
            }
        }
        postNotification()
    }

    /**
     * Each override calls super and then delegates to the connector's methods.
     */
    inner class MediaSessionCallback : MediaSessionCompat.Callback() {

        override fun onCommand(command: String?, extras: Bundle?, cb: ResultReceiver?) {
            super.onCommand(command, extras, cb)
            handleCommand(command, extras, cb)
        }

        override fun onPlay() {
            super.onPlay()
            playResume()
        }

        override fun onPause() {
            super.onPause()
            playPause()
        }

        override fun onPlayFromMediaId(mediaId: String?, extras: Bundle?) {
            super.onPlayFromMediaId(mediaId, extras)
            // Pauses and drops the current provider so that handleCommand builds a new one for
            // this media id.
            if (radioDataProvider != null) {
                playPause()
                radioDataProvider = null
            }
            // Ids of the form "X|Y|Z" give cid X, issue date Y and article id Z; "X|Y" leaves the
            // article id null. The date is parsed as yyyyMMdd in handleCommand.
            if (mediaId?.contains('|') == true) {
                val cid = mediaId?.split('|')?.firstOrNull()
                val issueDate = mediaId?.split('|')?.getOrNull(1)
                val issueArticleId = mediaId?.split('|')?.getOrNull(2)

                cid?.let { analyticsService.PR_Car_Listen(cid) }
                val issueParams = Bundle().apply {
                    putString("issue_cid", cid)
                    putString("issue_date", issueDate)
                    putString("issue_article_id", issueArticleId)
                }
                handleCommand(
                    "COMMAND_INIT_RADIO_PROVIDER",
                    issueParams,
                    null
                )
            } else {
                // Other ids are turned into a Bundle by the navigation controller, using the
                // browse tree's top stories provider.
                val radioArguments =
                    ServiceLocator.getInstance().navigationController.getRadioArguments(
                        mediaId,
                        browseTree.getTopStoriesDataProvider()
                    )
                handleCommand(
                    "COMMAND_INIT_RADIO_PROVIDER",
                    radioArguments,
                    null
                )
            }
        }

        override fun onSetPlaybackSpeed(speed: Float) {
            super.onSetPlaybackSpeed(speed)
            // The speed is stored as a rounded percentage, for example 1.25 becomes 125.
            player?.setSpeechRate((speed * 100).roundToInt())
            updatePlaybackState()
        }

        override fun onRewind() {
            super.onRewind()
            player?.let {
                // Jumps back 15 s; only a RadioMediaPlayer is clamped at 0. For example, 10_000
                // becomes -5_000 and then 0, while a text-to-speech player receives -5_000 as it
                // is.
                var newPosition = it.getCurrentPosition() - 15_000
                val isBound = newPosition < 0
                if (isBound && it is RadioMediaPlayer) {
                    newPosition = 0
                }
                it.seekTo(newPosition)
                updatePlaybackState()
            }
        }

        override fun onFastForward() {
            super.onFastForward()
            player?.let {
                // Jumps forward 15 s; only a RadioMediaPlayer is clamped to its duration.
                var newPosition = it.getCurrentPosition() + 15_000
                val exceed = newPosition > it.getDuration()
                if (exceed && it is RadioMediaPlayer) {
                    newPosition = it.getDuration()
                }
                it.seekTo(newPosition)
                updatePlaybackState()
            }
        }

        override fun onStop() {
            super.onStop()
            // Stopping is left entirely to the service through the injected lambda.
            stopService.invoke()
        }

        override fun onSkipToNext() {
            super.onSkipToNext()
            // The provider picks the next article and reports it through onArticleChanged.
            radioDataProvider?.playNextArticle(true)
        }

        override fun onSkipToPrevious() {
            super.onSkipToPrevious()
            radioDataProvider?.playPrevArticle()
        }

        override fun onSeekTo(pos: Long) {
            super.onSeekTo(pos)
            player?.seekTo(pos)
            updatePlaybackState()
        }
    }

    inner class IncomingHandler : Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            // Message codes sent by the radio players
            when (msg.what) {
                // Asks the provider to advance only if a next article exists.
                102 -> {
                    radioDataProvider?.playNextArticleIfExists()
                }
                105 -> {
                    onPrepared()
                }
                106 -> {
                    recalculateDuration()
                }
                107 -> {
                    // Playback of the audio failed: fall back to text-to-speech if the article text is available
                    val article = article
                    // Without an article or its article field, an error event is sent. Otherwise
                    // the connector switches once to a text-to-speech player and restarts the
                    // article; if it is already in text-to-speech mode, nothing happens.
                    if (article?.article == null) {
                        session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null)
                    } else {
                        if (!isTtsMode) {
                            player?.release()
                            player = RadioTtsPlayer(Handler(IncomingHandler()))
                            initPlayer()
                            this@MediaSessionConnector.article?.let { playArticle(it) }
                        }
                    }
                }
                // Forwarded to session controllers as a generic player error.
                101 -> {
                    session.sendSessionEvent("SESSION_PLAYER_UNKNOWN_ERROR", null)
                }
                // Controllers receive a request to check that text-to-speech is installed.
                103 -> {
                    session.sendSessionEvent("SESSION_CHECK_TTS_INSTALLED", null)
                }
                // Controllers are told that a language installation was requested.
                104 -> session.sendSessionEvent(
                    "SESSION_ON_LANGUAGE_INSTALLATION_REQUESTED",
                    null
                )
            }
            // Every message is reported as handled, including codes that are not listed.
            return true
        }
    }
}
