/*
 * Lets an ItemTouchHelper delete RecyclerView rows by swiping left, with dragging switched off.
 * The icon and background are resolved once in the constructor. onChildDraw paints them behind the
 * moving row on every frame. onSwiped hands the row's adapter position to the Listener, which must
 * remove that item.
 */
package com.evsanor.dravino.android.publications.books

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row to the left deletes it: while it moves, the uncovered part shows the delete icon on the given
 * background, and once the swipe completes the listener removes the row.
 */
class SwipeToDeleteCallback(
    context: Context,
    iconRes: Int,
    backgroundColorRes: Int,
    private val listener: Listener
) : ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    interface Listener {
        fun delete(position: Int)
    }

    private val icon = ContextCompat.getDrawable(context, iconRes)
    private val background = ColorDrawable(ContextCompat.getColor(context, backgroundColorRes))

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // bindingAdapterPosition is RecyclerView.NO_POSITION, -1, for a holder no longer bound to
        // the adapter.
        listener.delete(viewHolder.bindingAdapterPosition)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        // A negative dX means the row moved left. For a row whose right edge is at 1080 and dX is
        // -200, the background covers 880 to 1080.
        if (dX < 0) {
            background.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
            background.draw(c)
            icon?.let {
                // One margin both centres the icon vertically and sets its gap from the right
                // edge. A 120 px row with a 48 px icon gives a margin of 36.
                val margin = (itemView.height - it.intrinsicHeight) / 2
                val top = itemView.top + margin
                it.setBounds(itemView.right - margin - it.intrinsicWidth, top, itemView.right - margin, top + it.intrinsicHeight)
                it.draw(c)
            }
        }
        // super moves the row itself by dX; without this call the row would stay put while the
        // background is drawn.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
}
