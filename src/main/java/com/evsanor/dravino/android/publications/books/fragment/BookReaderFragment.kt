/*
 * Shows a downloaded or sample e-book and lets the reader page, bookmark, highlight, search and
 * restyle it. Dependencies are injected in onAttach before onCreateView uses the view model. When
 * the view model's details load, bindData starts a local WebServer for the book file and builds a
 * Publication from the server's manifest. It then builds a Navigator whose WebView fills
 * bookReaderContainer and opens at the local or remote reading position. Navigator callbacks drive
 * the toolbar, seek bar, page labels and popups, and popup callbacks write to user settings, the
 * navigator and the view model. navigator, publication and webserver are nullable and are torn
 * down by hideReader, the purchase popup's OK and onDestroyView.
 */
package com.evsanor.dravino.android.publications.books.fragment

import java.util.UUID
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.google.android.material.button.MaterialButton
import com.google.gson.GsonBuilder
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.reader.books.BookLineHeight
import com.evsanor.dravino.android.core.reader.books.BookTextAlignment
import com.evsanor.dravino.android.core.model.BookSingleBookmark
import com.evsanor.dravino.android.core.model.BookSingleHighlight
import com.evsanor.dravino.android.di.BooksComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import com.evsanor.dravino.android.publications.books.model.BookLink
import com.evsanor.dravino.android.publications.books.model.BookReadingLocation
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.model.HighlightColor
import com.evsanor.dravino.android.publications.books.model.isLastPage
import com.evsanor.dravino.android.publications.books.model.size
import com.evsanor.dravino.android.publications.books.view.popup.BookContentPopup
import com.evsanor.dravino.android.publications.books.view.popup.BookFontPopup
import com.evsanor.dravino.android.publications.books.view.popup.BookHighlightPopup
import com.evsanor.dravino.android.publications.books.view.popup.BookSearchPopup
import com.evsanor.dravino.android.publications.books.view.popup.FontFamilyPopup
import com.evsanor.dravino.android.publications.books.vm.BookReaderViewModel
import com.evsanor.dravino.android.publications.books.webserver.WebServer
import com.evsanor.dravino.android.view.BookPurchasePopup
import com.evsanor.dravino.android.view.utils.applyWindowInsets

import io.flowpub.androidsdk.navigator.AdvancedSettings
import io.flowpub.androidsdk.navigator.HotZone
import io.flowpub.androidsdk.navigator.HotZoneGeometry
import io.flowpub.androidsdk.navigator.Navigator
import io.flowpub.androidsdk.navigator.ReadingMode
import io.flowpub.androidsdk.navigator.Rect
import io.flowpub.androidsdk.navigator.SelectedHighlightInfo
import io.flowpub.androidsdk.navigator.SelectionInfo
import io.flowpub.androidsdk.navigator.ViewSettings
import io.flowpub.androidsdk.publication.Location
import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication
import io.flowpub.androidsdk.publication.PublicationTypes
import io.flowpub.androidsdk.webview.ThirdPartyAssetsHandler
import io.flowpub.androidsdk.webview.WebView

import java.io.File
import javax.inject.Inject

import okhttp3.internal.toHexString

import timber.log.Timber

