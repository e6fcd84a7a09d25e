/*
 * Shows interests as fixed-width cells in a RecyclerView. showInterests wraps each Interest in a
 * CellInfo.InterestCell and submits the list, and the diff callback then decides which rows move
 * or rebind. onCreateViewHolder builds a SearchResultsInterestCell sized from cellWidth and
 * hasCellMargin, onBindViewHolder passes the cell and its interest to the injected binder, and
 * onViewRecycled clears the cell so a reused view starts empty.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCell
import com.evsanor.dravino.android.publications.view.SearchResultsInterestCellBinder
import com.evsanor.dravino.android.view.PRListAdapter

class SearchResultsInterestsAdapter constructor(
    private val cellBinder: SearchResultsInterestCellBinder,
    private var hasCellMargin: Boolean
) : PRListAdapter<SearchResultsInterestsAdapter.CellInfo, SearchResultsInterestsAdapter.ViewHolder>(DiffCallback) {

    private var tryAgainCallback: (() -> Unit)? = null

    /**
     * Read only when a cell is created, so changing it later resizes only cells built afterwards;
     * views already created keep their old width.
     */
    var cellWidth: Int = GlobalConfiguration.getDimensionSize(150)


    /**
     * Each subclass carries its own viewType, which getItemViewType returns for the row;
     * InterestCell is the only subclass.
     */
    sealed class CellInfo(val viewType: Int) {
        class InterestCell(val interest: Interest) : CellInfo(ViewTypeInterest)
    }

    class ViewHolder(v: View) : RecyclerView.ViewHolder(v)


    private fun bindThemeTextCell(cell: SearchResultsInterestCell, cellInfo: CellInfo.InterestCell) {
        val theme = cellInfo.interest
        cellBinder.bind(cell, theme)
    }

    private fun buildCellInfoList(interests: List<Interest>): List<CellInfo> {
        return interests.map { CellInfo.InterestCell(it) }
    }

    private fun createInterestCell(parent: ViewGroup): SearchResultsInterestCell {
        val res = parent.context.resources
        val v = SearchResultsInterestCell(parent.context).apply {
            // Width is fixed to cellWidth while height follows the content; when hasCellMargin is
            // set, only the right side gets the spacing dimension, so each cell is followed by a
            // gap.
            layoutParams = RecyclerView.LayoutParams(cellWidth, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                if (hasCellMargin) {
                    setMargins(0, 0, res.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing), 0)
                }
            }
            elevation = GlobalConfiguration.getDimensionSize(32).toFloat()
        }
        return v
    }

    /**
     * Replaces the whole list; the default callback is an empty lambda, so a call that passes none
     * still overwrites any earlier callback.
     */
    fun showInterests(interests: List<Interest>, tryAgainCallback: () -> Unit = {}) {
        this.tryAgainCallback = tryAgainCallback
        submitList(buildCellInfoList(interests))
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.viewType
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // The cast holds because onCreateViewHolder builds a SearchResultsInterestCell for every
        // view type.
        when (item) {
            is CellInfo.InterestCell -> bindThemeTextCell(holder.itemView as SearchResultsInterestCell, item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(createInterestCell(parent))

    override fun onViewRecycled(holder: ViewHolder) {
        super.onViewRecycled(holder)
        when (val view = holder.itemView) {
            is SearchResultsInterestCell -> view.clear()
        }
    }


    companion object {
        @JvmStatic
        val ViewTypeInterest = 1

        @JvmStatic
        val DiffCallback = object : DiffUtil.ItemCallback<CellInfo>() {
            // Contents are compared by name only, so an interest whose other fields change but
            // whose name stays the same is not rebound; mixed cell kinds count as equal here
            // because areItemsTheSame already rejects them by view type.
            override fun areContentsTheSame(oldCellInfo: CellInfo, newCellInfo: CellInfo): Boolean {
                return when (oldCellInfo) {
                    is CellInfo.InterestCell -> {
                        if (newCellInfo is CellInfo.InterestCell) {
                            oldCellInfo.interest.name == newCellInfo.interest.name
                        } else {
                            true
                        }
                    }
                    else -> true
                }
            }

            // Two rows are the same item only if both view type and interest id match, e.g. id 7
            // followed by id 7 keeps the row in place, while id 7 replaced by id 8 becomes a
            // removal plus an insertion.
            override fun areItemsTheSame(oldCellInfo: CellInfo, newCellInfo: CellInfo): Boolean {
                val isSameViewType = oldCellInfo.viewType == newCellInfo.viewType
                val isSameItem = if (oldCellInfo is CellInfo.InterestCell && newCellInfo is CellInfo.InterestCell) {
                    oldCellInfo.interest.id == newCellInfo.interest.id
                } else {
                    true
                }

                return isSameViewType && isSameItem
            }
        }
    }
}
