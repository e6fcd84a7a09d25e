/*
 * Shows the details screen for one book, whose id comes from the "book_id" argument. onCreateView
 * injects dependencies, asks the view model to load that id, binds the views and subscribes to
 * three LiveData streams: the book, the "more books" list and the download state. Each loaded book
 * goes through bindData, which rebuilds the runtime series, author and category chips held by Flow
 * helpers, the thumbnail, the facts row, the collapsible description and the lists. bindButtons
 * sets button labels and click actions from the content availability, and it runs again whenever
 * the download state changes. View references live in nullable fields that bindView fills and
 * onDestroyView clears, so every use goes through a safe call.
 */
package com.evsanor.dravino.android.books

import android.app.Dialog
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.button.MaterialButton
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createBooksFilter
import com.evsanor.dravino.android.core.catalog.books.data.model.Book
import com.evsanor.dravino.android.core.catalog.books.data.model.BookCategory
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContentAvailability
import com.evsanor.dravino.android.core.catalog.books.data.model.BookContributor
import com.evsanor.dravino.android.core.catalog.books.data.model.BooksListItem
import com.evsanor.dravino.android.core.cobranding.presentation.CoBrandingBannerView
import com.evsanor.dravino.android.core.cobranding.presentation.HotZoneLogoView
import com.evsanor.dravino.android.core.cobranding.presentation.model.CoBrandingConfigurationItem
import com.evsanor.dravino.android.core.cobranding.presentation.model.NotificationTitlesItem
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.glide.transformation.FitXYTransformation
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.isViewVisible
import com.evsanor.dravino.android.extenstions.smoothScrollTo
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.mylibrary.OpenBookHelper
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.books.adapter.BookDetailsAdapter
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.removeLast
import com.evsanor.dravino.android.v2.thumbnail.view.DownloadProgressView
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadProgressVM
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.decoration.DividerItemDecoration
import com.evsanor.dravino.android.view.decoration.MarginDimens
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class BookDetailsFragment : BaseFragment() {

    companion object {
        /**
         * The bundle is expected to carry the id under "book_id". Without it, bookId falls back to
         * an empty string, and that empty string is still passed to the view model.
         */
        fun newInstance(args: Bundle?): BookDetailsFragment {
            return BookDetailsFragment().apply {
                arguments = args
            }
        }
    }

    private lateinit var bookViewModel: BookDetailsViewModel
    /**
     * Starts false, meaning the description is clamped to three lines. Each click on the expansion
     * link flips it after the view has been changed to match.
     */
    private var isDescriptionExpanded = false
    /**
     * Read once on first access. onCreateView and the retry button both use it. Missing arguments
     * or a missing key both give "".
     */
    private val bookId by lazy { arguments?.getString("book_id") ?: "" }
    /**
     * Underlined "show more/less" link. The layout listener in bindData shows it only when the
     * description lays out in more than three lines.
     */
    internal var expansionTextView: TextView? = null
    private var constraintContainer: ConstraintLayout? = null
    private var bookDetailsToolbar: Toolbar? = null
    private var toolbarTitleTextView: TextView? = null
    private var toolbarSubtitleTextView: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var thumbnailImageView: ImageView? = null
    private var thumbnailTitleTextView: TextView? = null
    private var thumbnailAuthorTextView: TextView? = null

    private var hotZoneLogo: HotZoneLogoView? = null

    /**
     * seriesFlow, authorFlow and genresFlow lay out views created at runtime. Their referencedIds
     * hold the generated ids of those views, and bindData uses them to remove the previous chips
     * before adding new ones.
     */
    private var seriesFlow: Flow? = null
    private var bookTitleTextView: TextView? = null
    private var bookSubtitleTextView: TextView? = null

    private var authorFlow: Flow? = null
    private var genresFlow: Flow? = null
    private var getBookButton: MaterialButton? = null
    private var sampleButton: MaterialButton? = null
    private var descriptionTextView: View? = null
    private var bookDescriptionTextView: TextView? = null
    private var bookDetailsRecyclerView: RecyclerView? = null
    private var progressDialog: Dialog? = null
    private var moreBooksRecyclerView: RecyclerView? = null
    private var moreBooksProgressBar: ProgressBar? = null
    private var downloadProgress: DownloadProgressView? = null
    private var loadingStatusView: LoadingStatusView? = null
    private var coBrandingBanner: CoBrandingBannerView? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    @Inject
    lateinit var openBookHelper: OpenBookHelper

    /**
     * Cleared in onDestroyView, which disposes whatever subscriptions it holds at that moment.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // Injection must come first: viewModelProvider is lateinit and is read on the next
        // statement, so reading it earlier would throw.
        PublicationsControllerComponent.component.inject(this)
        // Scoped to this fragment's own viewModelStore, so the same view model is returned when
        // the view is destroyed and recreated while the fragment instance remains.
        bookViewModel =
                ViewModelProvider(viewModelStore, viewModelProvider).get(BookDetailsViewModel::class.java)
        // Runs on every onCreateView with the same id. The view fields are bound before observers
        // are attached, because each observer writes to those fields.
        bookViewModel.init(bookId)
        val view = inflater.inflate(R.layout.book_details, container, false)
        bindView(view)
        observeViewModel()
        return view
    }

    private fun bindView(view: View) {
        constraintContainer = view.findViewById(R.id.constraintContainer)
        bookDetailsToolbar = view.findViewById<Toolbar>(R.id.toolbar).also {
            // The toolbar navigation icon leaves the screen through finish().
            it.setNavigationOnClickListener { finish() }
        }
        toolbarTitleTextView = view.findViewById(R.id.toolbar_title_text_view)
        toolbarSubtitleTextView = view.findViewById(R.id.toolbar_subtitle_text_view)
        scrollView = view.findViewById(R.id.book_details_scroll_view)

        seriesFlow = view.findViewById(R.id.series_flow)
        bookTitleTextView = view.findViewById(R.id.book_title_text_view)
        bookSubtitleTextView = view.findViewById(R.id.book_subtitle_text_view)

        authorFlow = view.findViewById(R.id.authors_flow)
        genresFlow = view.findViewById(R.id.genres_flow)
        getBookButton = view.findViewById(R.id.get_book_button)
        sampleButton = view.findViewById(R.id.sample_button)
        descriptionTextView = view.findViewById(R.id.book_description_text_view)
        bookDescriptionTextView = view.findViewById(R.id.book_description)
        expansionTextView =
                view.findViewById<TextView?>(R.id.expansion_text_view)?.apply {
                    // ORing UNDERLINE_TEXT_FLAG into the existing flags adds the underline and
                    // keeps any flags already set by the layout.
                    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                }
        bookDetailsRecyclerView = view.findViewById(R.id.book_details_recycler_view)
        thumbnailImageView = view.findViewById(R.id.book_details_thumbnail)
        thumbnailTitleTextView = view.findViewById(R.id.book_details_thumbnail_title)
        thumbnailAuthorTextView = view.findViewById(R.id.book_details_thumbnail_author)
        hotZoneLogo = view.findViewById(R.id.hotzone_logo_view)
        moreBooksRecyclerView = view.findViewById(R.id.more_books_recycler_view)
        moreBooksProgressBar = view.findViewById(R.id.more_books_progress_bar)
        downloadProgress = view.findViewById(R.id.download_progress)
        loadingStatusView = view.findViewById<LoadingStatusView>(R.id.book_loading_status_view).also {
            // The retry button in the error state reloads the same bookId.
            it.button.setOnClickListener {
                bookViewModel.reloadBookDetails(bookId)
            }
        }
        coBrandingBanner = view.findViewById(R.id.coBrandingBannerView)
    }

    /**
     * Disposes held subscriptions and drops every view reference, so the fragment keeps no views
     * after its view is gone. Callbacks that are still pending, such as the delayed scroll in
     * bindData, then find null fields and do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        constraintContainer = null
        bookDetailsToolbar = null
        toolbarTitleTextView = null
        toolbarSubtitleTextView = null
        scrollView = null
        thumbnailImageView = null
        thumbnailTitleTextView = null
        thumbnailAuthorTextView = null
        hotZoneLogo = null
        seriesFlow = null
        bookTitleTextView = null
        bookSubtitleTextView = null
        authorFlow = null
        genresFlow = null
        getBookButton = null
        sampleButton = null
        descriptionTextView = null
        bookDescriptionTextView = null
        expansionTextView = null
        bookDetailsRecyclerView = null
        progressDialog = null
        moreBooksRecyclerView = null
        moreBooksProgressBar = null
        downloadProgress = null
        loadingStatusView = null
        coBrandingBanner = null
    }

    /**
     * All three observers are tied to viewLifecycleOwner. They stop when the view is destroyed and
     * are registered again by the next onCreateView.
     */
    private fun observeViewModel() {
        bookViewModel.bookLiveData.observe(viewLifecycleOwner, Observer { resource ->
            when (resource) {
                is Resource.Loading -> {
                    // While loading, the status view shows its spinner and the scrollable content
                    // is hidden.
                    loadingStatusView?.apply {
                        showProgress()
                        toVisible()
                    }
                    scrollView?.toGone()
                }
                is Resource.Loaded -> {
                    // Binds everything first and only then swaps the status view out for the
                    // content, so the content never shows stale or empty fields.
                    bindData(
                            resource.data.book,
                            resource.data.myLibraryBookItem,
                            resource.data.downloadProgressVM,
                            resource.data.contentAvailability,
                            resource.data.coBrandingConfigurationItem
                    )
                    loadingStatusView?.toGone()
                    scrollView?.toVisible()
                }
                is Resource.Error -> {
                    // On error the message replaces the spinner in the status view, and its retry
                    // button stays wired to reloadBookDetails.
                    loadingStatusView?.showText(resource.message, true)
                    scrollView?.toGone()
                }
                else -> {}
            }
        })

        bookViewModel.moreBooksLiveData.observe(viewLifecycleOwner, Observer { resource ->
            when (resource) {
                is Resource.Loading -> {
                    moreBooksProgressBar?.visibility = View.VISIBLE
                    moreBooksRecyclerView?.visibility = View.GONE
                }
                is Resource.Loaded -> {
                    (moreBooksRecyclerView?.adapter as? BooksListAdapter)?.apply {
                        setItems(resource.data)
                        notifyDataSetChanged()
                    }
                    moreBooksProgressBar?.visibility = View.GONE
                    moreBooksRecyclerView?.visibility = View.VISIBLE
                }
                is Resource.Error -> {
                    // Hides only the spinner. After a Loading state the list is already GONE, so
                    // the section stays hidden and the message appears as a toast.
                    moreBooksProgressBar?.visibility = View.GONE
                    Toast.makeText(requireContext(), resource.message, Toast.LENGTH_SHORT).show()
                }
                else -> {}
            }
        })

        bookViewModel.downloadingStateLiveData.observe(viewLifecycleOwner, Observer { downloadingState ->
            val book = (downloadingState.item as? MyLibraryBookItem)
            val bookLiveData = bookViewModel.bookLiveData.value
            val bookResource = bookLiveData as? Resource.Loaded<BookDetailsViewModel.BookDetails>
            // When the book has not loaded yet, availability defaults to Paid. isBookFree is then
            // false, so the progress view is hidden.
            val contentAvailability = bookResource?.data?.contentAvailability ?: BookContentAvailability.Paid
            // Free and Available both count as free here. Only for these, and only for a
            // non-sample download, is the progress view shown.
            val isBookFree = contentAvailability is BookContentAvailability.Free
                    || contentAvailability is BookContentAvailability.Available
            if (downloadingState.isSample || !isBookFree) {
                downloadProgress?.visibility = View.GONE
            } else {
                // The progress view becomes visible even if the item carries no book, but a view
                // model is bound to it only when one exists.
                downloadProgress?.let {
                    it.visibility = View.VISIBLE
                    book?.book?.let { parcelableBook ->
                        it.bind(bookViewModel.buildDownloadProgressVM(parcelableBook))
                    }
                }
            }
            // Download state changes can alter which action applies, so the buttons are rebound
            // with the item's book and the current availability.
            book?.book?.let { parcelableBook ->
                bindButtons(parcelableBook, contentAvailability)
            }
        })
    }

    /**
     * Called for every Loaded emission, possibly more than once on the same view. For this reason
     * it removes its previous runtime views and adds decorations only once.
     */
    private fun bindData(
        book: Book,
        myLibraryBookItem: MyLibraryBookItem?,
        downloadProgressVM: DownloadProgressVM?,
        contentAvailability: BookContentAvailability,
        coBrandingConfigurationItem: CoBrandingConfigurationItem?
    ) {
        // Each bind creates chips with fresh generated ids. Removing the views the Flow still
        // references keeps repeated loads from stacking duplicate chips in the container.
        seriesFlow?.referencedIds?.let {
            for (id in it) {
                constraintContainer?.removeView(constraintContainer?.findViewById(id))
            }
        }
        authorFlow?.referencedIds?.let {
            for (id in it) {
                constraintContainer?.removeView(constraintContainer?.findViewById(id))
            }
        }
        genresFlow?.referencedIds?.let {
            for (id in it) {
                constraintContainer?.removeView(constraintContainer?.findViewById(id))
            }
        }
        toolbarTitleTextView?.text = book.title
        toolbarSubtitleTextView?.text = book.authorName

        // The toolbar title and subtitle appear only once the in-page title has scrolled fully out
        // of view. getLocalVisibleRect returns false when no part of the title is visible, and a
        // null title view counts as not visible. The check runs only on scroll events.
        scrollView?.setOnScrollChangeListener { _: NestedScrollView?, _: Int, _: Int, _: Int, _: Int ->
            val scrollBounds = Rect()
            scrollView?.getHitRect(scrollBounds)
            val isTitleVisible = bookTitleTextView?.getLocalVisibleRect(scrollBounds) ?: false

            if (!isTitleVisible) {
                toolbarTitleTextView?.visibility = View.VISIBLE
                toolbarSubtitleTextView?.visibility = View.VISIBLE
            } else {
                toolbarTitleTextView?.visibility = View.GONE
                toolbarSubtitleTextView?.visibility = View.GONE
            }
        }

        // The preview URL gets a width query built from the thumbnail width in pixels. A
        // previewUrl of u becomes "u?width=N", where N is the width
        // ImageSizeResolver.findNearestByWidth picks for that pixel size.
        val bookThumbnailSize = resources.getDimensionPixelOffset(R.dimen.book_details_thumbnail_width)
        val url = book.previewUrl
                ?.let { "$it?width=${ImageSizeResolver.findNearestByWidth(bookThumbnailSize)}" }

        // A non-null previewUrl always yields a non-empty string, because "?width=" is appended.
        // So the placeholder branch runs only when previewUrl is null, and there the title and
        // author are written over the placeholder image.
        if (url.isNullOrEmpty()) {
            thumbnailImageView?.apply {
                setImageResource(R.drawable.books_placeholder)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            thumbnailTitleTextView?.text = book.title
            thumbnailAuthorTextView?.text = book.authorName
        } else {
            // The same loader drawable serves as both placeholder and error image. The fit
            // transformation uses the view's layout width and height, with 0 when layoutParams is
            // missing, and the image is then rounded. Glide.with(activity) ties the request to the
            // activity's lifecycle.
            val placeholder = LogoLoaderDrawable()
            thumbnailImageView?.let {
                Glide.with(requireActivity())
                        .load(url)
                        .placeholder(placeholder)
                        .error(placeholder)
                        .transform(FitXYTransformation(it.layoutParams?.width ?: 0, it.layoutParams?.height ?: 0),
                                RoundedCorners(GlobalConfiguration.getDimensionSize(4))
                        )
                        .into(it)
            }
        }

        // A sponsor can only come from Available (its access status) or Free (its purchase
        // product). Paid and NoProducts never show the logo.
        val sponsor = when (contentAvailability) {
            is BookContentAvailability.Available -> contentAvailability.bookAccessStatus.sponsor
            is BookContentAvailability.Free -> contentAvailability.bookPurchaseProduct.sponsor
            else -> null
        }
        if (sponsor != null) {
            // Starts from an empty titles item and sets only sponsorBy, so the logo view gets just
            // the sponsor's name.
            hotZoneLogo?.bind(NotificationTitlesItem.empty().copy(sponsorBy = sponsor.name))
            hotZoneLogo?.toVisible()
        } else {
            hotZoneLogo?.toGone()
        }

        bookTitleTextView?.text = book.title
        // The subtitle is shown only when non-empty. Otherwise its visibility is left as it
        // already is.
        if (book.subtitle.isNotNullNorEmpty()) {
            bookSubtitleTextView?.text = book.subtitle
            bookSubtitleTextView?.toVisible()
        }
        // Only series entries with a non-null title and a non-null, non-empty number become chips.
        // For example, title "Saga" with number "2" is formatted through
        // books_details_series_format with both values. mutableSetOf keeps insertion order, so the
        // Flow lays the chips out in the book's order.
        val referencedIds = mutableSetOf<Int>()
        book.series?.forEach {
            val bookIndex = it.number
            val bookSeriesName = it.title
            if (bookIndex != null && bookSeriesName != null && bookIndex.isNotEmpty()) {
                val bookSeriesText = getString(R.string.books_details_series_format, bookSeriesName, bookIndex)
                val bookSeriesTextView =
                        getBookSeriesTextView(
                                seriesId = it.id,
                                seriesText = bookSeriesText
                        )
                referencedIds += bookSeriesTextView.id
                constraintContainer?.addView(bookSeriesTextView)
            }
        }
        // referencedIds is replaced only when at least one chip was made. The same holds for
        // authors and categories below.
        if (referencedIds.isNotEmpty()) {
            seriesFlow?.referencedIds = referencedIds.toIntArray()
        }

        val authorsIds = mutableSetOf<Int>()
        book.contributors?.forEach {
            // Only contributors that report isAuthor and have a non-empty name become author
            // chips. Other contributors are skipped.
            if (it.isAuthor() && it.name.isNotNullNorEmpty()) {
                val bookAuthorTextView =
                        getBookAuthorTextView(
                                bookContributor = it
                        )
                authorsIds.add(bookAuthorTextView.id)
                constraintContainer?.addView(bookAuthorTextView)
            }
        }
        if (authorsIds.isNotEmpty()) {
            authorFlow?.referencedIds = authorsIds.toIntArray()
        }

        val categoriesIds = mutableSetOf<Int>()
        book.categories?.forEach {
            // Categories without a name are skipped, because the chip shows the name and the
            // filter title uses it.
            if (it.name != null) {
                val bookCategoryTextView =
                        getBookCategoryTextView(
                                bookCategory = it
                        )
                categoriesIds.add(bookCategoryTextView.id)
                constraintContainer?.addView(bookCategoryTextView)
            }
        }
        if (categoriesIds.isNotEmpty()) {
            genresFlow?.referencedIds = categoriesIds.toIntArray()
        }

        bindButtons(book, contentAvailability)

        // The facts row scrolls horizontally. The divider is added only while no decoration
        // exists, so rebinding does not stack dividers. A new BookDetailsAdapter replaces the
        // previous one on every bind.
        bookDetailsRecyclerView?.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            if (recyclerView.itemDecorationCount == 0) recyclerView.addItemDecoration(
                    DividerItemDecoration(
                            context = recyclerView.context,
                            colorResId = R.color.colorDivider,
                            sizeResId = R.dimen.book_details_separator_size,
                            margins = MarginDimens(
                                    bottom = R.dimen.book_details_separator_margin_bottom,
                                    top = R.dimen.book_details_separator_margin_top
                            ),
                            orientation = DividerItemDecoration.Orientation.HORIZONTAL
                    )
            )
            val bookDetailsItems = getBookDetailsItems(book)
            val adapter = BookDetailsAdapter(bookDetailsItems)
            recyclerView.adapter = adapter
        }

        bookDescriptionTextView?.apply {
            // A null description becomes an empty string before HTML parsing.
            // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
            text = Html.fromHtml(removeWrappingLastParagraphTag(book.description), Html.FROM_HTML_MODE_COMPACT)
            // This listener runs once: on its first callback it unregisters itself, then reads
            // lineCount from the first layout that includes the new text.
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Offer the expand toggle only when the description is longer than the collapsed height
                    this@apply.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    if (this@apply.lineCount > 3) {
                        expansionTextView?.toVisible()
                    } else {
                        expansionTextView?.toGone()
                    }
                }
            })
        }
        // The click listener is replaced on each bind. It reads isDescriptionExpanded, which is
        // not reset here, so a rebind keeps the previous expanded or collapsed choice.
        expansionTextView?.setOnClickListener {
            if (isDescriptionExpanded) {
                expansionTextView?.text = getString(R.string.books_description_show_more)
                // Collapsing brings back the three-line clamp with a trailing ellipsis.
                bookDescriptionTextView?.maxLines = 3
                bookDescriptionTextView?.ellipsize = TextUtils.TruncateAt.END
                // After 150 ms, checks whether the description header is still on screen and
                // smooth-scrolls to it if not. Posting later means the check runs after the
                // shorter text has been laid out.
                HandlerHolder.getHandler().postDelayed({
                    scrollView?.apply {
                        if (!isViewVisible(descriptionTextView)) {
                            smoothScrollTo(descriptionTextView)
                        }
                    }
                }, 150)
            } else {
                expansionTextView?.text = getString(R.string.books_description_show_less)
                // Expanding removes the line limit and the ellipsis.
                bookDescriptionTextView?.maxLines = Integer.MAX_VALUE
                bookDescriptionTextView?.ellipsize = null
            }
            isDescriptionExpanded = !isDescriptionExpanded
        }

        // Callbacks for the "more books" rows. "See all" opens a list with the row's filter,
        // loadMore hands the row to the view model, and a book click opens another details screen.
        val listener = object : BooksListItemView.BooksListItemViewListener {
            override fun onSeeAllClicked(filter: NewspaperFilter) {
                pageController.openPublicationsList(routerFragment, filter, false, false)
            }

            override fun loadMore(booksListItem: BooksListItem) {
                bookViewModel.loadMoreBooks(booksListItem)
            }

            override fun onBookClicked(book: Book) {
                ServiceLocator.getInstance().navigationController.openBookDetailsFragment(
                        dialogRouter,
                        bundleOf("book_id" to book.cid)
                )
            }
        }

        // The more-books list is vertical, with one spacing decoration added only once. A new
        // BooksListAdapter replaces the old one on each bind, and moreBooksLiveData fills it
        // through setItems.
        val spacing = resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
        moreBooksRecyclerView?.let {
            it.layoutManager =
                    LinearLayoutManager(it.context, LinearLayoutManager.VERTICAL, false)
            if (it.itemDecorationCount == 0) it.addItemDecoration(
                    VerticalSpacesItemDecoration(spacing)
            )
            it.adapter =
                    BooksListAdapter(listener)
        }
        // The banner is shown only when a configuration exists. This method never hides it.
        if (coBrandingConfigurationItem != null) {
            coBrandingBanner?.bind(coBrandingConfigurationItem)
            coBrandingBanner?.toVisible()
        }
    }

    /**
     * The sample button is hidden first and shown again only for Paid or NoProducts books that
     * have a sample. The get button and the thumbnail both lead to tryToOpenBook. Available and
     * Free use the "read" label; Paid and NoProducts use "get book". For example, a Paid book with
     * a sample shows both buttons, labelled "get book" and sample.
     */
    private fun bindButtons(book: Book, contentAvailability: BookContentAvailability) {
        val sample = book.sample
        sampleButton?.toGone()
        getBookButton?.apply {
            setOnClickListener {
                this@BookDetailsFragment.tryToOpenBook(book, contentAvailability)
            }
        }
        thumbnailImageView?.setOnClickListener {
            this.tryToOpenBook(book, contentAvailability)
        }
        when (contentAvailability) {
            is BookContentAvailability.Available -> {
                getBookButton?.text = getString(R.string.books_details_button_read)
            }
            is BookContentAvailability.Paid -> {
                if (sample != null) {
                    bindSampleButton(book)
                }
                getBookButton?.text = getString(R.string.books_details_button_get_book)
            }
            BookContentAvailability.NoProducts -> {
                if (sample != null) {
                    bindSampleButton(book)
                }
                getBookButton?.text = getString(R.string.books_details_button_get_book)
            }
            is BookContentAvailability.Free -> {
                getBookButton?.text = getString(R.string.books_details_button_read)
            }
        }
    }

    /**
     * The sample button opens the reader in preview mode, bypassing tryToOpenBook.
     */
    private fun bindSampleButton(book: Book) {
        sampleButton?.apply {
            toVisible()
            setOnClickListener {
                this@BookDetailsFragment.openBookReaderView(book, true)
            }
        }
    }

    private fun openBookReaderView(book: Book, isPreviewMode: Boolean) {
        // The view model is told about the sample open before the reader is launched.
        bookViewModel.onSampleClicked(book)
        val intent = ServiceLocator.getInstance().navigationController.getBookReaderView(book, isPreviewMode)
        // The reader starts from the activity with request code 10001. Its result is therefore
        // delivered to the activity's onActivityResult, not to this fragment.
        requireActivity().startActivityForResult(intent, 10001)
    }

    private fun getBookAuthorTextView(
        bookContributor: BookContributor
    ): BookAuthorTextView {
        return BookAuthorTextView(requireContext()).apply {
            // A generated id lets the Flow reference this runtime view and lets bindData find and
            // remove it on the next bind.
            id = View.generateViewId()
            text = bookContributor.name
            setOnClickListener {
                // The list opened on click is titled with the contributor's name. Its filter is
                // Type.ALL with no category, the "A01" value and the contributor's id.
                val filter = createBooksFilter(
                        bookContributor.name,
                        NewspaperFilter.BooksFilter(
                                NewspaperFilter.BooksFilter.Type.ALL,
                                null,
                                "A01",
                                bookContributor.id
                        )
                )
                this@BookDetailsFragment.pageController.openPublicationsList(this@BookDetailsFragment.routerFragment, filter, false, false)
            }
        }
    }

    private fun getBookCategoryTextView(
        bookCategory: BookCategory
    ): BookCategoryTextView {
        return BookCategoryTextView(requireContext()).apply {
            // A generated id gives the Flow and bindData's cleanup a handle on this chip.
            id = View.generateViewId()
            text = bookCategory.name
            setOnClickListener {
                // Opens a list titled with the category name and filtered by the category id.
                val filter = createBooksFilter(
                        bookCategory.name,
                        NewspaperFilter.BooksFilter(
                                NewspaperFilter.BooksFilter.Type.ALL,
                                bookCategory.id
                        )
                )
                this@BookDetailsFragment.pageController.openPublicationsList(this@BookDetailsFragment.routerFragment, filter, false, false)
            }
        }
    }

    private fun getBookSeriesTextView(
        seriesId: Int,
        seriesText: String
    ): BookSeriesTextView {
        return BookSeriesTextView(requireContext()).apply {
            // A generated id gives the Flow and bindData's cleanup a handle on this chip.
            id = View.generateViewId()
            text = seriesText
            setOnClickListener {
                // The list is titled with the formatted series text, and the series id is passed
                // as the fifth filter argument with every other criterion null.
                val filter = createBooksFilter(
                        seriesText,
                        NewspaperFilter.BooksFilter(
                                NewspaperFilter.BooksFilter.Type.ALL,
                                null,
                                null,
                                null,
                                seriesId
                        )
                )
                this@BookDetailsFragment.pageController.openPublicationsList(this@BookDetailsFragment.routerFragment, filter, false, false)
            }
        }
    }

    /**
     * Builds the facts row in a fixed order: Pages, Released, Language, Publisher, Isbn, Seller.
     * Each fact is added only when its value is non-null, and pageCount is converted to Int. For
     * example, a book with only pageCount 320 and an ISBN yields [Pages(320), Isbn(...)].
     */
    private fun getBookDetailsItems(book: Book): List<BookDetailsAdapter.BookDetailsItem> {
        val bookDetailsItems = mutableListOf<BookDetailsAdapter.BookDetailsItem>()
        book.pageCount?.toInt()?.let {
            bookDetailsItems.add(BookDetailsAdapter.BookDetailsItem.Pages(it))
        }
        book.publicationDate?.let {
            bookDetailsItems.add(BookDetailsAdapter.BookDetailsItem.Released(it))
        }
        book.language?.let {
            bookDetailsItems.add(BookDetailsAdapter.BookDetailsItem.Language(it))
        }
        book.publisher?.name?.let {
            bookDetailsItems.add(BookDetailsAdapter.BookDetailsItem.Publisher(it))
        }
        book.isbn?.let {
            bookDetailsItems.add(BookDetailsAdapter.BookDetailsItem.Isbn(it))
        }
        book.supplier?.name?.let {
            bookDetailsItems.add(BookDetailsAdapter.BookDetailsItem.Seller(it))
        }
        return bookDetailsItems
    }

    private fun tryToOpenBook(book: Book, bookContentAvailability: BookContentAvailability) {
        // Logs the read event before anything opens. A null title is sent as an empty string.
        ServiceLocator.getInstance().analyticsTracker.PR_Book_Read(
                book.id,
                book.authorName,
                book.title.orEmpty()
        )

        // Opening happens only when a dialog router can be found for the current activity;
        // otherwise the click only records the analytics event. Each call passes its own new
        // CompositeDisposable to the helper.
        NavigationController.getDialogRouter(activity)
                ?.let { router ->
                    openBookHelper.openBookOrDownload(book, bookContentAvailability, requireActivity(), router, CompositeDisposable())
                }
    }

    /**
     * Passes the text through the removeLast extension for "<p>" and then "</p>". A null
     * description yields an empty string.
     */
    private fun removeWrappingLastParagraphTag(text: String?): String {
        return text?.removeLast("<p>")?.removeLast("</p>") ?: ""
    }

}
