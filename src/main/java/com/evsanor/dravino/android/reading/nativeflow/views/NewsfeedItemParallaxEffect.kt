/*
 * A scroll listener that runs only when the list scrolls down. It shifts each visible flow item by
 * how far its top lies below three quarters of the list height. The casts require a
 * LinearLayoutManager and a FlowAdapter; other types make them throw.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.reading.nativeflow.vh.FlowItemViewHolder
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import kotlin.math.max

class NewsfeedItemParallaxEffect : RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Upward or horizontal-only scrolls skip this, so items keep the last translation they
        // were given.
        if (dy > 0) {
            val layoutManager = (recyclerView.layoutManager as LinearLayoutManager)
            val flowAdapter = recyclerView.adapter as FlowAdapter

            val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            if (firstVisiblePosition != RecyclerView.NO_POSITION) {
                val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

                if ((lastVisiblePosition != RecyclerView.NO_POSITION)) {
                    val visibleHeight = recyclerView.height * 3 / 4

                    for (i in firstVisiblePosition..lastVisiblePosition) {
                        // The loop stops at any visible position that is at or past the adapter's
                        // item count.
                        if (i >= flowAdapter.itemCount) {
                            break
                        }

                        val view = recyclerView.findViewHolderForLayoutPosition(i)
                        when (view) {
                            is FlowItemViewHolder<*> -> {
                                layoutManager.findViewByPosition(i)?.let {
                                    // For example, a list height of 800 gives 600: a top at 700
                                    // yields 100, and a top at 500 is clamped to 0.
                                    val translationY =
                                        max(0, it.top - visibleHeight)
                                    view.applyParallaxEffect(translationY)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
