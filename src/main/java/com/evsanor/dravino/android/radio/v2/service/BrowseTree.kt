/*
 * Builds and serves the tree a car media browser walks: a map from media id to child
 * MediaMetadataCompat entries, plus a loading state per id. On construction it zips four queries
 * (top magazines, top newspapers, ready library items, favourite publications) and builds the
 * static folders and publication entries, with album art loaded through Glide. It then marks the
 * root initialized. Articles of a publication, and top stories, are loaded only when whenReady is
 * asked for an id still marked initializing. When the load finishes, setState invokes the callback
 * whenReady registered. RxBus download and library events rebuild the downloaded folder.
 */
package com.evsanor.dravino.android.radio.v2.service

import timber.log.Timber
import android.content.Context
import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.support.v4.media.MediaMetadataCompat

import androidx.core.graphics.drawable.toBitmap

import com.bumptech.glide.Glide
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.analytics.AndroidAutoAnalyticsTracker
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createMyPublicationFilter
import com.evsanor.dravino.android.core.catalog.createTopMagazinesFilter
import com.evsanor.dravino.android.core.catalog.createTopNewspapersFilter
import com.evsanor.dravino.android.core.catalog.sortedNewspapers
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.crashreporting.FabricCrashReportService
import com.evsanor.dravino.android.core.events.DownloadEvent
import com.evsanor.dravino.android.core.graphics.glide.pdf.page.PdfPageLoaderModel
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.core.layout.Page
import com.evsanor.dravino.android.core.mylibrary.MyLibraryCatalog
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.mylibrary.book.MyLibraryBookItem
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.net.RadioRepository
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import com.evsanor.dravino.android.utils.extensions.plusAssign

import ep.odyssey.PdfDocument

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers


import pdfdownload.PdfDocumentController

import com.bumptech.glide.request.RequestOptions as TransformOptions

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

const val UAMP_BROWSABLE_ROOT = "/"

/**
 * Class to provide a browsable media-ids mapping to a tree structured
 * representation: 'media-id' -> { MediaMetadataCompat, ... }
 */
