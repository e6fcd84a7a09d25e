/*
 * Horizontal RecyclerView row of puzzles whose constructors all run initView, which injects
 * dependencies and sets layout, padding and spacing. bind builds a fresh PuzzlesAdapter for the
 * given items and forwards its click callback to the caller's lambda.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.puzzles.model.GameIssueDto
import com.evsanor.dravino.android.core.puzzles.model.GameTitleDto
import com.evsanor.dravino.android.di.PublicationsControllerComponent
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.adapter.PuzzlesAdapter
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.view.decoration.HorizontalSpacesItemDecoration

class PuzzlesRowView : RecyclerView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        PublicationsControllerComponent.component.inject(this)
        layoutManager = LinearLayoutManager(context).apply {
            orientation = LinearLayoutManager.HORIZONTAL
        }
        // Reuses the books edge padding and cell spacing dimens, with equal padding on both sides
        // and none on top or bottom.
        val horizontalPadding = resources.getDimensionPixelOffset(R.dimen.books_edge_padding)
        val space = resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
        setPadding(horizontalPadding, 0, horizontalPadding, 0)
        // With clipping off, items scroll through the side padding instead of being cut at its
        // edge.
        clipToPadding = false
        addItemDecoration(HorizontalSpacesItemDecoration(space))
    }

    /**
     * Each call replaces the adapter, so the previous adapter's list and listener are dropped.
     */
    fun bind(items: List<HubItem>, onPuzzleClick: (puzzle: GameTitleDto, issue: GameIssueDto) -> Unit) {
        val adapter = PuzzlesAdapter(object : PuzzlesAdapter.PuzzlesListener {
            override fun onPuzzleClicked(
                puzzle: GameTitleDto,
                issue: GameIssueDto
            ) {
                onPuzzleClick(puzzle, issue)
            }

        }).apply {
            submitList(items)
        }
        setAdapter(adapter)
    }
}
