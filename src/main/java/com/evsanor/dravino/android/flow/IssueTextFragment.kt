/*
 * Shows one library issue as a scrolling text flow, with toolbar controls for favourite, listen,
 * table of contents and a page preview. onViewCreated binds the views, subscribes to the issue's
 * newspaper record to set the favourite icon, and builds a FlowAdapter whose callback runs
 * syncArticleToPosition. That callback calls updatePage(null) to scroll to the first block on or
 * after the item's current page, then passes that page's first article to articleChanged, which
 * animates the preview and rewrites the toolbar position text. The views are lateinit, so
 * articleChanged, the toolbar update and the favourite handlers need onViewCreated to have run
 * first.
 */
package com.evsanor.dravino.android.flow

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.Optional
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.events.PageViewEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.IssueLayout
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.PublicationFavoriteService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.IssueDataProvider
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.reading.nativeflow.vm.ArticleViewBlock
import com.evsanor.dravino.android.reading.nativeflow.vm.ViewFlowBlock
import com.evsanor.dravino.android.rx.RxBus

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.Locale

import timber.log.Timber

/**
 * Shows the text flow of a single library issue.
 * @property mode The NativeFlow mode to be used.
 */
class IssueTextFragment() : FlowFragment() {

	/**
	 * The item's id goes into the arguments, so a fragment that the system makes again after a
	 * rotation or a process restore finds its item in the library catalog.
	 */
	constructor(item: MyLibraryItem) : this() {
		arguments = bundleOf("item_id" to item.id)
		// Only this instance keeps the object itself; a recreated fragment has null here and item
		// falls back to the catalog lookup by id.
		givenItem = item
	}

	private val TAG = "IssueTextFragment"
	/**
	 * Read once, when onViewCreated builds the adapter, so a later change does not reach an
	 * adapter that already exists.
	 */
	override var mode = FlowMode.SmartFlow

	private lateinit var mFavourites: ImageView
	private lateinit var mToolsListen: ImageView
	private lateinit var mToolbarToc: View
	private lateinit var mAnimatedPagePreview: AnimatedPagePreview
	private lateinit var mToolbarSpinnerMasthead: ImageView
	private lateinit var mTitleCurrentPosition: TextView
	private var mIssueDateString: String? = null
	/**
	 * Starts at -1 so the first articleChanged call never matches it and always counts as a move
	 * forward.
	 */
	private var mLastPageNumber = -1

	private var givenItem: MyLibraryItem? = null
	/**
	 * Resolved once per fragment: requireArguments throws if no id was stored, and !! throws if
	 * the catalog has no item with that id; a missing layout is loaded on first access.
	 */
	val item: MyLibraryItem by lazy {
		givenItem ?: ServiceLocator.getInstance().myLibraryCatalog.findItemById(requireArguments().getLong("item_id"))!!
				.also { if (it.layout == null) it.layout = IssueLayout.load(it) }
	}

	private fun processNewspaperResult(result: Optional<Newspaper>) {
		// An empty Optional leaves the default icon and no click listener; the listener keeps this
		// Newspaper instance, which toggleFavoriteAndRefresh later flips.
		result.value?.apply {
            mFavourites.setImageResource(when (this.isFavorite()) {
				true -> R.drawable.ic_favorite_white
				else -> R.drawable.ic_favorite_empty
			})
            mFavourites.setOnClickListener { requestFavoriteToggle(this@IssueTextFragment, this, it) }
        }
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

        mToolbarToc = toolbar.findViewById(R.id.toolbar_menu_toc)
		mAnimatedPagePreview = view.findViewById<AnimatedPagePreview>(R.id.page_preview)
		mAnimatedPagePreview.setPdfDocumentController(pdfDocumentController)

        searchView.visibility = GONE
        menuNav.visibility = GONE

        toolbar.findViewById<View>(R.id.iconsWithSearch).visibility = GONE

		val serviceLocator = ServiceLocator.getInstance()
		mToolsListen = view.findViewById(R.id.iv_tools_listen)
		mFavourites = view.findViewById(R.id.iv_toolbar_favourite)

		// Hidden when the feature is off or when any offline service is registered.
		if (!serviceLocator.appConfiguration.features.isFavouriteEnabled || serviceLocator.serviceManager.offlineServices.isNotEmpty()) {
            mFavourites.visibility = GONE
		} else {
			mFavourites.visibility = VISIBLE
		}
        mToolbarSpinnerMasthead = toolbar.findViewById(R.id.toolbar_spinner_masthead)
		mTitleCurrentPosition = toolbar.findViewById(R.id.title_current_position)

		mMylibraryItem = item
		// A null layout counts as unsupported, so listening needs both smart info in the layout
		// and radio support on the item.
		val mediaSupported = (item.layout?.containsSmartInfo() == true && item.isRadioSupported)

		mToolsListen.isEnabled = mediaSupported
		// The tint is the only visual sign of the disabled state: white when usable, grey
		// otherwise.
		mToolsListen.drawable.setTint(requireContext().getColor(if (mediaSupported) R.color.white else R.color.grey_15))

		// Errors are only logged, so the favourite icon keeps whatever state it had.
		subscription.add(ServiceLocator.getInstance().newspaperProvider
				.getNewspaperObs(item.cid)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						{ processNewspaperResult(it) },
						{ Timber.tag(TAG).e(it) }))