class BrowseTree(
	private val context: Context,
	private val newspaperProvider: NewspaperDbAdapter,
	private val myLibraryCatalog: MyLibraryCatalog,
	private val radioRepository: RadioRepository,
	private val serviceManager: ServiceManager,
	private val analyticsService: AnalyticsService,
	private val fabricCrashReportService: FabricCrashReportService,
	private val compositeDisposable: CompositeDisposable
) {

	/**
	 * Maps media id to STATE_INITIALIZING, STATE_INITIALIZED or STATE_ERROR. An id missing from
	 * the map counts as ready in whenReady.
	 */
	private val states = mutableMapOf<String, Int>()
	/**
	 * Holds one pending callback per media id. A later whenReady for the same id replaces the
	 * earlier callback.
	 */
	private val onReadyListeners = mutableMapOf<String, (Boolean) -> Unit>()
	/**
	 * Children per media id. The root is stored under "/", folders under their ID_ constants, and
	 * publications under "cid|yyyyMMdd".
	 */
	private val mediaIdToChildren = mutableMapOf<String, List<MediaMetadataCompat>>()
	// Issue dates as Issue.getDateString gives them (the 8 digits after the cid) and MediaSessionConnector parses
	private val dateFormatter = SimpleDateFormat("yyyyMMdd", Locale.US)

	/**
	 * Paged source for the top stories folder. Each on-demand load calls getDataNext on this same
	 * instance.
	 */
	private val topStoriesDataProvider: CategoryDataProvider =
		CategoryDataProvider(
			serviceManager.primaryService,
			HomeFeedSection.defaultSection(),
			CATEGORY_ID_TOP_STORIES,
			TOP_STORIES_LIMIT
		)

	// Media ids whose children are built with the catalog tree and are never loaded on demand
	private val staticMediaId: Set<String> = setOf(
		ID_TOP_PUBLICATIONS,
		ID_MAGAZINES,
		ID_NEWSPAPERS,
		ID_MY_LIBRARY,
		ID_DOWNLOADED,
		ID_RECENTLY_ADDED
	)

	/**
	 * The root is marked initializing before the load starts, so a whenReady("/") arriving earlier
	 * parks its callback until loadCatalogTree finishes.
	 */
	init {
		states["/"] = STATE_INITIALIZING
		loadCatalogTree()

		// When a downloaded item becomes ready, rebuilds the downloaded folder from the current
		// ready library items. The folder is marked initializing during the rebuild and
		// initialized after it.
		RxBus
			.getDefault()
			.observerFor(DownloadEvent::class.java)
			.filter { it.item.isReady }
			.map {
				setState(ID_DOWNLOADED, STATE_INITIALIZING)
				buildDownloaded(getPlayableMyLibraryItems())
				setState(ID_DOWNLOADED, STATE_INITIALIZED)
			}
			.observeOn(Schedulers.io())
			.subscribe()
			.let { compositeDisposable += it }

		// Any library catalog event triggers the same rebuild. No isReady filter is needed here,
		// because getPlayableMyLibraryItems already keeps only ready items.
		RxBus
			.getDefault()
			.observerFor(MyLibraryCatalog.MyLibraryEvent::class.java)
			.map {
				setState(ID_DOWNLOADED, STATE_INITIALIZING)
				buildDownloaded(getPlayableMyLibraryItems())
				setState(ID_DOWNLOADED, STATE_INITIALIZED)
			}
			.observeOn(Schedulers.io())
			.subscribe()
			.let { compositeDisposable += it }
	}

	/**
	 * Fills every static part of the tree from the four zipped query results. It runs inside the
	 * zip function before observeOn moves to the main thread; the blocking calls here
	 * (blockingGet, Glide .get()) rely on that.
	 */
	private fun buildCatalogTree(
		magazines: List<Newspaper>,
		newspapers: List<Newspaper>,
		myLibraryItems: List<MyLibraryItem>,
		favorites: List<Newspaper>
	) {
		// Fetched once with a blocking call and shared by every favourite, magazine and newspaper
		// entry below.
		val thumbnailUrl = ClientConfigService.getThumbnailUrl(serviceManager.primaryService)
			.blockingGet()
		// CenterCrop runs first, then BrowseAlbumTransformation sizes the art to ALBUM_WIDTH by
		// ALBUM_HEIGHT.
		val thumbnailTransformation = TransformOptions()
			.transform(CenterCrop())
			.transform(BrowseAlbumTransformation(ALBUM_WIDTH, ALBUM_HEIGHT))

		val rootList = arrayOf(
			buildMedia(
				ID_MY_LIBRARY,
				R.drawable.ic_auto_my_library,
				R.string.android_auto_my_library
			),
			buildMedia(
				ID_TOP_PUBLICATIONS,
				R.drawable.ic_auto_top_publications,
				R.string.android_auto_top_publications
			),
			buildMedia(
				ID_TOP_STORIES,
				R.drawable.ic_auto_top_stories,
				R.string.topnews_important
			)
		)
		// Top stories has no children yet. Marking it initializing makes the first whenReady for
		// it start loadTopStoriesMediaIdDetails.
		setState(ID_TOP_STORIES, STATE_INITIALIZING)
		// The root lists three folders: My Library, Top publications and Top stories.
		mediaIdToChildren["/"] = rootList.toList()

		// Both My Library subfolders pass icon 0, so buildMedia adds no icon to them.
		mediaIdToChildren[ID_MY_LIBRARY] = listOf(
			buildMedia(
				ID_RECENTLY_ADDED,
				0,
				R.string.android_auto_recently_added
			),
			buildMedia(
				ID_DOWNLOADED,
				0,
				R.string.downloaded
			)
		)

		// Each publication entry's media id is marked initializing, so opening it through
		// whenReady loads its articles on demand.
		mediaIdToChildren[ID_RECENTLY_ADDED] = favorites.map { newspaper ->
			createMediaMetadata(context, thumbnailUrl!!, newspaper, thumbnailTransformation).also {
				it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.apply { setState(this, STATE_INITIALIZING) }
			}
		}

		buildDownloaded(myLibraryItems)

		mediaIdToChildren[ID_TOP_PUBLICATIONS] = listOf(
			buildMedia(
				ID_MAGAZINES,
				R.drawable.ic_auto_magazines,
				R.string.magazines
			),
			buildMedia(
				ID_NEWSPAPERS,
				R.drawable.ic_auto_newspapers,
				R.string.newspapers
			)
		)

		mediaIdToChildren[ID_MAGAZINES] = magazines.map { newspaper ->
			createMediaMetadata(context, thumbnailUrl!!, newspaper, thumbnailTransformation).also {
				it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.apply { setState(this, STATE_INITIALIZING) }
			}
		}

		mediaIdToChildren[ID_NEWSPAPERS] = newspapers.map { newspaper ->
			createMediaMetadata(context, thumbnailUrl!!, newspaper, thumbnailTransformation).also {
				it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.apply { setState(this, STATE_INITIALIZING) }
			}
		}
	}

	/**
	 * Rebuilds only the downloaded folder, ordered by descending item id. It marks each entry
	 * initializing so its articles load on demand, like the publication entries.
	 */
	private fun buildDownloaded(myLibraryItems: List<MyLibraryItem>) {
		val thumbnailTransformation = TransformOptions()
			.transform(CenterCrop())
			.transform(BrowseAlbumTransformation(ALBUM_WIDTH, ALBUM_HEIGHT))
		mediaIdToChildren[ID_DOWNLOADED] = myLibraryItems.sortedByDescending { it.id }.map { item ->
			createMediaMetadata(context, item, thumbnailTransformation).also {
				it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)?.apply { setState(this, STATE_INITIALIZING) }
			}
		}
	}

	/**
	 * Builds a browsable folder entry. icon is a drawable resource id, where 0 means no icon, and
	 * title is a string resource id.
	 */
	private fun buildMedia(mediaId: String, icon: Int, title: Int): MediaMetadataCompat {
		val builder = MediaMetadataCompat.Builder()
			.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
		if (icon != 0) {
			val drawable = context.getDrawable(icon)
			builder.putBitmap(
				MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON,
				drawable?.toBitmap()
			)
		}
		builder.putString(
			MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE,
			context.getString(title)
		)
		// Folders of the tree: a car's media browser opens only items flagged browsable
		builder.putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
		return builder.build()
	}

	/**
	 * Builds a playable article entry. Its id is the parent id plus "|" plus the article id, so
	 * parent "abc|yyyyMMdd" with article 42 gives "abc|yyyyMMdd|42". The subtitle is copied from
	 * the parent entry, found by scanning the whole tree, and is empty when the parent is not
	 * found.
	 */
	private fun createMediaMetaData(parentMediaId: String, radioArticle: RadioArticle): MediaMetadataCompat {
		val builder = MediaMetadataCompat.Builder()
		builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, parentMediaId + "|" + radioArticle.id)
		builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, radioArticle.title)
		builder.putString(
			MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
			getMediaMetadataByMediaId(parentMediaId)?.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE)
				.orEmpty()
		)
		builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, radioArticle.title)
		builder.putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())
		return builder.build()
	}

	private fun createMediaMetadata(
		context: Context,
		myLibraryItem: MyLibraryItem,
		thumbnailTransformation: TransformOptions
	): MediaMetadataCompat {
		// Formats the issue date as yyyyMMdd. With no issue date the id ends in "|", and
		// loadPublicationMediaIdDetails then loads nothing for it.
		val mediaId = myLibraryItem.issueDate?.let { dateFormatter.format(it) }.orEmpty()
		val builder = MediaMetadataCompat.Builder()
		builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, myLibraryItem.cid + "|" + mediaId)
		builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, myLibraryItem.title)
		builder.putString(
			MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
			getNewspaperDate(context, myLibraryItem.issueDate, myLibraryItem.schedule)
		)
		builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, myLibraryItem.title)

		// Album art comes from rendering page 1 of the PDF. This is tried only when PDF rendering
		// is supported and the item has a PDF that is ready.
		if (PdfDocument.isPDFSupported() && myLibraryItem.hasPdf() && myLibraryItem.isReady) {
			val flowPage = Page(1).apply {
				mItem = myLibraryItem
				// A width or height of 0 falls back to 600 or 1200 for the page rectangle.
				mRect = LayoutRect(
					0,
					0,
					if (myLibraryItem.width != 0) myLibraryItem.width else 600,
					if (myLibraryItem.height != 0) myLibraryItem.height else 1200
				)
			}

			val pdfDocument = PdfDocumentController(myLibraryItem, false)
			// Any exception while rendering is logged and reported, and the entry is built without
			// album art.
			if (pdfDocument.isDocumentReady)
				try {
					builder.putBitmap(
						MediaMetadataCompat.METADATA_KEY_ALBUM_ART,
						Glide.with(context).asBitmap()
							.load(PdfPageLoaderModel(pdfDocument, flowPage, false, true)).error(0)
							.apply(thumbnailTransformation)
							.submit(ALBUM_WIDTH, ALBUM_HEIGHT)
							.get()
					)
				} catch (e: Exception) {
					Timber.e(e)
					fabricCrashReportService.sendHandledException(e)
				}
		}

		// Library issues are folders whose children are their articles, so they are flagged
		// browsable, not playable.
		builder.putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())

		return builder.build()
	}

	/**
	 * Builds a browsable entry for a catalog publication. Its album art is the thumbnail fetched
	 * from the URL that ThumbnailUrl builds from the base URL and the issue parameters.
	 */
	private fun createMediaMetadata(
		context: Context,
		thumbnailUrl: String,
		newspaper: Newspaper,
		thumbnailTransformation: TransformOptions
	): MediaMetadataCompat {
		val builder = MediaMetadataCompat.Builder()
		val urlPair = ThumbnailUrl().createAsPair(
			thumbnailUrl,
			ThumbnailUrl.Parameters(
				newspaper.cid,
				1,
				newspaper.issueDate,
				version = newspaper.issueVersion,
				expungeVersion = newspaper.expungeVersion,
				height = ALBUM_WIDTH,
				width = ALBUM_HEIGHT
			)
		)

		val issueDate = newspaper.issueDate?.let { dateFormatter.format(it) }.orEmpty()
		builder.putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, newspaper.cid + "|" + issueDate)
		builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, newspaper.title)
		builder.putString(
			MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
			getNewspaperDate(context, newspaper.issueDate, newspaper.schedule)
		)
		builder.putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, newspaper.title)
		// submit().get() blocks until Glide finishes. On any exception the error is logged and
		// reported, and bitmap is null, so the entry is stored with null art.
		val bitmap = try {
			Glide.with(context)
				.asBitmap()
				.load("${urlPair?.first}${urlPair?.second}")
				.apply(thumbnailTransformation)
				.submit(ALBUM_WIDTH, ALBUM_HEIGHT)
				.get()
		} catch (e: Exception) {
			Timber.e(e)
			fabricCrashReportService.sendHandledException(e)
			null
		}

		builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, bitmap)
		builder.putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", MediaItem.FLAG_BROWSABLE.toLong())
		return builder.build()
	}

	/**
	 * Returns the children of the given mediaId, if they are known.
	 */
	operator fun get(mediaId: String) = mediaIdToChildren[mediaId]

	/**
	 * Get the MediaMetadataCompat object that corresponds to the given
	 * mediaId.
	 */
	fun getMediaMetadataByMediaId(mediaId: String): MediaMetadataCompat? {
		// Linear scan over every child list in map insertion order, returning the first entry
		// whose id matches. The cost grows with the size of the whole tree.
		mediaIdToChildren.values.forEach { list ->
			list.firstOrNull { mediaId == it.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID) }
				?.let {
					return it
				}
		}
		return null
	}

	fun getTopStoriesDataProvider() = topStoriesDataProvider

	/**
	 * The user's own publications, in their saved order, capped at TOP_PUBLICATIONS_LIMIT (50).
	 * These fill the recently added folder.
	 */
	private fun getFavorites(): Single<List<Newspaper>> {
		val filter = createMyPublicationFilter(NewspaperFilter.SortType.Order)
		return newspaperProvider.filterObs(filter)
			.map { it.sortedNewspapers(filter.sort).take(TOP_PUBLICATIONS_LIMIT) }
	}

	/**
	 * Magazines sorted by rating, capped at 50.
	 */
	private fun getTopMagazines(): Single<List<Newspaper>> {
		val filter = createTopMagazinesFilter(NewspaperFilter.SortType.Rate)
		return newspaperProvider.filterObs(filter)
			.map { it.sortedNewspapers(filter.sort).take(TOP_PUBLICATIONS_LIMIT) }
	}

	/**
	 * Newspapers sorted by rating, capped at 50.
	 */
	private fun getTopNewspapers(): Single<List<Newspaper>> {
		val filter = createTopNewspapersFilter(NewspaperFilter.SortType.Rate)
		return newspaperProvider.filterObs(filter)
			.map { it.sortedNewspapers(filter.sort).take(TOP_PUBLICATIONS_LIMIT) }
	}

	/**
	 * Single.just takes a value computed at call time, so the library is read when loadCatalogTree
	 * runs, not when the zip subscribes.
	 */
	private fun getPlayableMyLibraryItemsAsSingle(): Single<List<MyLibraryItem>> {
		return Single.just(getPlayableMyLibraryItems())
	}

	/**
	 * Keeps only ready items that are neither books nor documents.
	 */
	private fun getPlayableMyLibraryItems(): List<MyLibraryItem> =
		myLibraryCatalog.items
			.filter { !(it is MyLibraryBookItem || it is MyLibraryDocumentItem) }
			.filter { it.isReady }

	/**
	 * If any of the four sources fails, the error branch marks the root STATE_ERROR and the tree
	 * stays unbuilt. On success, the root becomes initialized on the main thread, which invokes
	 * any callback parked for "/".
	 */
	private fun loadCatalogTree() {
		val topMagazinesObs = getTopMagazines()
		val topNewspapersObs = getTopNewspapers()
		val myLibraryObs = getPlayableMyLibraryItemsAsSingle()
		val favoritesObs = getFavorites()

		val disposable = Single
			.zip(
				topMagazinesObs,
				topNewspapersObs,
				myLibraryObs,
				favoritesObs,
				{ magazines, newspapers, myLibrary, favorites ->
					buildCatalogTree(magazines, newspapers, myLibrary, favorites)
				}
			)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ setState("/", STATE_INITIALIZED) },
				{
					Timber.e(it)
					fabricCrashReportService.sendHandledException(it)
					setState("/", STATE_ERROR)
				}
			)

		compositeDisposable += disposable
	}

	/**
	 * Top stories has its own loader; every other id is treated as a publication id.
	 */
	private fun loadMediaIdDetails(mediaId: String) {
		if (mediaId == ID_TOP_STORIES) {
			loadTopStoriesMediaIdDetails()
			return
		}
		loadPublicationMediaIdDetails(mediaId)
	}

	private fun loadPublicationMediaIdDetails(mediaId: String) {
		// A publication media id holds the cid and the formatted issue date
		val splited = mediaId.split('|')
		val cid = splited.firstOrNull()
		// splited[1] is the yyyyMMdd issue date written by createMediaMetadata.
		val issueDateString = splited[1]
		// Loads only when both the cid and the date part are non-empty.
		if (cid.isNotNullNorEmpty() && issueDateString.isNotNullNorEmpty()) {
			val issueDate = dateFormatter.parse(issueDateString)
			// A matching library item is used when one exists; otherwise the articles are fetched
			// by cid and the parsed issue date.
			val myLibraryItem = myLibraryCatalog.findItem(cid!!, issueDate)
			val articlesObs = if (myLibraryItem != null) radioRepository.getNewspaperRadio(
				myLibraryItem,
				serviceManager.primaryService
			) else radioRepository.getNewspaperRadio(
				cid,
				dateFormatter.parse(issueDateString),
				serviceManager.primaryService
			)
			// A failed fetch is replaced with RadioItem.create(), so the id still becomes
			// initialized and its waiting callback gets true.
			articlesObs
				.onErrorReturn { RadioItem.create() }
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe { radioItem ->
					mediaIdToChildren[mediaId] = radioItem.mSections
						.map { section -> section.articles }
						.flatten()
						.map {
							createMediaMetaData(mediaId, it)
						}
					setState(mediaId, STATE_INITIALIZED)
				}
				.let(compositeDisposable::add)
		}
	}

	/**
	 * Loads the next page of top stories. Only ArticleCardView blocks are used; each article is
	 * added, followed by its related articles.
	 */
	private fun loadTopStoriesMediaIdDetails() {
		topStoriesDataProvider
			.getDataNext()
			.map { blocks ->
				mutableListOf<Article>().apply {
					blocks
						.filterIsInstance<ArticleCardView>()
						.forEach { blockCard: ArticleCardView ->
							val article: Article = blockCard.article
							add(article)
							article.mRelatedArticles?.let {
								addAll(it)
							}
						}
				}
			}
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(
				{ list ->
					val df: DateFormat = SimpleDateFormat("MMM d", Locale.US)
					// Replaces the whole top stories list with this page.
					mediaIdToChildren[ID_TOP_STORIES] = list
						.map { article ->
							dateFormatter.parse(article.sourceDateString, ParsePosition(0))?.let { date ->
								val formattedDate: String = df.format(date)
								val issue = article.issue
								val title: String = issue?.title.orEmpty()

								val mediaId: String = article.mArticleUId
								MediaMetadataCompat
									.Builder()
									.apply {
										putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
										putString(MediaMetadataCompat.METADATA_KEY_TITLE, article.title.text)
										// The issue title and the MMM d date are joined with no
										// separator.
										putString(
											MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
											"$title" + "" +
												"$formattedDate"
										)

										putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, article.title.text)
										putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())
									}
									.build()
							} ?: article.sourceDateString.let { date ->
								val title: String = article.issue?.title.orEmpty()
								val mediaId: String = article.mArticleUId
								MediaMetadataCompat
									.Builder()
									.apply {
										putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, mediaId)
										putString(MediaMetadataCompat.METADATA_KEY_TITLE, article.title.text)
										putString(
											MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE,
											"$title" + "" +
												"$date"
										)

										putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_TITLE, article.title.text)
										putLong("com.example.android.uamp.media.METADATA_KEY_UAMP_FLAGS", MediaItem.FLAG_PLAYABLE.toLong())
									}
									.build()
							}
						}
					// Invokes the callback that whenReady registered for top stories.
					setState(ID_TOP_STORIES, STATE_INITIALIZED)
				},
				{
					Timber.e(it)
					fabricCrashReportService.sendHandledException(it)
					setState(ID_TOP_STORIES, STATE_ERROR)
				}
			)
			.let(compositeDisposable::add)
	}

	/**
	 * Records the state. For STATE_INITIALIZED or STATE_ERROR it also calls the id's registered
	 * callback, passing true only for STATE_INITIALIZED. The callback stays registered after it is
	 * called.
	 */
	private fun setState(mediaId: String, state: Int) {
		states[mediaId] = state

		if (state == STATE_INITIALIZED || state == STATE_ERROR) {
			synchronized(onReadyListeners) {
				onReadyListeners[mediaId]?.invoke(state == STATE_INITIALIZED)
			}
		}
	}

	/**
	 * Returns "" for a null date. Schedules that show a full date use the R.string.date_format_1
	 * pattern in the default locale. The others use an empty pattern, which formats to an empty
	 * string.
	 */
	private fun getNewspaperDate(context: Context, issueDate: Date?, schedule: String?): String {
		return if (issueDate != null) {
			if (Newspaper.showFullDate(schedule)) {
				val dateFormat: DateFormat = SimpleDateFormat(
					context.getString(R.string.date_format_1),
					Locale.getDefault()
				)
				dateFormat.format(issueDate)
			} else {
				val dfDate = SimpleDateFormat("", Locale.getDefault())
				dfDate.format(issueDate)
			}
		} else {
			""
		}
	}

	/**
	 * Also records an analytics screen for the id. When the id is unknown or already finished, it
	 * calls performAction right away, passing false only for STATE_ERROR, and returns true. While
	 * the id is initializing it returns false instead. For "/" it parks the callback. For a
	 * non-static id it parks the callback and starts its load, so a later setState calls it. For a
	 * static id it only returns false.
	 */
	fun whenReady(mediaId: String, performAction: (Boolean) -> Unit): Boolean {
		track(mediaId)

		val state = states[mediaId]
		return if (state == null || state != STATE_INITIALIZING) {
			performAction(state == null || state != STATE_ERROR)
			true
		} else {
			if (mediaId == "/") {
				onReadyListeners[mediaId] = performAction
			} else {
				if (staticMediaId.contains(mediaId).not()) {
					onReadyListeners[mediaId] = performAction
					loadMediaIdDetails(mediaId)
				}
			}
			false
		}
	}

	/**
	 * Ids other than these folder ids, such as publications and articles, are not tracked.
	 */
	private fun track(mediaId: String) {
		when (mediaId) {
			ID_TOP_PUBLICATIONS ->
				analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.TOP_PUBLICATIONS.screenName)
			ID_RECENTLY_ADDED ->
				analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.RECENTLY_READ.screenName)
			ID_MAGAZINES ->
				analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.TOP_MAGAZINES.screenName)
			ID_NEWSPAPERS ->
				analyticsService.PR_Car_Catalog(AndroidAutoAnalyticsTracker.Screen.TOP_NEWSPAPERS.screenName)
			ID_TOP_STORIES ->
				analyticsService.PR_Car_Feed_Flow()
			ID_MY_LIBRARY ->
				analyticsService.PR_Car_MyLibrary()
			ID_DOWNLOADED ->
				analyticsService.PR_Car_Downloaded()
		}
	}

	companion object {
		private const val ID_MY_LIBRARY = "id_my_library"
		private const val ID_TOP_PUBLICATIONS = "id_top_publications"
		private const val ID_TOP_STORIES = "id_top_stories"
		private const val ID_NEWSPAPERS = "id_newspapers"
		private const val ID_MAGAZINES = "id_magazines"
		private const val ID_DOWNLOADED = "id_downloaded"
		private const val ID_RECENTLY_ADDED = "id_recent"

		private const val TOP_STORIES_LIMIT = 100
		private const val CATEGORY_ID_TOP_STORIES = "topstories"
		private const val TOP_PUBLICATIONS_LIMIT = 50

		/**
		 * Size in pixels of all album art, used both by the Glide requests and by
		 * BrowseAlbumTransformation.
		 */
		private const val ALBUM_WIDTH = 200
		private const val ALBUM_HEIGHT = 200

		/**
		 * Values stored in states. Only STATE_INITIALIZING makes whenReady wait.
		 */
		private const val STATE_INITIALIZING = 1
		private const val STATE_INITIALIZED = 2
		private const val STATE_ERROR = 3
	}
}
