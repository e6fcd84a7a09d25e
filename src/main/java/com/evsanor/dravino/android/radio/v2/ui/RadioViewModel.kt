/*
 * RadioViewModel links the radio screen to a media-browser playback service and to a data provider
 * that supplies articles and sections. ViewAction.Init observes the service connection's LiveData
 * and subscribes to DataProviderEvents on the RxBus. Once the service reports it is connected, the
 * view model sends the init command. When a provider event arrives, the view model keeps that
 * provider, listens to it, and pushes results as ViewState and RadioState values into conflated
 * channels that the UI reads as flows. User input comes in through processRadioAction and
 * processViewAction and goes to the transport controls or the provider. InitPdfController must run
 * before the provider's data arrives, or NewRadioData carries a null library item and PDF
 * controller.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.os.Bundle
import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.PlaybackStateCompat

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.readingmap.ReadingMapHelper
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.events.ArticleChangedEvent
import com.evsanor.dravino.android.radio.events.DataProviderEvent
import com.evsanor.dravino.android.radio.model.IssueBuyingRequest
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioDataType
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.radio.provider.HomeFeedRadioDataProvider
import com.evsanor.dravino.android.radio.provider.IssueRadioDataProvider
import com.evsanor.dravino.android.radio.provider.RadioDataProvider
import com.evsanor.dravino.android.radio.v2.service.RadioServiceConnection
import com.evsanor.dravino.android.radio.v2.util.TestIdlingResources
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.send
import com.evsanor.dravino.android.view.listview.CommonListItem

import ep.odyssey.PdfDocument

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

import pdfdownload.PdfDocumentController

import timber.log.Timber

/**
 * Implementing OnBeforeNextArticleListener lets the current provider ask this view model before it
 * advances, so locked articles can stop playback.
 */