		// The last argument runs syncArticleToPosition, which scrolls to the stored page and syncs
		// the preview.
		adapter = FlowAdapter(
				IssueDataProvider(
						serviceLocator.serviceManager.getByNameOrDefault(item.serviceName),
						item.layout),
                listener,
				pdfDocumentController,
				articlePreviewLayoutManager,
				mode, true, { syncArticleToPosition(this) }
		)
        recyclerView?.adapter = adapter

		setTitle(item.title) { postTitleEvent(it) }

        mToolbarToc.visibility = VISIBLE
        mToolbarToc.setOnClickListener { postPageSliderEvents(it) }

		mMylibraryItem?.let {
			// With no file, neither view's visibility is changed; a file that decodes to null is
			// turned into an exception so it takes the same fallback path as any other failure and
			// shows the spinner.
			if (it.whiteMastHeadFile.exists()) {
				try {
					mToolbarSpinnerMasthead.setImageBitmap(BitmapFactory.decodeFile(it.whiteMastHeadFile.absolutePath)
						?: throw IllegalArgumentException("Cannot decode masthead"))
					mToolbarSpinnerMasthead.visibility = VISIBLE
                    spinner.visibility = GONE
				} catch (e: Throwable) {
					mToolbarSpinnerMasthead.visibility = GONE
                    spinner.visibility = VISIBLE
				}
			}
			// updateToolbarCurrentPosition uses this string, so the position text only carries the
			// date after this runs.
			mIssueDateString = it.getIssueDateString(view.resources.getString(R.string.date_format_1), Locale.getDefault())
		}
	}

	/**
	 * Returns the adapter position it scrolled to, or -1 when nothing matched. With an article it
	 * finds that exact article card by identity; with null it takes the first section or card
	 * whose page is at or after the current page. For example, with current page 5 and blocks on
	 * pages 1, 3 and 6, it picks the page 6 block.
	 */
	fun updatePage(article: Article?): Int {
		adapter ?: return -1
		val currentPageNumber = mMylibraryItem?.currentPageNumber ?: 1

		var targetPosition = -1
		for (i in 0 until adapter.itemCount) {
			// View type 1 holds a SectionView, view type 2 an ArticleCardView
			val type = adapter.getItemViewType(i)
			val result = when {
                article != null && type == 2 && (adapter.getItemAtPosition(i).data as ArticleCardView).article === article -> true
                article == null && (type == 1 && (adapter.getItemAtPosition(i).data as SectionView).pageNumber >= currentPageNumber ||
                        (type == 2 && (adapter.getItemAtPosition(i).data as ArticleCardView).pageNumber >= currentPageNumber)) -> true
                else -> false
            }
			if (result) {
				targetPosition = i
				break
			}
		}
		if (targetPosition >= 0) {
			recyclerView?.let {
				val lm = it.layoutManager
				when(lm) {
					is LinearLayoutManager -> {
						// Offset 0 puts the target at the top edge; the plain scrollToPosition
						// below only scrolls far enough to bring it into view.
						lm.scrollToPositionWithOffset(targetPosition, 0)
					}
					else -> {
						lm?.scrollToPosition(targetPosition)
					}
				}
			}
		}
		return targetPosition
	}

	fun updateToolbarCurrentPosition() {
		mMylibraryItem?.let { item ->
			mTitleCurrentPosition.visibility = VISIBLE
			mTitleCurrentPosition.text = item.layout?.let {
				// Pages are indexed from currentPageNumber - 1, so the current page is 1-based and
				// must lie within the layout's pages.
				val page = it.pages[item.currentPageNumber - 1]

				val textCurrentOfPagesNumber = String.format(getString(R.string.title_page), page.number, item.pagesCount)
				// Joins date and page text with a middle dot, for example "<date> · <page text>";
				// without a layout only the date is shown.
				String.format("%1\$s \u00b7 %2\$s", mIssueDateString, textCurrentOfPagesNumber)
			} ?: mIssueDateString
		}
	}

	/**
	 * Notified when the currently displayed Article in the ui has been changed.
	 * @param article [Article] The displayed [Article].
	 * @param animated [Boolean] If toc page preview should animate to changed page.
	 */
	@JvmOverloads
	fun articleChanged(article: Article, animated : Boolean = true) {

        // Acts only on a change of page, so scrolling between articles on one page does not
        // restart the preview animation.
        article.page.number.apply {
			if (mLastPageNumber == this) {
				return
			}
			// The direction tells the preview which way to animate: a higher page than the last
			// one counts as forward.
			val isIncrement = this > mLastPageNumber
			mLastPageNumber = this
			mAnimatedPagePreview.animatePagePreview(article, "", isIncrement, animated)
			updateToolbarCurrentPosition()
		}
	}

	/**
	 * The helpers take the fragment as a parameter so they can reach its fields and subscription.
	 */
	companion object {
		@JvmStatic
		private fun postTitleEvent(view: View) {
			RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.Title))
		}

		@JvmStatic
		private fun postPageSliderEvents(view: View) {
			// SetCurrentPage is posted before PageSlider, which carries the clicked view.
			RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.SetCurrentPage))
			RxBus.getDefault().postEvent(PageViewEvent(PageViewEvent.Actions.PageSlider, view))
		}

		/**
		 * Changes the users preference for this newspaper.
		 * @param newspaper The [Newspaper] to be saved.
		 */
		private fun requestFavoriteToggle(
			f: IssueTextFragment,
			newspaper: Newspaper,
			v: View
		) {
			// Sends the opposite of the current flag on an IO thread. The local flag and icon
			// change only after success; on error the failure is logged and nothing changes.
			f.subscription.add(PublicationFavoriteService()
					.setFavorite(
							ServiceLocator.getInstance().serviceManager.getByName(f.item.serviceName),
							newspaper,
							!newspaper.isFavorite)
					.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe({
						toggleFavoriteAndRefresh(newspaper, f)
                    }, { Timber.tag(f.TAG).e(it) }))
		}

		private fun toggleFavoriteAndRefresh(newspaper: Newspaper, f: IssueTextFragment): Unit {
			// Flipping the same instance that processNewspaperResult captured means the next tap
			// sends the new opposite value.
			newspaper.setIsFavorite(!newspaper.isFavorite)
            f.mFavourites.setImageResource(when (newspaper.isFavorite) {
				true -> R.drawable.ic_favorite_white
				else -> R.drawable.ic_favorite_empty
			})
		}

		/**
		 * Scrolls to the current page and shows the first article of that page in the page preview.
		 */
		private fun syncArticleToPosition(f: IssueTextFragment): Unit {
			// RecyclerView.NO_POSITION is -1, the same value updatePage returns when it finds no
			// block.
			f.updatePage(null).let { targetPosition ->
				if (targetPosition != RecyclerView.NO_POSITION) {
					val adapterItem: ViewFlowBlock = f.adapter.getItemAtPosition(targetPosition)
					var pageNum = -1
					// An ArticleViewBlock is read as an article card; other blocks are checked by
					// the type of their data. pageNum stays -1 when none of these types match.
					if (adapterItem is ArticleViewBlock) {
						pageNum = (adapterItem.data as ArticleCardView).article.page.mNumber
					} else if (adapterItem.data is SectionView) {
						pageNum = (adapterItem.data as SectionView).pageNumber
					} else if (adapterItem.data is ArticleCardView) {
						pageNum = (adapterItem.data as ArticleCardView).article.page.mNumber
					}
					val page = f.item.layout.getPage(pageNum)
					// The page's first article goes to articleChanged with animation off, so the
					// preview jumps to that page instead of animating to it.
					page?.mArticles?.get(0)?.let { f.articleChanged(it, false) }
				}
			}
		}
	}
}
