/*
 * Binds a publication-list row that holds a sorting spinner to a SearchViewModel. Three sorting
 * options with localized labels feed a custom ArrayAdapter. The spinner opens on the view model's
 * current sorting and highlights the chosen entry in its drop-down. Each user choice is sent back
 * through a weak reference to the view model, and the captured selected index is updated so later
 * drop-down views highlight the new entry.
 */
package com.evsanor.dravino.android.publications.adapter

import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

import com.evsanor.dravino.android.core.onboarding.net.PublicationService
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.vm.SearchViewModel

import java.lang.ref.WeakReference

open class SearchResultsPublicationsItemViewHolder(view: View) : PublicationAdapter.ItemViewHolder(view) {

    class SortingTypeItem(
        val sorting: PublicationService.Sorting,
        val description: String) {

        /**
         * ArrayAdapter puts each item's toString() into its TextView, so the localized description
         * is what the spinner shows.
         */
        override fun toString(): String {
            return description
        }
    }

    val sortingTypes = listOf(
        SortingTypeItem(PublicationService.Sorting.Relevance, view.context.getString(R.string.most_relevant)),
        SortingTypeItem(PublicationService.Sorting.Alphabet, view.context.getString(R.string.sort_alphabet)),
        SortingTypeItem(PublicationService.Sorting.PublishingDate, view.context.getString(R.string.most_recently_published))
    )

    fun bindSorting(viewModel: SearchViewModel) {
        // indexOfFirst gives -1 when the view model's sorting is not one of the three listed, and
        // the next line then falls back to the first entry (Relevance).
        var selectedSortingIndex = sortingTypes.indexOfFirst { it.sorting == viewModel.getPublicationsSorting()}
        if (selectedSortingIndex < 0) selectedSortingIndex = 0

        val selectedColor = itemView.context.getColor(R.color.dravino_main_green)
        val backgroundColor = itemView.context.getColor(R.color.colorSecondary)

        // The listener reaches the view model only through this reference, so once it is cleared a
        // selection updates the highlight but notifies no one.
        val viewModelRef = WeakReference(viewModel)
        val adapter = object : ArrayAdapter<SortingTypeItem>(
            itemView.context,
            R.layout.sorting_spinner_item,
            sortingTypes
        ) {
            private var defaultTextColors: ColorStateList? = null

            override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view = super.getDropDownView(position, convertView, parent)

                val text = view.findViewById(android.R.id.text1) as TextView
                // The first view's own colors are kept so that reused views painted with
                // selectedColor can be set back to the normal colors.
                if (defaultTextColors == null) defaultTextColors = text.textColors
                // selectedSortingIndex is the captured local that onItemSelected rewrites, so the
                // highlight follows the latest choice.
                if (position == selectedSortingIndex)
                    text.setTextColor(selectedColor)
                else
                    defaultTextColors?.let { text.setTextColor(it) }
                text.setBackgroundColor(backgroundColor)

                return view
            }
        }
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        with(itemView.findViewById(R.id.publications_sorting_spinner) as Spinner) {
            setAdapter(adapter)

            // Restores the view model's current sorting without animation before the listener is
            // attached.
            setSelection(selectedSortingIndex, false)
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val sorting = adapter.getItem(position)?.sorting
                    // getItem is nullable, so a missing item changes neither the highlight nor the
                    // view model.
                    if (sorting != null) {
                        selectedSortingIndex = position
                        viewModelRef.get()?.onPublicationsSortingChanged(sorting)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }

            }
        }
    }

    fun onViewRecycled(): Boolean {
        // The result depends only on itemViewType, and the method changes no state.
        return itemViewType == 25
    }
}