class BookReaderFragment : BaseFragment(), BookFontPopup.Listener, BookContentPopup.Listener,
    FontFamilyPopup.Listener {

    /**
     * Read lazily from the fragment arguments under "book"; the cast fails if that entry is
     * missing or not a Book.
     */
    private val book: Book by lazy { args.getSerializable("book") as Book }
    /**
     * Whether the reader was opened as a sample; defaults to false when the "is_sample" argument
     * is absent and is passed to viewModel.init.
     */
    private val isSample: Boolean by lazy { args.getBoolean("is_sample", false) }
    /**
     * Serializes locators to the JSON strings that goToLocationWithLocatorJSON takes, for TOC,
     * bookmark, highlight and search jumps.
     */
    private val gson = GsonBuilder().create()

    @Inject
    lateinit var openBookHelper: OpenBookHelper

    @Inject
    lateinit var bookReaderLocationCalculator: BookReaderLocationCalculator

    @Inject
    lateinit var viewModel: BookReaderViewModel

    /**
     * Set only after a publication loads in bindData, and reset to null by hideReader, the
     * purchase popup's OK and onDestroyView, so every use goes through a null-safe call.
     */
    private var navigator: Navigator? = null
    /**
     * Assigned when openPublication runs, not when the Publication is built, so the seek bar, TOC
     * and search see it only once the navigator has opened the book.
     */
    private var publication: Publication? = null
    private var progress: Dialog? = null
    /**
     * Local server started in bindData that serves the manifest and book resources to the
     * Navigator's WebView.
     */
    private var webserver: WebServer? = null

    private var mainContainer: View? = null
    private var toolbar: Toolbar? = null
    private var titleTextView: TextView? = null
    private var subtitleTextView: TextView? = null
    /**
     * Parent of the Navigator's WebView, which bindData adds and hideReader removes.
     */
    internal var bookReaderContainer: FrameLayout? = null
    private var popupBackground: View? = null
    private var fontPopup: BookFontPopup? = null
    internal var highlightPopup: BookHighlightPopup? = null
    private var bottomContainer: View? = null
    private var bottomFullscreenContainer: View? = null
    private var fullscreenBookmarkImageView: ImageView? = null
    private var fullscreenPercentageTextView: TextView? = null

    private var bookmarkImageView: ImageView? = null
    private var fontImageView: View? = null
    private var bookContentImageView: View? = null
    private var searchImageView: View? = null
    /**
     * Guards showPurchasePopup in locationChangedHandler so the sample's last-page popup appears
     * at most once per fragment instance.
     */
    private var hasShownPurchasePopup: Boolean = false
    /**
     * Set from the loaded details in bindData; separate from isSample, it gates the Get Book
     * button in toggleToolbar and the last-page purchase popup.
     */
    private var isSampleContent = false

    private var locationTextView: TextView? = null
    private var percentageTextView: TextView? = null

    private var seekBar: SeekBar? = null
    private var chapterTextView: TextView? = null
    private var buttonTopContainer: View? = null
    private var getBookButton: MaterialButton? = null
    /**
     * True while the user drags the seek bar, so the next location change does not hide the
     * toolbar; reset by locationChangedHandler or when the jump's callback gets null.
     */
    private var trackingTouchOnSeekBar = false

    /**
     * Posted with a 3000 ms delay by onTapTocItem and cancelled when the seek bar is grabbed or
     * the view is destroyed.
     */
    private val autoHideToolbarRunnable = Runnable { toggleToolbar(false) }
    /**
     * Vertical scroll of the last search popup, handed back to the next BookSearchPopup so it
     * reopens at the same place.
     */
    private var latestSearchScrollOffset = 0

    /**
     * A finished text selection opens the highlight popup for a new highlight with a fresh random
     * UUID and no preset color; a null selection is ignored.
     */
    private val selectionChangedHandler: (SelectionInfo?) -> Unit = { selectionInfo ->
        if (selectionInfo != null) {
            showHighlightPopup(
                BookHighlightPopup.BookHighlightContent(
                    start = selectionInfo.start,
                    end = selectionInfo.end,
                    highlightId = UUID.randomUUID().toString(),
                    text = selectionInfo.text,
                    selectedColor = null
                ), selectionInfo.rects
            )
        }
    }

    /**
     * When the selection is cleared, dismisses the highlight popup but passes
     * removeSelectionHandler = false so this handler stays registered for later selections.
     */
    private val selectionChangingHandler: (SelectionInfo?) -> Unit = { selectionInfo ->
        if (selectionInfo == null) {
            removeHighlightPopup(true, false)
        }
    }

    /**
     * Tapping an existing highlight opens the popup in edit form through showEditHighlightPopup.
     */
    private val highlightsSelectedHandler: (SelectedHighlightInfo) -> Unit = { selectedHighlightInfo ->
        showEditHighlightPopup(selectedHighlightInfo)
    }

    /**
     * A viewport resize dismisses any visible highlight popup, again keeping the
     * selection-changing handlers in place.
     */
    private val onViewportResizeStartImmediateHandler: (Boolean) -> Unit = {
        if (highlightPopup?.isShowing == true) {
            removeHighlightPopup(true, false)
        }
    }

    private val onViewportResizedHandler: (Boolean) -> Unit = {}

    /**
     * Runs on every page change. The toolbar and font popup close only when the new first locator
     * differs from a known earlier position and the move did not come from the seek bar. This
     * check runs before viewModel.onReadingLocationChanged, so it compares against the position
     * held before this event. The highlight popup is always dismissed with its default arguments,
     * clearing the selection.
     */
    private val locationChangedHandler: (List<Locator>) -> Unit = { listLocator ->
        if ((listLocator.first() != viewModel.currentReadingPosition
                    && viewModel.currentReadingPosition != null) && !trackingTouchOnSeekBar
        ) {
            toggleToolbar(false)
            removeFontPopup()
        }
        removeHighlightPopup()
        trackingTouchOnSeekBar = false
        viewModel.onReadingLocationChanged(listLocator)
        if (listLocator.isNotEmpty()) {
            // The first locator's absolute position feeds the seek bar, chapter label and page
            // text together; if it has no position, none of the three change.
            listLocator.first().locations?.position?.toInt()?.let { absolutePosition ->
                seekBar?.progress = absolutePosition
                updateSeekBarChapter(absolutePosition)
                updateBookLocation(absolutePosition)
            }
            // The second locator in the list is checked for the last page; a sample that reaches
            // it shows the purchase popup once.
            if (listLocator[1].isLastPage && isSampleContent && !hasShownPurchasePopup) {
                showPurchasePopup()
                hasShownPurchasePopup = true
            }
        }
    }

    /**
     * Each of the three hot zones reacts to taps on its area of the page. The side zones turn the
     * page, swapping left and right when the navigator reports a right-to-left book, and the
     * middle zone toggles the toolbar.
     */
    private val leftTapHotZone =
        HotZone(HotZoneGeometry(1.0, 0.2, 0.0, 0.0)) {
            navigator?.apply {
                if (isRightToLeft) goRightAsync { } else goLeftAsync { }
            }
        }
    private val rightTapHotZone =
        HotZone(HotZoneGeometry(1.0, 1.0, 0.0, 0.8)) {
            navigator?.apply {
                if (isRightToLeft) goLeftAsync { } else goRightAsync { }
            }
        }
    /**
     * With no argument, toggleToolbar flips the toolbar's current visibility.
     */
    private val middleHotZone =
        HotZone(HotZoneGeometry(1.0, 0.8, 0.0, 0.2)) {
            toggleToolbar()
            removeFontPopup()
        }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreateView, which calls viewModel.init on the injected view model.
        BooksComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        // Runs on each view creation, before any view reference exists, so the view model is set
        // up with the book and sample flag from the arguments.
        viewModel.init(book, isSample)
        // Every view reference is filled here and cleared in onDestroyView; code between those
        // points reads them through null-safe calls.
        return inflater.inflate(R.layout.book_reader, container, false).apply {
            mainContainer = findViewById(R.id.main_container)
            toolbar = findViewById(R.id.book_reader_toolbar)
            titleTextView = findViewById(R.id.toolbar_title_text_view)
            subtitleTextView = findViewById(R.id.toolbar_subtitle_text_view)
            bookReaderContainer = findViewById(R.id.book_reader_container)
            popupBackground = findViewById(R.id.popup_background)
            bottomFullscreenContainer = findViewById(R.id.bottom_fullscreen_container)
            fullscreenBookmarkImageView = findViewById(R.id.book_reader_fullscreen_bookmark_image_view)
            fullscreenPercentageTextView = findViewById(R.id.book_reader_fullscreen_percentage_text_view)
            bottomContainer = findViewById(R.id.bottom_container)
            fontImageView = findViewById(R.id.book_reader_font_image_view)
            bookContentImageView = findViewById(R.id.book_reader_book_content_image_view)
            bookmarkImageView = findViewById(R.id.book_reader_bookmark_image_view)
            searchImageView = findViewById(R.id.book_reader_search_image_view)
            locationTextView = findViewById(R.id.book_reader_location_text_view)
            percentageTextView = findViewById(R.id.book_reader_percentage_text_view)
            seekBar = findViewById(R.id.book_reader_seek_bar)
            chapterTextView = findViewById(R.id.book_reader_chapter_text_view)
            buttonTopContainer = findViewById(R.id.book_reader_button_top_container)
            getBookButton = findViewById(R.id.book_reader_get_book_button)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Timber.tag(TAG).d("BookReaderFragment | onDestroy")
        // Cancels a pending auto-hide so the runnable cannot touch views after they are nulled
        // below.
        HandlerHolder.getHandler().removeCallbacks(autoHideToolbarRunnable)
        removeNavigatorListeners()
        // The navigator is destroyed before its WebView's container reference is dropped;
        // webserver is not touched here.
        navigator?.destroy()
        navigator = null
        publication = null
        progress = null
        mainContainer = null
        toolbar = null
        titleTextView = null
        subtitleTextView = null
        bookReaderContainer = null
        popupBackground = null
        bottomFullscreenContainer = null
        fullscreenBookmarkImageView = null
        fullscreenPercentageTextView = null
        bottomContainer = null
        bookmarkImageView = null
        fontImageView = null
        bookContentImageView = null
        searchImageView = null
        locationTextView = null
        percentageTextView = null
        seekBar = null
        chapterTextView = null
        buttonTopContainer = null
        getBookButton = null
    }

    override fun onDetach() {
        super.onDetach()
        // Tells the view model the reader is gone only when the fragment leaves its activity, not
        // on every view teardown.
        viewModel.onViewClosed()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar?.setNavigationOnClickListener { activity?.onBackPressed() }
        titleTextView?.text = book.title
        subtitleTextView?.text = book.authorName
        // Opening search reuses the query of the last loaded result, or an empty query if none is
        // loaded.
        searchImageView?.setOnClickListener { showSearchPopup(it, viewModel.searchResultLiveData.value) }
        bookmarkImageView?.setOnClickListener { onBookmarkClicked() }
        fullscreenBookmarkImageView?.setOnClickListener { onBookmarkClicked() }
        bookContentImageView?.setOnClickListener {
            showTocPopup(it)
            trackOpenPopup()
        }
        fontImageView?.setOnClickListener {
            showFontPopup(it)
            trackOpenPopup()
        }

        getBookButton?.setOnClickListener { showPurchasePopup() }
        // Consumes every touch on the bottom bar so taps there never reach the reader or its hot
        // zones underneath.
        bottomContainer?.setOnTouchListener { _, _ -> true }
        // Observers are bound to viewLifecycleOwner, so bindData runs again with the latest loaded
        // details each time the view is recreated.
        subscribeToViewModelUpdated()

        view.applyWindowInsets()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation or other configuration change hides the toolbar and closes the font popup so
        // they are not left at stale positions.
        toggleToolbar(false)
        removeFontPopup()
    }

    /**
     * Called each time loaded details arrive. It starts a WebServer for the license and file, then
     * asks for a Publication from the server's manifest.json URL. The callback shows an error
     * dialog on failure or a null result, and on success builds the Navigator and opens the book.
     * Exceptions thrown while starting the request are logged and shown through
     * showErrorAlertDialog, with finish() passed as its action.
     */
    internal fun bindData(
        data: License,
        file: File,
        encManifest: EncryptionManifest?,
        isSampleContent: Boolean,
        readingLocation: BookReadingLocation
    ) {
        this.isSampleContent = isSampleContent
        webserver = WebServer(
            activity?.assets,
            data,
            file,
            encManifest,
            ServiceLocator.getInstance().generalInfo
        )
            .also(WebServer::start)
        try {
            // If webserver has no URL, orEmpty() passes an empty manifest URL rather than null.
            Publication.Factory.makePublication(
                host = requireActivity(),
                type = PublicationTypes.Readium,
                manifestUrlString = webserver?.getURLAppendPath("manifest.json").orEmpty()
            ) { pub, error ->
                if (error != null) {
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.error_dialog_title)
                        .setMessage(error.message)
                        .show()
                } else if (pub == null) {
                    AlertDialog.Builder(requireActivity())
                        .setTitle(R.string.error_dialog_title)
                        .setMessage("No publication")
                        .show()
                } else {
                    // The view model gets the publication before any navigator exists.
                    viewModel.onPublicationLoaded(pub)

                    // The web view factory is given the third-party asset handler before the
                    // navigator is made.
                    val navigator = Navigator.Factory
                        .makeNavigator(
                            requireActivity(),
                            configurePathHandlers(WebView.Factory)
                        )
                    bookReaderContainer?.addView(navigator.webView)
                    navigator.webView.layoutParams =
                        FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                    // The font style sheets from BookFontPopup are registered before the settings
                    // that name a font family are applied.
                    navigator.setCustomStyleSheets(BookFontPopup.fontPaths)
                    val userSettings = ServiceLocator.getInstance().userSettings
                    val fontFamily = userSettings.booksFontFamily
                    val fontSize = userSettings.booksFontSize
                    val readingMode =
                        viewModel.parseReadingMode(userSettings.booksReadingMode)
                    val pageMode =
                        viewModel.parseSpreadMode(userSettings.booksSpreadMode)
                    val textAlignment =
                        viewModel.parseTextAlignment(userSettings.booksTextAlignment)
                    userSettings.booksLineHeight
                    // Initial settings come from saved user settings, with brightness fixed at 50
                    // and advanced settings turned on.
                    val viewSettings =
                        ViewSettings(
                            brightness = 50,
                            fontFamily = fontFamily,
                            fontSize = fontSize,
                            readingMode = readingMode,
                            spreadMode = pageMode,
                            textAlignment = textAlignment,
                            advancedSettings = AdvancedSettings.ON
                        )

                    // Opens the publication at the given locator and wires the reader to the navigator
                    val openPublication: (Locator?) -> Unit = { locator ->
                        publication = pub
                        navigator.openPublication(pub, viewSettings, locator)
                        navigator.addLocationChangedHandler(locationChangedHandler)
                        navigator.addHighlightSelectedHandler(highlightsSelectedHandler)
                        navigator.addSelectionChangedHandler(selectionChangedHandler)
                        navigator.addSelectionChangingHandler(selectionChangingHandler)
                        navigator.addOnViewportResizeStartImmediateHandler(onViewportResizeStartImmediateHandler)
                        navigator.addOnViewportResizedHandler(onViewportResizedHandler)
                        navigator.addHotZone(leftTapHotZone)
                        navigator.addHotZone(rightTapHotZone)
                        navigator.addHotZone(middleHotZone)
                        bindSeekBar()
                        readingMode?.let { changeReadingMode(it) }
                    }

                    // Both saved positions go through calculateLocation with the book size, and
                    // the second value of each result pair is compared. A missing position counts
                    // as 0, so a book with only one saved side still differs unless that side also
                    // computes to the same value.
                    val localLocation = bookReaderLocationCalculator.calculateLocation(
                        readingLocation.local?.locations?.position?.toInt() ?: 0,
                        pub.size()
                    ).second.toInt()
                    val cloudLocation = bookReaderLocationCalculator.calculateLocation(
                        readingLocation.remote?.locations?.position?.toInt() ?: 0,
                        pub.size()
                    ).second.toInt()
                    // On a mismatch, the dialog's Yes opens the remote locator and No opens the
                    // local one; on a match the local locator is used.
                    if (localLocation != cloudLocation) {
                        val deviceName = readingLocation.deviceName
                        showBookReadingPositionDialog(
                            local = localLocation,
                            remote = cloudLocation,
                            date = readingLocation.date,
                            time = readingLocation.time,
                            deviceName = deviceName,
                            onYesClicked = { openPublication(readingLocation.remote) },
                            onNoClicked = { openPublication(readingLocation.local) }
                        )
                    } else {
                        openPublication(readingLocation.local)
                    }
                    // Assigned after openPublication may already have run, but before the user can
                    // answer the position dialog.
                    this.navigator = navigator
                }
            }
        } catch (e: Throwable) {
            Timber.e(e)
            showErrorAlertDialog(e.message ?: "Error") { finish() }
        }
    }

    internal fun bindSeekBar() {
        // The seek bar spans absolute positions 0 to publication.size(), or 0 when no publication
        // is open.
        seekBar?.max = publication?.size() ?: 0
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Holds the last progress so onStopTrackingTouch jumps to where the thumb was
            // released.
            var progress = 0

            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                this.progress = progress
                // Updates the chapter label for every progress change, including the ones
                // locationChangedHandler makes, since fromUser is not checked.
                updateSeekBarChapter(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                // Marks the drag so the resulting location change keeps the toolbar shown, and
                // cancels any pending auto-hide.
                trackingTouchOnSeekBar = true
                HandlerHolder.getHandler().removeCallbacks(autoHideToolbarRunnable)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                navigator?.goToLocationWithAbsolutePosition(progress) {
                    // When the jump's callback gets null, no location change clears the flag, so
                    // it is reset here.
                    if (it == null) {
                        trackingTouchOnSeekBar = false
                    }
                }
            }
        })
    }

    internal fun changeReadingMode(readingMode: ReadingMode) {
        // Each reading mode maps to a background and text color pair; the when is exhaustive over
        // Day, Night and Sepia.
        val (backgroundColorId, textColorId) = when (readingMode) {
            ReadingMode.Day -> R.color.book_reader_reading_mode_day_background to R.color.book_reader_reading_mode_day_text
            ReadingMode.Night -> R.color.book_reader_reading_mode_night_background to R.color.book_reader_reading_mode_night_text
            ReadingMode.Sepia -> R.color.book_reader_reading_mode_sepia_background to R.color.book_reader_reading_mode_sepia_text
        }

        // Only the outer container and the fullscreen percentage text are recolored here; the page
        // itself is styled by the navigator's readingMode setting.
        mainContainer?.let { it.setBackgroundColor(it.context.getColor(backgroundColorId)) }
        fullscreenPercentageTextView?.let { it.setTextColor(it.context.getColor(textColorId)) }
        changeFullscreenBookmarkIconTint(readingMode)
    }

    private fun changeFullscreenBookmarkIconTint(readingMode: ReadingMode) {
        // Takes the bookmark state from bookmarkLiveData, treating no value yet as not bookmarked.
        changeFullscreenBookmarkIconTint(
            readingMode,
            viewModel.bookmarkLiveData.value ?: false
        )
    }

    private fun changeFullscreenBookmarkIconTint(isBookmarked: Boolean) {
        // Takes the reading mode from saved user settings, since the bookmark observer only knows
        // the bookmark state.
        changeFullscreenBookmarkIconTint(
            viewModel.parseReadingMode(ServiceLocator.getInstance().userSettings.booksReadingMode),
            isBookmarked
        )
    }

    private fun changeFullscreenBookmarkIconTint(readingMode: ReadingMode?, isBookmark: Boolean) {
        // A bookmarked page tints the fullscreen icon green; otherwise the icon takes the current
        // mode's background color, so it matches the page behind it. An unknown or null mode falls
        // back to the day background.
        val colorId = when {
            isBookmark -> R.color.dravino_main_green
            readingMode == ReadingMode.Day -> R.color.book_reader_reading_mode_day_background
            readingMode == ReadingMode.Night -> R.color.book_reader_reading_mode_night_background
            readingMode == ReadingMode.Sepia -> R.color.book_reader_reading_mode_sepia_background
            else -> R.color.book_reader_reading_mode_day_background
        }
        fullscreenBookmarkImageView?.let {
            it.drawable.setTint(it.context.getColor(colorId))
        }
    }

    /**
     * show defaults to whether the toolbar is currently GONE, so a call with no argument flips it;
     * if the toolbar is null the default is false and everything hides.
     */
    internal fun toggleToolbar(show: Boolean = toolbar?.visibility == View.GONE) {
        // The fullscreen bookmark and percentage bar show only while the toolbar is hidden, so
        // exactly one set of controls is visible.
        bottomFullscreenContainer?.isVisible = !show
        fullscreenBookmarkImageView?.isVisible = !show
        val toolbarPairState = if (show) View.VISIBLE to View.VISIBLE
        else View.GONE to View.GONE
        toolbar?.visibility = toolbarPairState.first
        bottomContainer?.visibility = toolbarPairState.second
        // The Get Book button and its container show only with the toolbar and only for sample
        // content.
        val visibility = if (show && isSampleContent) View.VISIBLE else View.GONE
        buttonTopContainer?.visibility = visibility
        getBookButton?.visibility = visibility
    }

    private fun updateBookLocation(pos: Int) {
        // Turns an absolute position into the pair shown as the page text. The percentage uses
        // integer division, so for example values 45 and 300 give 45 * 100 / 300 = 15.
        val (pages, lastPage) = bookReaderLocationCalculator.calculateLocation(pos, publication?.size() ?: 0)
        locationTextView?.text = getString(R.string.book_reader_page_format, pages, lastPage)
        val percentage = pages * 100 / lastPage
        // Tablets show "15%" next to the page text, phones "(15%)"; the fullscreen label always
        // uses the form without parentheses.
        val percentageTextFormat = if (GlobalConfiguration.isTablet()) "%d%%" else "(%d%%)"
        percentageTextView?.text = String.format(percentageTextFormat, percentage)
        fullscreenPercentageTextView?.text = String.format("%d%%", percentage)
        fullscreenPercentageTextView?.visibility = View.VISIBLE
    }

    internal fun updateSeekBarChapter(position: Int) {
        // The chapter label keeps its old text when no publication is open or the position
        // resolves to nothing.
        publication?.resolveAbsolutePosition(position)?.let {
            chapterTextView?.text = it.title
        }
    }

    /**
     * Tears the reader down while keeping the fragment. It stops the server, unhooks and destroys
     * the navigator, empties the container, hides the toolbar and fullscreen labels, and drops
     * publication.
     */
    internal fun hideReader() {
        webserver?.stop()
        removeNavigatorListeners()
        navigator?.destroy()
        bookReaderContainer?.removeAllViews()
        toggleToolbar(false)
        navigator = null
        publication = null
        fullscreenPercentageTextView?.visibility = View.GONE
        // INVISIBLE rather than GONE keeps the bookmark icon's space in the layout.
        fullscreenBookmarkImageView?.visibility = View.INVISIBLE
    }

    private fun showTocPopup(button: View) {
        // The table of contents popup gets the current position, the TOC, the bookmarks and
        // highlights from the view model, the publication's TOC positions and the book size. A
        // size of 0 is passed when nothing is open.
        BookContentPopup(
            ContextThemeWrapper(view?.context, R.style.Theme_Dravino_Base_DayNight),
            BookContentPopup.BookContent(
                book,
                viewModel.currentReadingPosition,
                viewModel.toc,
                publication?.tocPositionList.orEmpty(),
                viewModel.bookContent.bookmarks,
                viewModel.bookContent.highlights,
                publication?.size() ?: 0
            ),
            this, bookReaderLocationCalculator, publication?.size() ?: 0
        )
            .also { it.animationStyle = R.style.DropdownPopupAnimation }
            .showAsDropDown(button)
    }

    private fun showFontPopup(button: View, isReturning: Boolean = false) {
        // Any open font popup is dismissed first so only one exists and fontPopup always points to
        // the shown one.
        removeFontPopup()
        fontPopup = BookFontPopup(
            ContextThemeWrapper(view?.context, R.style.Theme_Dravino),
            this
        )
            .also {
                it.setReadingModeSelected(ServiceLocator.getInstance().userSettings.booksReadingMode)
                it.setSpreadModeSelected(ServiceLocator.getInstance().userSettings.booksSpreadMode)
                it.setTextAlignmentSelected(ServiceLocator.getInstance().userSettings.booksTextAlignment)
                it.setTextSpacingSelected(ServiceLocator.getInstance().userSettings.booksLineHeight)
                it.animationStyle =
                    if (isReturning) R.style.DropupReopenPopupAnimation else R.style.DropupPopupAnimation
                it.showAsDropDown(button)
            }
    }

    private fun removeFontPopup() {
        fontPopup?.dismiss()
        fontPopup = null
    }

    private fun showPopupBackground() {
        togglePopupBackground(true)
    }

    private fun hidePopupBackground() {
        togglePopupBackground(false)
    }

    private fun togglePopupBackground(show: Boolean) {
        popupBackground?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun subscribeToViewModelUpdated() {
        // Only Loaded resources with data trigger bindData; loading and error states are ignored
        // here.
        viewModel.bookReaderDetailsLiveData.observe(viewLifecycleOwner) { resource ->
            if (resource is Resource.Loaded) {
                resource.data?.let { details ->
                    bindData(
                        details.license,
                        details.bookFile,
                        details.encryptionManifest,
                        details.isSample,
                        details.readingLocation
                    )
                }
            }
        }
        viewModel.bookmarkLiveData.observe(viewLifecycleOwner) { isBookmark ->
            val iconTint = if (isBookmark) {
                R.color.colorPrimary
            } else {
                R.color.colorOnSecondary
            }
            val icon = if (isBookmark) {
                R.drawable.ic_bookmark_filled
            } else {
                R.drawable.ic_bookmark
            }
            // Returns from the observer without changing icons when the content button or its
            // context is gone.
            val iconTintColor = bookContentImageView?.context?.getColor(iconTint) ?: return@observe
            bookmarkImageView?.run {
                setImageDrawable(context.getDrawable(icon))
                fullscreenBookmarkImageView?.setImageDrawable(context.getDrawable(icon))
                // Inside run, drawable is bookmarkImageView's, so only the toolbar icon gets this
                // tint; the fullscreen copy gets its own tint next.
                drawable.setTint(iconTintColor)
                changeFullscreenBookmarkIconTint(isBookmark)
            }
        }
        // Each search result entity is added to the navigator as a highlight.
        val observer: Observer<BookSearchResult> = Observer { result ->
            result.result.forEach { bookSearchEntity ->
                addHighlightToNavigator(result.query, bookSearchEntity)
            }
        }
        viewModel.searchHighlightLiveData.observe(viewLifecycleOwner, observer)
    }

    /**
     * Highlights one search hit. It runs from the entity's relative position to that position plus
     * the query length, so "sea" at 120 covers 120 to 123 in the same href. The color is the
     * opaque highlight_link color with its alpha byte dropped: 0xFF336699 becomes ff336699, then
     * 336699, then "#336699".
     */
    private fun addHighlightToNavigator(query: String, bookSearchEntity: BookSearchEntity) =
        with(bookSearchEntity) {
            addHighlightToNavigator(
                id,
                Locator(
                    href = href,
                    locations = Location(position = searchQueryRelativePosition)
                ),
                Locator(
                    href = href,
                    locations = Location(position = searchQueryRelativePosition + query.length)
                ),
                "#${requireActivity().getColor(R.color.highlight_link).toHexString().substring(2)}"
            )
        }

    private fun removeNavigatorListeners() {
        // Undoes the handler and hot-zone registrations from openPublication before the navigator
        // is destroyed or replaced.
        navigator?.removeLocationChangedHandler()
        navigator?.removeHighlightSelectedHandler(highlightsSelectedHandler)
        navigator?.removeAllHotZones()
        navigator?.removeOnViewportTappedHanlder()
    }

    internal fun showEditHighlightPopup(selectedHighlightInfo: SelectedHighlightInfo) {
        // Only the first tapped highlight is used, and only if the view model holds a highlight
        // with the same id; otherwise nothing opens.
        selectedHighlightInfo.highlights.firstOrNull()?.let { highlight ->
            viewModel.bookContent.highlights.highlights.find {
                it.id == highlight.id
            }?.let {
                // Filling selectedColor from the stored color marks the popup as editing an
                // existing highlight rather than adding one.
                val content = BookHighlightPopup.BookHighlightContent(
                    highlightId = it.id,
                    text = it.text,
                    start = it.start.toLocator(),
                    end = it.end.toLocator(),
                    selectedColor = HighlightColor(it.color)
                )
                showHighlightPopup(
                    content = content,
                    rects = highlight.rects
                )
            }
        }
    }

    private fun trackOpenPopup() {
        viewModel.onPopupsOpened()
    }

    override fun onTapFontDecrease() {
        // The setting is changed first and then read back, so the navigator gets the size after
        // UserSettings applies its own step.
        val value = ServiceLocator.getInstance().userSettings
            .also(UserSettings::decreaseBooksFontSize)
            .booksFontSize
        navigator?.setViewSettings(ViewSettings(fontSize = value))
    }

    override fun onTapFontIncrease() {
        val value = ServiceLocator.getInstance().userSettings
            .also(UserSettings::increaseBooksFontSize)
            .booksFontSize
        navigator?.setViewSettings(ViewSettings(fontSize = value))
    }

    override fun onTapFontFamily() {
        fontImageView?.let { imageView ->
            FontFamilyPopup(
                ContextThemeWrapper(view?.context, R.style.Theme_Dravino),
                this
            )
                .also { it.animationStyle = R.style.DropupPopupAnimation }
                .showAsDropDown(imageView)
        }
    }

    /**
     * The navigator is updated before the choice is saved to user settings.
     */
    override fun onFontSelected(font: String) {
        navigator?.setViewSettings(ViewSettings(fontFamily = font))
        ServiceLocator.getInstance().userSettings.booksFontFamily = font
    }

    override fun onFontFamilyPopupClosed() = viewModel.onPopupsClosed()

    override fun onFontPopupClosed() = viewModel.onPopupsClosed()

    override fun onPopupClosed() = viewModel.onPopupsClosed()

    /**
     * Reopens the font popup with the reopen animation from the same anchor.
     */
    override fun onBackFromFontFamilyPopup() {
        fontImageView?.let { showFontPopup(it, true) }
    }

    override fun onHighlightClicked(singleHighlight: BookSingleHighlight) {
        navigator?.goToLocationWithLocatorJSON(gson.toJson(singleHighlight.start.toLocator())) {}
    }

    override fun onHighlightDeleted(singleHighlight: BookSingleHighlight) {
        navigator?.removeHighlight(singleHighlight.id)
        viewModel.deleteHighlight(singleHighlight)
    }

    override fun onTapTocItem(item: BookLink) {
        // Removing before posting leaves exactly one pending auto-hide, so the toolbar hides 3000
        // ms after the latest TOC tap.
        HandlerHolder.getHandler().removeCallbacks(autoHideToolbarRunnable)
        HandlerHolder.getHandler().postDelayed(autoHideToolbarRunnable, 3000L)
        // A link that the publication cannot resolve is ignored.
        publication?.resolveLink(item.link)
            ?.let { navigator?.goToLocationWithLocatorJSON(gson.toJson(it)) {} }
    }

    override fun onBookmarkClicked(singleBookmark: BookSingleBookmark) {
        navigator?.goToLocationWithLocatorJSON(gson.toJson(singleBookmark.startLocation.toLocator()))  {}
    }

    override fun onBookmarkDelete(singleBookmark: BookSingleBookmark) =
        viewModel.deleteBookmark(singleBookmark)

    override fun onReadingModeChanged(readingMode: String) {
        // A string the view model cannot parse changes nothing: not the navigator, the saved
        // setting or the colors.
        viewModel.parseReadingMode(readingMode)?.let { readingModeEnum ->
            navigator?.setViewSettings(ViewSettings(readingMode = readingModeEnum))
            ServiceLocator.getInstance().userSettings.booksReadingMode = readingMode
            changeReadingMode(readingModeEnum)
        }
    }

    override fun onSpreadModeChanged(spreadMode: String) {
        viewModel.parseSpreadMode(spreadMode)
            ?.let { spreadModeEnum ->
                navigator?.setViewSettings(ViewSettings(spreadMode = spreadModeEnum))
                // The raw string, not the parsed enum, is saved, so it can be parsed again on the
                // next launch.
                ServiceLocator.getInstance().userSettings.booksSpreadMode = spreadMode
            }
    }

    override fun onTextAlignmentChanged(textAlignment: BookTextAlignment) {
        // The navigator gets the parsed alignment, while the view model stores the original
        // BookTextAlignment.
        viewModel.parseTextAlignment(textAlignment)?.let {
            navigator?.setViewSettings(ViewSettings(textAlignment = it, advancedSettings = AdvancedSettings.ON))
            viewModel.setTextAlignment(textAlignment)
        }
    }

    override fun onLineHeightChanged(lineHeight: BookLineHeight) {
        // Line height is sent straight from the enum's value, with advanced settings on.
        navigator?.setViewSettings(ViewSettings(lineHeight = lineHeight.value, advancedSettings = AdvancedSettings.ON))
        viewModel.setLineHeight(lineHeight)
    }

    private fun showSearchPopup(button: View?, resource: Resource<BookSearchResult>?) {
        // Uses the previous query only from a Loaded search resource; any other state starts with
        // an empty query.
        showSearchPopup(
            button,
            (resource as? Resource.Loaded<BookSearchResult>)?.data?.query.orEmpty()
        )
    }

    private fun showSearchPopup(button: View?, initialQuery: String = "") {
        // Does nothing without an anchor view, for example when searchImageView is null from the
        // highlight popup.
        if (button == null) {
            return
        }

        BookSearchPopup(
            ContextThemeWrapper(view?.context, R.style.Theme_Dravino_Base_DayNight),
            bookReaderLocationCalculator
        ).apply {
            animationStyle = R.style.DropdownPopupAnimation
            // Binds the popup to the current publication, the query to start with and the
            // remembered scroll offset.
            bind(
                viewLifecycleOwner = viewLifecycleOwner,
                publication = this@BookReaderFragment.publication,
                initialQuery = initialQuery,
                scrollOffset = latestSearchScrollOffset,
                listener = object : BookSearchPopup.Listener {
                    override val searchResult: LiveData<Resource<BookSearchResult>>
                        get() = viewModel.searchResultLiveData

                    override fun onPopupClosed(
                        verticalScrollOffset: Int,
                        clearHighlightsByDismiss: Boolean
                    ) {
                        hidePopupBackground()
                        // Remembers the scroll offset for the next popup. Clearing by dismiss also
                        // removes the search highlights and resets the result to Uninitialized, so
                        // the next popup opens with an empty query.
                        latestSearchScrollOffset = verticalScrollOffset
                        if (clearHighlightsByDismiss) {
                            navigator?.removeHighlights(viewModel.searchHighlightsId)
                            viewModel.searchResultLiveData.value = Resource.Uninitialized()
                        }
                    }

                    override fun onBookEntityClicked(
                        bookSearchEntity: BookSearchEntity,
                        searchResult: BookSearchResult
                    ) {
                        // Earlier search highlights are removed before jumping.
                        navigator?.removeHighlights(viewModel.searchHighlightsId)
                        // The hit's absolute position is its link's start plus its offset in that
                        // link, for example 500 + 12 = 512, which is then resolved to a locator
                        // for the jump.
                        this@BookReaderFragment.publication?.resolveAbsolutePosition(with(bookSearchEntity) {
                            bookLinkStartPosition + searchQueryRelativePosition
                        })?.let {
                            navigator?.goToLocationWithLocatorJSON(gson.toJson(it)) {}
                        }
                    }

                    override fun onBookSearchQueryChanged(query: String?) {
                        // Each query change goes to the view model with the current publication.
                        viewModel.bookSearch(query, this@BookReaderFragment.publication)
                    }
                })
            showAsDropDown(button)
        }
        showPopupBackground()
    }

    private fun showPurchasePopup() {
        BookPurchasePopup.show(
            requireView(), BookPurchasePopup.Content.Reader,
            object : BookPurchasePopup.Listener {
                override fun onOkClicked() {
                    // Confirming the purchase popup tears the reader down in the same order as
                    // hideReader, then ends the activity pointing to the book details.
                    webserver?.stop()
                    removeNavigatorListeners()
                    navigator?.destroy()
                    navigator = null
                    publication = null
                    finishWithOpeningBookDetails()
                }
            }
        )
    }

    private fun finishWithOpeningBookDetails() {
        requireActivity().run {
            // The result intent carries "open_details" = true and the book id as a string,
            // returned with RESULT_OK for whatever started the activity.
            Intent().apply {
                putExtra("open_details", true)
                putExtra("book", book.id.toString())
            }.also {
                setResult(Activity.RESULT_OK, it)
                finish()
            }
        }
    }

    private fun onBookmarkClicked() {
        // Asks the navigator for the current locators; an error or a null list leaves the bookmark
        // state unchanged.
        navigator?.getLocation { locatorList, exception ->
            if (exception != null || locatorList == null) return@getLocation
            viewModel.onTapBookmark(
                locatorList,
                seekBar?.let { publication?.resolveAbsolutePosition(it.progress) }
            )
        }
    }

    private fun addHighlightToNavigator(singleHighlight: BookSingleHighlight) {
        addHighlightToNavigator(
            id = singleHighlight.id,
            start = singleHighlight.start.toLocator(),
            end = singleHighlight.end.toLocator(),
            hexColor = singleHighlight.color
        )
    }
    private fun addHighlightToNavigator(
        id: String,
        start: Locator,
        end: Locator,
        hexColor: String
    ) {
        navigator?.run {
            // The selection is cleared after adding, so the new highlight replaces the selection
            // handles.
            addHighlight(id = id, start = start, end = end, color = hexColor)
            clearSelection()
        }
    }

    private fun updateHighlightOnNavigator(singleHighlight: BookSingleHighlight) {
        navigator?.run {
            // Only the color changes; the range stays as first added.
            updateHighlight(id = singleHighlight.id, hexColor = singleHighlight.color)
            clearSelection()
        }
    }

    /**
     * Defaults dismiss the popup, clear the selection and remove the selection-changing handlers.
     * Callers that must keep reacting to later selections pass removeSelectionHandler = false.
     */
    internal fun removeHighlightPopup(clearSelection: Boolean = true, removeSelectionHandler: Boolean = true) {
        highlightPopup?.dismiss()
        highlightPopup = null
        if (clearSelection) {
            navigator?.clearSelection()
        }
        if (removeSelectionHandler) {
            navigator?.removeSelectionChangingHandlers()
        }
    }

    internal fun showHighlightPopup(
        content: BookHighlightPopup.BookHighlightContent,
        rects: List<Rect>
    ) {
        toggleToolbar(false)
        // clearSelection = false keeps the text the user just selected, which the new popup acts
        // on.
        removeHighlightPopup(false)
        highlightPopup = BookHighlightPopup(
            context = ContextThemeWrapper(activity, R.style.Theme_Dravino),
            content = content,
            listener = object : BookHighlightPopup.Listener {
                override fun performAction(action: BookHighlightPopup.BookHighlightAction) {
                    when (action) {
                        is BookHighlightPopup.BookHighlightAction.Add -> {
                            // The view model stores the highlight before the navigator draws it.
                            viewModel.addOrUpdateHighlight(action.bookSingleHighlight)
                            addHighlightToNavigator(action.bookSingleHighlight)
                        }
                        is BookHighlightPopup.BookHighlightAction.Update -> {
                            viewModel.addOrUpdateHighlight(action.bookSingleHighlight)
                            updateHighlightOnNavigator(action.bookSingleHighlight)
                        }
                        is BookHighlightPopup.BookHighlightAction.Remove -> {
                            // Deleting removes it from the navigator and the view model, then
                            // closes the popup.
                            onHighlightDeleted(action.bookSingleHighlight)
                            highlightPopup?.dismiss()
                        }
                    }
                }

                override fun onSearchClicked(text: String) {
                    // The selection is cleared before the search popup opens with the selected
                    // text as its query.
                    navigator?.clearSelection()
                    showSearchPopup(searchImageView, text)
                }
            }
        )
        // Not focusable, so the popup does not take input focus from the web view while it is
        // shown.
        highlightPopup?.isFocusable = false
        // Placed over the web view using the selection or highlight rects.
        highlightPopup?.showAtLocation(navigator?.webView, rects)
    }

    private fun configurePathHandlers(webViewFactory: WebView.Factory): WebView.Factory {
        // Requests on that domain whose path is under "/ThirdParty/" are answered by a
        // ThirdPartyAssetsHandler; the same factory is returned for chaining.
        webViewFactory.setHandlersForDomain(
            "assets.flowpub.io",
            HashMap<String, ThirdPartyAssetsHandler>().apply {
                this["/ThirdParty/"] = ThirdPartyAssetsHandler("ThirdParty", requireActivity())
            }
        )
        return webViewFactory
    }

    private fun showBookReadingPositionDialog(
        local: Int,
        remote: Int,
        date: String?,
        time: String?,
        deviceName: String?,
        onYesClicked: () -> Unit,
        onNoClicked: () -> Unit
    ) {
        // Format arguments in order: local and remote values as strings, device name, date, time,
        // then the remote value again as an Int; null date, time or device name are passed as they
        // are.
        val message = getString(R.string.book_reader_reading_position_message,
            local.toString(),
            remote.toString(),
            deviceName,
            date,
            time,
            remote
        )
        AlertDialog.Builder(requireActivity()).apply {
            setTitle(getString(R.string.book_reader_reading_position_title))
            setMessage(message)
            setPositiveButton(getString(R.string.btn_yes)) { di, _ ->
                onYesClicked.invoke()
                di.dismiss()
            }
            setNegativeButton(getString(R.string.btn_no)) { di, _ ->
                onNoClicked.invoke()
                di.dismiss()
            }
            // Not cancelable, so the book opens only when one of the two buttons runs its
            // callback.
            setCancelable(false)
            show()
        }
    }

    companion object {

        private const val DELAY_TOOLBAR_INITIAL_HIDE = 3000L
        private const val TAG = "Book"

        /**
         * Attaches the given arguments, which must hold the "book" entry that book reads later.
         */
        fun newInstance(args: Bundle?): BookReaderFragment {
            return BookReaderFragment().apply { arguments = args }
        }
    }
}
