/*
 * Feeds a RecyclerView with onboarding rows of two kinds, headers and publication cells, through a
 * diffing list adapter. View type 2 creates a header view and every other type a padded
 * publication cell, and binding casts the view to match the item's kind. The PublicationCellBinder
 * passed in fills each cell. updateNewspaper lets callers push a changed newspaper to the one row
 * showing it, either in place or through a change notification.
 */
package com.evsanor.dravino.android.oem.onboarding.adapter

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.onboarding.model.OemOnboardingItemView
import com.evsanor.dravino.android.oem.onboarding.view.PublicationsHeaderView
import com.evsanor.dravino.android.onboarding.PublicationCell
import com.evsanor.dravino.android.onboarding.PublicationCellBinder
import com.evsanor.dravino.android.view.PRListAdapter

class OemOnboardingAdapter(private val cellBinder: PublicationCellBinder) :
    PRListAdapter<OemOnboardingItemView<*>, OemOnboardingAdapter.ItemViewHolder>(
        diffCallback
    ) {

    /**
     * Plain holder; the adapter reads and casts holder.itemView directly instead of keeping view
     * references here.
     */
    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Builds a full-width, content-height cell with horizontal and vertical padding from dimension
     * resources; clipToPadding false lets its children draw into that padding.
     */
    private fun createPublicationCell(parent: ViewGroup): PublicationCell {
        val resources = parent.context.resources
        val cell = PublicationCell(parent.context)
        val horizontalCellPadding = resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_horizontal_padding)
        val verticalCellPadding = resources.getDimensionPixelOffset(R.dimen.oem_onboarding_grid_cell_vertical_padding)
        cell.setPadding(horizontalCellPadding, verticalCellPadding, horizontalCellPadding, verticalCellPadding)
        cell.clipToPadding = false
        cell.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        return cell
    }

    /**
     * Linear scan that returns the first publication row whose first item equals the newspaper, or
     * NO_POSITION when none match, including on an empty list.
     */
    private fun positionByNewspaper(newspaper: Newspaper): Int {
        repeat(itemCount) { position ->
            val item = getItem(position)
            if (item is OemOnboardingItemView.Publication && item.firstItem() == newspaper) {
                return position
            }
        }
        return RecyclerView.NO_POSITION
    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }

    /**
     * Bounds-checked, so any position outside 0 until itemCount, such as NO_POSITION, yields false
     * instead of reaching getItem.
     */
    fun isBigHeader(position: Int): Boolean {
        if (position in 0 until itemCount) {
            val item = getItem(position)
            return item is OemOnboardingItemView.Header && item.headerType == OemOnboardingItemView.HeaderType.Big
        }
        return false
    }

    /**
     * The caller supplies the mapping from a position to its live holder. A cell with a holder
     * gets only cellBinder.updateState, not a full bind. With no holder, the row is marked changed
     * so it is bound again later. An unknown newspaper, or a holder whose view is not a
     * PublicationCell, changes nothing.
     */
    fun updateNewspaper(newspaper: Newspaper,
                        positionToViewHolder: (position: Int) -> RecyclerView.ViewHolder?) {
        val pos = positionByNewspaper(newspaper)
        if (pos != RecyclerView.NO_POSITION) {
            val holder = positionToViewHolder(pos)
            if (holder != null) {
                (holder.itemView as? PublicationCell)?.let {
                    cellBinder.updateState(it, newspaper)
                }
            } else {
                notifyItemChanged(pos)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        when (item) {
            is OemOnboardingItemView.Header -> {
                (holder.itemView as PublicationsHeaderView)
                        .bind(item.text, item.description, item.headerType)
            }
            is OemOnboardingItemView.Publication -> {
                (holder.itemView as PublicationCell).run {
                    cellBinder.bind(this, item.firstItem())
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return when (viewType) {
            // Negative margins equal to the grid padding widen the header by that amount on each
            // side, and the same value is set as the text margin so the text is inset back by it.
            2 -> {
                val headerView = PublicationsHeaderView(parent.context, null)
                val horizontalPadding =
                        headerView.resources
                                .getDimensionPixelOffset(R.dimen.oem_onboarding_grid_horizontal_padding)
                headerView.layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                        .apply {
                            leftMargin = -horizontalPadding
                            rightMargin = -horizontalPadding
                        }
                headerView.setTextHorizontalMargin(horizontalPadding)
                ItemViewHolder(headerView)
            }
            else -> ItemViewHolder(createPublicationCell(parent))
        }
    }

    /**
     * Clears a recycled publication cell so it keeps none of its previous content when reused;
     * header views are left untouched.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        (holder.itemView as? PublicationCell)?.clear()
    }

    companion object {
        @JvmStatic
        val diffCallback = object : DiffUtil.ItemCallback<OemOnboardingItemView<*>>() {
            override fun areContentsTheSame(oldCellInfo: OemOnboardingItemView<*>,
                                            newCellInfo: OemOnboardingItemView<*>): Boolean {
                return oldCellInfo == newCellInfo
            }

            // Rows count as the same item when their ids match, and as unchanged only when fully
            // equal, so an id match with differing fields leads to a rebind.
            override fun areItemsTheSame(oldCellInfo: OemOnboardingItemView<*>,
                                         newCellInfo: OemOnboardingItemView<*>): Boolean {
                return oldCellInfo.equalsByIds(newCellInfo)
            }
        }
    }
}