class RadioViewModel(
    private val serviceConnection: RadioServiceConnection,
    private val serviceManager: ServiceManager,
    private val readingMapHelper: ReadingMapHelper,
    private val analyticsTracker: AnalyticsService,
) : ViewModel(), OnBeforeNextArticleListener {
    val installTts: LiveData<Boolean> by lazy { serviceConnection.installTts }
    val installTtsLanguage: LiveData<Boolean> by lazy { serviceConnection.installTtsLanguage }
    /**
     * A CONFLATED channel keeps only the newest undelivered value, so a send made before the
     * collector reads the previous value replaces it. receiveAsFlow hands each value to a single
     * collector, not to all of them.
     */
    private val _viewState = Channel<ViewState>(Channel.CONFLATED)
    val viewState = _viewState.receiveAsFlow()
    private val _radioState = Channel<RadioState>(Channel.CONFLATED)
    val radioState = _radioState.receiveAsFlow()
    /**
     * Each value is a pair: progress first, then the time left, computed against
     * currentTrackDuration in seconds.
     */
    private val _timeLineState = Channel<Pair<Int, Int>>(Channel.CONFLATED)
    val timeLineState = _timeLineState.receiveAsFlow()

    /**
     * Read on each use, so transport calls are no-ops only while mediaController is null.
     */
    private val transportControls: MediaControllerCompat.TransportControls?
        get() = serviceConnection.mediaController?.transportControls

    val isRadioServiceConnected: LiveData<Boolean> by lazy {
        serviceConnection.isConnected
    }

    private val compositeDisposable = CompositeDisposable()

    /**
     * This is set from playback state callbacks, but initRadio also sets it to true before the
     * service confirms playback.
     */
    var isPlaying = false
        private set

    /**
     * Falls back to 0 while no provider has arrived.
     */
    val currentArticleIndex get() = radioDataProvider?.currentArticleIndex ?: 0

    /**
     * Starts at -1, so the first article from a provider with sections always emits
     * SectionChanged.
     */
    private var lastSection = NOT_FOUND_SECTION
    private var currentArticleId = ""

    private var radioDataProvider: RadioDataProvider? = null
    private var pdfDocumentController: PdfDocumentController? = null

    private var issueBuyingRequest: IssueBuyingRequest? = null
    private var libraryItem: MyLibraryItem? = null
    var radioSections: List<CommonListItem>? = null
    private var isLicensePurchased: Boolean = false
    /**
     * Holds the track length in whole seconds; it stays 0 until a duration arrives, and
     * handleRadioProgressChanged treats 0 as unknown.
     */
    private var currentTrackDuration = NOT_FOUND_POSITION
    private var currentRadioItem: RadioArticle? = null

    val currentSection: Int
        get() = radioDataProvider?.currentSection ?: NOT_FOUND_SECTION

    /**
     * This callback ignores every result; it exists so onCleared can pass the same instance to
     * unsubscribe.
     */
    private val subscriptionCallback: MediaBrowserCompat.SubscriptionCallback =
        object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(
                parentId: String,
                children: List<MediaBrowserCompat.MediaItem>
            ) = Unit
        }

    fun getSectionArticles(sectionIndex: Int): List<RadioArticle>? {
        return radioDataProvider?.getSectionArticles(sectionIndex)
    }

    /**
     * Only the playing, paused, buffering and none states are handled; any other state changes
     * nothing. Buffering and none increment the test idling resource, and playing fully decrements
     * it, so UI tests wait until audio actually starts.
     */
    fun handlePlaybackStateChanged(state: PlaybackStateCompat) {
        when (state.state) {
            PlaybackStateCompat.STATE_PLAYING -> {
                setNewRadioState(RadioState.PlaybackState(true))
                setNewRadioState(RadioState.Buffering(false))
                isPlaying = true
                TestIdlingResources.resource("radio")
                    ?.fullDecrement()

                // Reading-map pause time runs only while paused: it stops when playback resumes
                // and starts when playback pauses.
                stopReadingMapPausingTime()
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                setNewRadioState(RadioState.PlaybackState(false))
                setNewRadioState(RadioState.Buffering(false))
                isPlaying = false

                startReadingMapPausingTime()
            }
            PlaybackStateCompat.STATE_BUFFERING -> {
                TestIdlingResources.resource("radio")
                    ?.increment()
                setNewRadioState(RadioState.Buffering(true))
            }
            PlaybackStateCompat.STATE_NONE -> {
                TestIdlingResources.resource("radio")
                    ?.increment()
            }
        }
    }

    /**
     * Logs the action's simple class name under its own tag, then sends each action to a single
     * handler.
     */
    fun processRadioAction(action: RadioAction) {
        Timber.tag(RADIO_ACTION_LOG_TAG).d(action::class.java.simpleName)

        when (action) {
            RadioAction.FastForwardClick -> fastForwardClick()
            RadioAction.PlayClick -> playClick()
            RadioAction.PauseClick -> pauseClick()
            RadioAction.PlayNextClick -> playNextClick()
            RadioAction.PlayNextSection -> playNextSection()
            RadioAction.PlayPrevClick -> playPrevClick()
            RadioAction.PlayPrevSection -> playPrevSection()
            RadioAction.RewindClick -> rewindClick()
            RadioAction.SwitchSpeed -> switchSpeed()
            is RadioAction.GoToSection -> goToSection(action.sectionId)
            is RadioAction.SeekTo -> seekTo(action.seekTo)
        }
    }

    fun processViewAction(action: ViewAction) {
        Timber.tag(VIEW_ACTION_LOG_TAG).d(action::class.java.simpleName)

        when (action) {
            is ViewAction.Init -> init(action.lifecycleOwner, action.args)
            is ViewAction.InitPdfController -> initPdfController(
                action.cid,
                action.date
            )
            is ViewAction.SendCommand -> sendCommand(action.command)
            ViewAction.ClearMediaSession -> clearMediaSession()
            ViewAction.LicensePurchased -> licensePurchased()
        }
    }

    /**
     * Returns true when the radio article has no backing article or access is granted. Otherwise
     * it pauses playback and returns false, so the provider does not advance. The purchase prompt
     * is only emitted when a primary service exists; without one, playback still pauses and false
     * is returned.
     */
    override fun shouldPlayNextArticle(article: RadioArticle): Boolean {
        return with(article.article) {
            if (this != null && !accessGranted()) {
                transportControls?.pause()

                serviceManager.primaryService?.let { service ->
                    issueBuyingRequest = IssueBuyingRequest(
                        issueString = "%s%s"
                            .format(issue?.cid, issue?.dateString),
                        service = service
                    )
                    // The request is non-null here because it is assigned on the line just above.
                    setNewViewState(ViewState.IssueBuyingRequired(issueBuyingRequest!!))
                }
                false
            } else {
                true
            }
        }
    }

    /**
     * Disposing the subscriptions first stops provider and bus callbacks from running during
     * teardown. The provider's state is saved last, after reading-map tracking has finished.
     */
    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
        serviceConnection.clear()
        serviceConnection.unsubscribe(
            parentId = "parentId",
            callback = subscriptionCallback
        )
        readingMapHelper.finish()
        radioDataProvider?.saveState()
    }

    private fun buildTitle(
        articleChanged: ArticleChangedEvent,
        provider: RadioDataProvider
    ): String {
        // The date uses the pattern from the date_format_1 string resource and the device locale;
        // a missing article date gives an empty string.
        val articleDate = articleChanged.article.articleDate?.let {
            val format = serviceManager.context.getString(
                R.string.date_format_1
            )
            val dateFormat = SimpleDateFormat(format, Locale.getDefault())

            dateFormat.format(it)
        } ?: ""

        // The result is "<date> · <section>" when the current section can be resolved, otherwise
        // just the date, which may be empty.
        return if (checkCanResolveCurrentSection(provider)) {
            // The article's displaySection wins; the provider's section at currentSection is only
            // read when displaySection is null.
            val currentSectionTitle = articleChanged.article.displaySection
                ?: (provider.sections!![provider.currentSection] as RadioSection).title

            "%s · %s".format(articleDate, currentSectionTitle)
        } else {
            "%s".format(articleDate)
        }
    }

    /**
     * runCatching turns an out-of-range index, such as currentSection -1 or a stale index after
     * the section list shrinks, into false and logs the exception instead of crashing.
     */
    private fun checkCanResolveCurrentSection(provider: RadioDataProvider) = runCatching {
        provider.sections?.get(provider.currentSection) != null
    }.onFailure {
        Timber.e(it)
    }.getOrDefault(false)

    private fun clearMediaSession() {
        serviceConnection.clear()
    }

    private fun fastForwardClick() {
        TestIdlingResources.resource("radio")
            ?.increment()

        // Fast-forwarding while paused also starts playback; the idling resource is incremented
        // first so tests wait for the state change.
        transportControls?.fastForward()

        if (!isPlaying) {
            transportControls?.play()
        }
    }

    private fun goToSection(sectionId: Int) {
        radioDataProvider?.gotoSection(sectionId)
    }

    /**
     * The duration is divided by 1000 with integer division, so 125400 becomes 125; the code
     * treats the incoming value as milliseconds.
     */
    private fun handlePlaybackDurationChanged(duration: Int) {
        currentTrackDuration = duration / 1000
        setNewRadioState(RadioState.Duration(currentTrackDuration))
    }

    private fun handleRadioProgressChanged(progress: Int) {
        // Example: with a duration of 125, progress 30 gives 95 left; progress 130 gives -5, which
        // is clamped to 0. An unknown duration of 0 always reports 0.
        val leftTime = if (currentTrackDuration == 0) {
            0
        } else {    // prevent to show negative or inappropriate number
            (currentTrackDuration - progress).coerceAtLeast(0)
        }

        _timeLineState.send(viewModelScope, progress to leftTime)
    }

    /**
     * All LiveData observers are tied to the given owner, so they stop when it is destroyed.
     * initRadio runs on every true emission from the connection state, not only the first.
     */
    private fun init(lifecycleOwner: LifecycleOwner, args: Bundle) {
        serviceConnection.playbackState.observe(lifecycleOwner) {
            handlePlaybackStateChanged(it)
        }

        serviceConnection.playbackDuration.observe(lifecycleOwner) {
            handlePlaybackDurationChanged(it)
        }

        serviceConnection.playbackProgress.observe(lifecycleOwner) {
            handleRadioProgressChanged(it)
        }

        isRadioServiceConnected.observe(lifecycleOwner) {
            if (it) initRadio(args)
        }

        // The stored playback rate is emitted right away, so the UI shows the saved speed before
        // any switch.
        val serviceLocator = ServiceLocator.getInstance()
        val playbackRate = serviceLocator.userSettings.playbackRate

        setNewRadioState(RadioState.PlaybackRateChanged(playbackRate))

        // The delay operator emits on RxJava's computation scheduler by default, so observeOn
        // follows it and processDataProviderEvent runs on the main thread; the 500 ms wait
        // applies to every DataProviderEvent.
        val disposable = RxBus.getDefault()
            .observerFor(DataProviderEvent::class.java)
            .delay(500, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { processDataProviderEvent(it) }

        // The bus subscription lives until onCleared, unlike the LiveData observers above.
        compositeDisposable.add(disposable)
    }

    /**
     * SimpleDateFormat.parse throws ParseException if the date is not an eight-digit year, month
     * and day string.
     */
    private fun initPdfController(cid: String, date: String) {
        val formattedDate = SimpleDateFormat("yyyyMMdd", Locale.US).parse(date)

        libraryItem = ServiceLocator.getInstance().myLibraryCatalog.findItem(
            cid,
            formattedDate
        )

        libraryItem?.run {
            // A PDF controller is created only when PDF is supported and the stored file passes
            // the consistency check. The listen analytics event is sent whenever a library item is
            // found.
            if (PdfDocument.isPDFSupported() && checkPdfFileConsistency()) {
                pdfDocumentController = PdfDocumentController(this, true)
            }

            val newspaper = Newspaper.create(this)

            analyticsTracker.PR_Listen(newspaper)
        }
    }

    /**
     * The request built here is kept for a later purchase prompt, but shouldPlayNextArticle
     * replaces it when it blocks an article. No request is built if no service matches the name,
     * and none is built if there is no default.
     */
    private fun initRadio(args: Bundle) {
        val cid = args.getString("issue_cid")
        val date = args.getString("issue_date")
        val serviceName = args.getString("issue_service_name")
        val service = serviceManager.getByNameOrDefault(serviceName)

        if (service != null) {
            issueBuyingRequest = IssueBuyingRequest(
                issueString = "%s%s"
                    .format(cid, date),
                service = service
            )
        }

        serviceConnection.sendCommand("COMMAND_INIT_RADIO_PROVIDER", args)
        // Playing is reported before the service confirms it; the next playback state callback
        // corrects it.
        setNewRadioState(RadioState.PlaybackState(true))
        isPlaying = true
    }

    /**
     * After a purchase, playback resumes only if it is currently paused; playClick would pause it
     * if called while playing.
     */
    private fun licensePurchased() {
        isLicensePurchased = true

        if (!isPlaying) {
            playClick()
        }
    }

    private fun pauseClick() {
        transportControls?.pause()
    }

    /**
     * Acts as a toggle driven by isPlaying, so a PlayClick while playing pauses. Nothing happens
     * if the media controller is not available.
     */
    private fun playClick() {
        transportControls?.let {
            if (isPlaying) {
                it.pause()
            } else {
                it.play()
            }
        }
    }

    private fun playNextClick() {
        transportControls?.skipToNext()
    }

    private fun playNextSection() {
        radioDataProvider?.playNextSection()
    }

    private fun playPrevClick() {
        transportControls?.skipToPrevious()
    }

    private fun playPrevSection() {
        radioDataProvider?.playPrevSection()
    }

    /**
     * Every event replaces the current provider and registers this view model as its
     * before-next-article listener. Types other than issue and home feed are treated as a single
     * article.
     */
    private fun processDataProviderEvent(event: DataProviderEvent) {
        radioDataProvider = event.provider

        radioDataProvider?.setBeforeNextArticleListener(this)

        val radioType = when (radioDataProvider) {
            is IssueRadioDataProvider -> RadioDataType.ISSUE
            is HomeFeedRadioDataProvider -> RadioDataType.HOME_FEED
            else -> RadioDataType.SINGLE_ARTICLE
        }

        setNewViewState(ViewState.RadioTypeDetected(radioType))

        setNewRadioState(RadioState.TimelineState(true))

        // The image and article subscriptions join compositeDisposable, so they are disposed in
        // onCleared.
        radioDataProvider?.onArticleImageChanged {
            setNewViewState(ViewState.ArticleImageChanged(it))
        }?.also {
            compositeDisposable.add(it)
        }

        radioDataProvider?.let { radioDataProvider ->
            radioDataProvider.onArticleChanged { articleChangedEvent ->
                currentArticleId = articleChangedEvent.article.id
                currentRadioItem = articleChangedEvent.article
                setNewRadioState(RadioState.ArticleChanged(articleChangedEvent))

                // SectionChanged is emitted only when the index differs from the last one
                // announced. For example, articles in section 2, 2, then 3 produce two emissions.
                if (lastSection != radioDataProvider.currentSection
                    && radioDataProvider.sections != null
                ) {
                    setNewViewState(
                        ViewState.SectionChanged(
                            radioDataProvider
                                .sections!![radioDataProvider.currentSection] as RadioSection
                        )
                    )
                    lastSection = radioDataProvider.currentSection
                }

                setNewViewState(
                    ViewState.ToolbarCurrentPositionLabel(
                        buildTitle(
                            articleChanged = articleChangedEvent,
                            provider = radioDataProvider
                        )
                    )
                )
            }?.also {
                compositeDisposable.add(it)
            }
        }

        // Both the success and the failure callbacks rebuild radioSections before emitting, so the
        // view sees a section list that matches the new state.
        radioDataProvider?.getData(
            {
                updateRadioSections()
                setNewViewState(
                    ViewState.NewRadioData(
                        radioData = it,
                        libraryItem = libraryItem,
                        pdfController = pdfDocumentController,
                        radioItem = currentRadioItem,
                    )
                )
            },
            {
                updateRadioSections()
                setNewViewState(ViewState.NoRadioData)
            }
        )
    }

    private fun rewindClick() {
        TestIdlingResources.resource("radio")
            ?.increment()

        transportControls?.rewind()

        if (!isPlaying) {
            transportControls?.play()
        }
    }

    /**
     * The position is passed through unchanged, only widened to Long for the transport controls.
     */
    private fun seekTo(seekTo: Int) {
        transportControls?.seekTo(seekTo.toLong())
    }

    private fun sendCommand(command: String) {
        serviceConnection.sendCommand(command, Bundle())
    }

    private fun setNewRadioState(state: RadioState) {
        _radioState.send(viewModelScope, state)
    }

    private fun setNewViewState(state: ViewState) {
        _viewState.send(viewModelScope, state)
    }

    private fun setPlaybackSpeed(speed: Int) {
        transportControls?.setPlaybackSpeed(speed.toFloat())
    }

    private fun startReadingMapPausingTime() {
        readingMapHelper.startReadingMapPausingTime()
    }

    private fun stopReadingMapPausingTime() {
        readingMapHelper.stopReadingMapPausingTime()
    }

    /**
     * Any stored value outside the cycle, such as 75, jumps to 150. The new rate is saved in user
     * settings before it is emitted and applied.
     */
    private fun switchSpeed() {
        // Playback speed switches between the following values:
        // 0.5x(50) 1.0x(100) 1.5x(150) 2.0x(200)

        TestIdlingResources.resource("radio")
            ?.increment()

        val serviceLocator = ServiceLocator.getInstance()
        val playbackRate = when (serviceLocator.userSettings.playbackRate) {
            50 -> 100
            100 -> 150
            150 -> 200
            200 -> 50
            else -> 150
        }

        serviceLocator.userSettings.playbackRate = playbackRate

        setNewRadioState(RadioState.PlaybackRateChanged(playbackRate))
        // The percentage value is passed as a float without scaling, so 150 becomes 150.0.
        setPlaybackSpeed(playbackRate)
    }

    /**
     * Each section becomes a list item with its title, its article count as text, and a selected
     * flag when its index equals currentSection. If the provider returns no articles for a
     * section, the count text is "null", because toString is called on a null Int.
     */
    private fun updateRadioSections() {
        radioSections = radioDataProvider?.sections
            ?.mapIndexed { index, section ->
                with(section) {
                    CommonListItem(
                        0,
                        0,
                        title,
                        getSectionArticles(index)?.size.toString(),
                        currentSection == index,
                        null
                    )
                }
            }
    }

    companion object {
        /**
         * NOT_FOUND_POSITION is the starting value for currentTrackDuration. NOT_FOUND_SECTION is
         * returned when there is no provider and is the starting value for lastSection.
         */
        private const val NOT_FOUND_POSITION = 0
        private const val NOT_FOUND_SECTION = -1

        private const val RADIO_ACTION_LOG_TAG = "RadioRadioAction"
        private const val VIEW_ACTION_LOG_TAG = "RadioViewAction"
    }
}
