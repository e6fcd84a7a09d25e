/*
 * Shows HubItem puzzle entries in a RecyclerView, building each row as a PuzzleView and passing
 * taps to a PuzzlesListener with the puzzle's title and issue. Rows come from the list submitted
 * to ListAdapter. diffCallback decides which rows are kept, moved or rebound when a new list
 * arrives.
 */
package com.evsanor.dravino.android.publications.adapter

import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.publications.view.PuzzleView

internal class PuzzlesAdapter(
    private val listener: PuzzlesAdapter.PuzzlesListener
) : ListAdapter<HubItem, RecyclerView.ViewHolder>(diffCallback) {

    interface PuzzlesListener {
        fun onPuzzleClicked(
            puzzle: GameTitleDto,
            issue: GameIssueDto
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast expects every item at this position to be a HubItem.Puzzle, and any other
        // HubItem throws ClassCastException.
        val item = getItem(position) as HubItem.Puzzle

        (holder.itemView as PuzzleView).bind(
            item,
            listener::onPuzzleClicked
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The PuzzleView is the holder's itemView, which is why onBindViewHolder can cast itemView
        // back to PuzzleView.
        return PublicationsAdapter.ItemViewHolder(
            PuzzleView(
                parent.context,
                null
            )
        )
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<HubItem>() {
            override fun areItemsTheSame(
                oldItem: HubItem,
                newItem: HubItem
            ) = when {
                // Two puzzles count as the same row when their game title ids match. For example,
                // ids 7 and 7 keep the row and only rebind if the contents differ, while ids 7 and
                // 8 replace it. Any pair that is not two puzzles counts as the same.
                oldItem is HubItem.Puzzle && newItem is HubItem.Puzzle ->
                    oldItem.gameTitle.id == newItem.gameTitle.id
                else -> true
            }

            // Relies on HubItem equals, so a row is redrawn whenever equals reports a difference.
            override fun areContentsTheSame(
                oldItem: HubItem,
                newItem: HubItem
            ) = oldItem == newItem
        }
    }
}
