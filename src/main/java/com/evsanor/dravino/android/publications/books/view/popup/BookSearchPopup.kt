/*
 * Shows a focusable popup with a search field above a list of book search results. Typing is
 * debounced by 500 ms before the query goes to the Listener. The Listener runs the search and
 * publishes results through its LiveData. bind registers an observer that loads those results into
 * the adapter and restores a saved scroll offset once. Tapping a result reports it and closes the
 * popup. dismiss then reports the current scroll offset and whether highlights should be cleared,
 * and drops the listener. bind must be called after construction for results and callbacks to
 * flow.
 */
package com.evsanor.dravino.android.publications.books.view.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.HandlerHolder
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.books.BookReaderLocationCalculator
import com.evsanor.dravino.android.publications.books.R
import com.evsanor.dravino.android.publications.books.adapter.BookSearchResultAdapter
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.view.SearchView
import io.flowpub.androidsdk.publication.Publication
import timber.log.Timber

class BookSearchPopup constructor(
    context: Context,
    private val bookReaderLocationCalculator: BookReaderLocationCalculator
) : PopupWindow(context) {

    companion object {
        private const val TAG = "BookSearchPopup"
    }

    /**
     * Implemented by the host that runs the search: bind observes searchResult, and the other
     * methods receive user actions and the closing state.
     */
    interface Listener {
        val searchResult: LiveData<Resource<BookSearchResult>>
        fun onBookEntityClicked(bookSearchEntity: BookSearchEntity, searchResult: BookSearchResult)
        fun onBookSearchQueryChanged(query: String?)
        fun onPopupClosed(verticalScrollOffset: Int, clearHighlightsByDismiss: Boolean)
    }

    /**
     * Starts true so a plain dismiss asks the host to clear highlights; it is set false only when
     * a result is tapped, so the dismiss that follows reports false.
     */
    private var clearHighlightsByDismiss = true
    var popupListener: Listener? = null
    val searchHandler = Handler()
    /**
     * Keeps the last pending query so the next keystroke can cancel it through removeCallbacks.
     */
    var searchRunnable = Runnable {  }
    private val searchShowBackButton = !GlobalConfiguration.isTablet()
    private val searchForceShowBackButton = !GlobalConfiguration.isTablet()
    private val searchView: SearchView
    val recyclerView: RecyclerView

    private val searchViewListener = object : SearchView.Listener {
        // Empties the list by swapping in an empty BookSearchResult; the host is not told, so no
        // new search starts.
        override fun onClear() {
            val adapter = recyclerView.adapter as BookSearchResultAdapter
            adapter.bookSearchResult = BookSearchResult()
            adapter.notifyDataSetChanged()
        }

        override fun onFocusCleared() {
            // ignore
        }

        override fun onSubmit() {
            // ignore
        }

        // Each change cancels the pending query and reschedules it, so typing "a", "ab", "abc"
        // within 500 ms sends only "abc", 500 ms after the last key.
        override fun onTextChanged(text: String) {
            searchHandler.removeCallbacks(searchRunnable)
            searchRunnable = Runnable {
                popupListener?.onBookSearchQueryChanged(text)
            }
            searchHandler.postDelayed(searchRunnable, 500)
        }
    }

    init {
        contentView = LayoutInflater.from(context).inflate(R.layout.book_search_popup, null)
        val dims = GlobalConfiguration.getAppUsableScreenSize(context)
        // The width comes from a dimension but is capped at the usable screen width, so a 600 px
        // dimension on a 480 px wide screen yields 480.
        width = context.resources.getDimension(R.dimen.book_reader_search_popup_width)
           .toInt()
            .coerceAtMost(dims.x)
        height = context.resources.getDimension(R.dimen.book_reader_search_popup_height).toInt()
        // Focusable so the search field can take keyboard input.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        searchView = contentView.findViewById(R.id.search)
        recyclerView = contentView.findViewById(R.id.recycler_view)
        initView()
    }

    private fun initView() {
        // search view
        searchView.apply {
            setHint(R.string.book_reader_search_hint)
            showBackIcon = searchShowBackButton
            forceShowBackIcon = searchForceShowBackButton
            listener = searchViewListener
            // Tapping the magnifier icon closes the popup.
            overrideMagIconClick {
                this@BookSearchPopup.dismiss()
            }
            requestSearchFocus()
        }

        // results list
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = BookSearchResultAdapter(bookReaderLocationCalculator).apply {
                listener = object : BookSearchResultAdapter.Listener {
                    override fun onBookSearchEntityClicked(bookSearchEntity: BookSearchEntity) {
                        // Cleared before dismiss so that onPopupClosed receives false for this
                        // close.
                        clearHighlightsByDismiss = false
                        popupListener?.onBookEntityClicked(bookSearchEntity, (recyclerView.adapter as BookSearchResultAdapter).bookSearchResult)
                        dismiss()
                    }
                }
            }
        }
    }

    fun bind(
        viewLifecycleOwner: LifecycleOwner,
        publication: Publication?,
        initialQuery: String,
        scrollOffset: Int,
        listener: Listener
    ) {
        this.popupListener = listener
        // A local copy so the saved offset is applied to the first Loaded result only; once the
        // delayed scroll runs it resets to 0, and later results scroll to the top.
        var initialScroll = scrollOffset

        listener.searchResult.observe(viewLifecycleOwner, Observer { result ->
            result ?: return@Observer
            when (result) {
                is Resource.Loaded -> {
                    val adapter = recyclerView.adapter as BookSearchResultAdapter

                    adapter.apply {
                        bookSearchResult = result.data
                        this.publication = publication
                        notifyDataSetChanged()
                    }
                    // The 300 ms delay lets the list lay out the new items before scrollBy; with
                    // offset 0 the list jumps back to the first item.
                    if (initialScroll != 0) {
                        HandlerHolder.getHandler().postDelayed({
                            recyclerView.scrollBy(0, initialScroll)
                            initialScroll = 0
                        }, 300)
                    } else {
                        recyclerView.scrollToPosition(0)
                    }
                }
                is Resource.Error -> {
                    Timber.tag(TAG).e(result.message)
                }
                else -> {}
            }
        })

        if (!TextUtils.isEmpty(initialQuery)) {
            searchView.apply {
                // The listener is detached while the text is set, so onTextChanged does not
                // schedule a debounced query; the query is sent directly below instead.
                this.listener = null
                setText(initialQuery)
                this.listener = searchViewListener
            }
            (recyclerView.adapter as BookSearchResultAdapter).apply {
                // Old results are cleared so the list stays empty until results for this query
                // arrive.
                this.bookSearchResult = BookSearchResult()
                notifyDataSetChanged()
            }

            popupListener?.onBookSearchQueryChanged(initialQuery)
        }
    }

    /**
     * Reports the scroll offset before the listener is nulled, so later dismiss calls and result
     * taps no longer reach the host.
     */
    override fun dismiss() {
        super.dismiss()
        popupListener?.onPopupClosed(recyclerView.computeVerticalScrollOffset(), clearHighlightsByDismiss)
        popupListener = null
    }

    /**
     * Ignores the anchor's position: the popup sits top-end in the window on tablets and centered
     * otherwise, shifted by the offset dimensions.
     */
    override fun showAsDropDown(anchor: View) {
        showAtLocation(
            anchor, if (GlobalConfiguration.isTablet()) Gravity.END or Gravity.TOP else Gravity.CENTER,
            contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_search_popup_offset_x),
            contentView.context.resources.getDimensionPixelOffset(R.dimen.book_reader_search_popup_offset_y)
        )
    }
}
