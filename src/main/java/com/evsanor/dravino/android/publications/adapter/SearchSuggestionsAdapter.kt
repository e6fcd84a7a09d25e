/*
 * Shows search suggestions in a RecyclerView: title rows for history, trending and story
 * suggestions, plus clickable name rows. The constructor list is submitted once at init.
 * DIFF_CALLBACK treats items as the same when they are equal, and as having the same content when
 * their classes match and, for name rows, their names match. getItemViewType picks a Title or Item
 * layout, onCreateViewHolder inflates it, and ViewHolder.bind sets the text and wires clicks to
 * the optional listener, which is read only when a click happens.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Suggestion
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.PRListAdapter

import timber.log.Timber

class SearchSuggestionsAdapter(val data: List<Suggestion>)
    : PRListAdapter<Suggestion, SearchSuggestionsAdapter.ViewHolder>(
    DIFF_CALLBACK
) {

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<Suggestion> = object : DiffUtil.ItemCallback<Suggestion>() {
            override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
                // Titles of the same class always compare as unchanged content. Two name rows need
                // the same class and name, so two HistoryItems named "cats" match. A title and an
                // item never match because their classes differ.
                return oldItem.javaClass == newItem.javaClass && (
                        newItem is Suggestion.SuggestionTitle || (
                                newItem is Suggestion.SuggestionItem &&
                                        oldItem is Suggestion.SuggestionItem &&
                                        newItem.name == oldItem.name
                                )
                        )
            }
        }
    }

    interface Listener {
        fun onClearClicked()

        fun onItemClicked(name: String, isHistoryItem: Boolean)
    }

    enum class ViewType {
        Item,
        Title
    }

    /**
     * Read at click time, so it may be set after construction. While it is null, clicks do
     * nothing.
     */
    var listener: Listener? = null

    init {
        submitList(data)
    }

    override fun getItemViewType(position: Int): Int {
        // Every non-title suggestion, including unexpected subtypes, uses the Item layout.
        return when(getItem(position)) {
            is Suggestion.SuggestionTitle -> ViewType.Title.ordinal
            else -> ViewType.Item.ordinal
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.title)
        /**
         * One holder class serves both layouts, so this is null when the inflated layout has no
         * clear button.
         */
        private val clearButton: View? = itemView.findViewById(R.id.clear_button)

        fun bind(suggestion: Suggestion) {
            when(suggestion) {
                is Suggestion.SuggestionItem -> {
                    title.text = suggestion.name
                    itemView.setOnClickListener {
                        // The flag is true only for the HistoryItem subtype of a name row.
                        listener?.onItemClicked(suggestion.name, suggestion is Suggestion.HistoryItem)
                    }
                }
                is Suggestion.HistoryTitle -> {
                    title.text = itemView.context.resources.getString(R.string.history)
                    // Holders are reused across title rows, so each title branch sets the clear
                    // button's visibility explicitly. Otherwise a trending row could keep a button
                    // shown for history.
                    clearButton?.isVisible = true

                    clearButton?.setOnClickListener {
                        listener?.onClearClicked()
                    }
                }
                is Suggestion.TrendingTitle -> {
                    title.text = itemView.context.resources.getString(R.string.search_trending_title)
                    clearButton?.isVisible = false
                }
                is Suggestion.StorySuggestionTitle -> {
                    title.text = itemView.context.resources.getString(R.string.suggestions)
                    clearButton?.isVisible = false
                }
                else -> {
                    // Any other suggestion type is logged with its class, and the reused row keeps
                    // whatever it showed before.
                    Timber.tag("SearchSuggestionsAdapter").w("Unknown item ${suggestion::class}")
                    return
                }
            }
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Only the Title ordinal gets the title layout, and every other view type gets the item
        // layout.
        val layout = when(viewType) {
            ViewType.Title.ordinal -> R.layout.search_suggestion_title
            else -> R.layout.search_suggestion_item
        }
        val inflater = LayoutInflater.from(parent.context)
            .inflate(layout, parent, false)

        return ViewHolder(inflater)
    }
}
