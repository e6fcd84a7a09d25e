/*
 * Shows search suggestions in a RecyclerView, as a single list on phones and as a two-column grid
 * on tablets where title rows span both columns. The layout manager is chosen once at inflation.
 * bind waits for layout; the first call creates a SearchSuggestionsAdapter that forwards clear and
 * item clicks to clickedListener, and later calls hand the new list to that adapter's submitList.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.extenstions.doOnLayoutCompat
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.SearchSuggestionsAdapter
import io.reactivex.disposables.CompositeDisposable

class SearchSuggestionsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
{
    lateinit var itemsRecycler: RecyclerView
    private val subscription = CompositeDisposable()


    interface Listener {
        fun onClearClicked()
        fun onItemClicked(name: String, isHistoryItem: Boolean)
    }

    /**
     * Read at click time, so it may be set or changed after bind.
     */
    var clickedListener: Listener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.search_suggestions_list_view, this)?.let {
            itemsRecycler = it.findViewById(R.id.search_suggestions_items_view)
            setItemDecoration()
            setLayoutManager()
        }
    }


    private fun setLayoutManager() {
            // The tablet check runs only at inflation. The span lookup returns 2 for rows whose
            // view type is the Title ordinal and 1 for the rest, including when no adapter is set
            // yet: a title at position 0 fills its row, and the next two items share the following
            // one.
            val layoutManager = if (GlobalConfiguration.isTablet()) {
                GridLayoutManager(context, 2).also {
                    it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Title rows span both columns on tablets
                            val adapter = itemsRecycler.adapter
                            if(adapter != null){
                                val viewType = adapter.getItemViewType(position)
                                if(viewType == SearchSuggestionsAdapter.ViewType.Title.ordinal){
                                    return 2
                                }
                                return 1

                            }
                            return 1
                        }
                    }
                }
            } else {
                LinearLayoutManager(context)
            }

            itemsRecycler.layoutManager = layoutManager


    }

    private fun setItemDecoration() {
        // Removing index 0 until the count reaches zero clears every decoration, since the rest
        // shift down after each removal.
        while (itemsRecycler.itemDecorationCount > 0) {
            itemsRecycler.removeItemDecorationAt(0)
        }
    }

    fun bind(suggestions: List<Suggestion>) {
        doOnLayoutCompat {
            bindWhenMeasured(suggestions)
        }
    }

    private fun bindWhenMeasured(suggestions: List<Suggestion>) {
        val existingAdapter = itemsRecycler.adapter as? SearchSuggestionsAdapter
        // Only the first bind builds an adapter; after that the same adapter and listener stay in
        // place and only receive the new list.
        if (existingAdapter == null) {
            val adapter = SearchSuggestionsAdapter(suggestions).apply {
                 listener = object: SearchSuggestionsAdapter.Listener {
                     override fun onClearClicked() {
                         clickedListener?.onClearClicked()

                     }

                     override fun onItemClicked(name: String, isHistoryItem: Boolean) {
                         clickedListener?.onItemClicked(name, isHistoryItem)
                     }
                 }
            }

            itemsRecycler.adapter = adapter
        } else {
            existingAdapter.submitList(suggestions)
        }
    }



    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear() disposes whatever subscription holds and leaves the container usable for later
        // additions.
        subscription.clear()
    }
}
