/*
 * Shows downloaded issues in an expanded grid, with a placeholder when there are none. init
 * inflates the layout, reads the column count into columns, and sets up a grid layout manager and
 * a vertical spacing decoration. bind relies on that column count to work out the thumbnail width.
 * It passes the width to the model and swaps between the placeholder and the recycler on each
 * emitted downloads list.
 */
package com.evsanor.dravino.android.oem.publications.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.publications.vm.OemDownloadedViewViewModel
import com.evsanor.dravino.android.view.decoration.VerticalSpacesItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers

class DownloadedExpandedView(context: Context, attrs: AttributeSet?) : DownloadedView(context, attrs) {

    /**
     * Stays 0 until init reads it from the integer resource.
     */
    private var columns: Int = 0

    override fun bind(model: OemDownloadedViewViewModel) {
        val screenSize = GlobalConfiguration.getRealScreenSize(context)
        val tablet = GlobalConfiguration.isTablet()
        // Padding sizes come from GlobalConfiguration and are larger horizontally on tablets.
        val horizontalPadding = GlobalConfiguration.getDimensionSize(if (tablet) 40 else 20)
        val verticalPadding = GlobalConfiguration.getDimensionSize(if (tablet) 12 else 20)
        DownloadsAdapter(model, subscription = subscription).apply {
            setHasStableIds(true)
        }.also {
            findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
                // Only left and top padding are set; clipToPadding false lets items scroll through
                // the padded area.
                setPadding(horizontalPadding, verticalPadding, 0, 0)
                clipToPadding = false
                adapter = it
            }
            // Float division is truncated to Int. For example, width 1080, nav bar 120, 3 columns,
            // keyline 16 and padding 40 give 960/3 = 320, then 320 - 16 - 40 = 264.
            val thumbWidth = ((screenSize.x - resources.getDimension(R.dimen.nav_bar_side_fixed_size)) / columns).toInt() -
                    resources.getDimension(R.dimen.keyline_1).toInt() -
                    horizontalPadding
            // The subscription is added to the inherited composite disposable so it is released
            // together with the view's other subscriptions.
            subscription.add(model
                    .initModel(thumbWidth, screenSize.x, screenSize.y)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { downloads ->
                        if (downloads.isEmpty()) {
                            findViewById<View>(R.id.downloads_placeholder).visibility = View.VISIBLE
                            findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = View.GONE
                        } else {
                            it.setItems(downloads)
                            findViewById<View>(R.id.downloads_placeholder).visibility = View.GONE
                            findViewById<RecyclerView>(R.id.downloads_recycler_view).visibility = View.VISIBLE
                        }
                    }
            )
        }
    }

    override fun init(context: Context) {
        LayoutInflater.from(context).inflate(R.layout.my_library_view_expanded, this)
        TypedValue().let {
            // With resolveRefs true, TypedValue.data holds the integer value of the resource.
            resources.getValue(R.integer.download_expanded_view_cols, it, true)
            columns = it.data
        }

        // GridLayoutManager needs a span count of at least 1, so the resource must give a positive
        // column count.
        val layoutManager = GridLayoutManager(context, columns)
        findViewById<RecyclerView>(R.id.downloads_recycler_view).apply {
            this.layoutManager = layoutManager
            // The same keyline_1 size used for spacing here is subtracted from the thumbnail width
            // in bind.
            addItemDecoration(VerticalSpacesItemDecoration(resources.getDimension(R.dimen.keyline_1).toInt()))
        }
    }
}
