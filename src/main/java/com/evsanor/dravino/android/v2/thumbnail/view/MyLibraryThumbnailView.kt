/*
 * Shows a downloaded newspaper issue as a thumbnail tied to a DownloadedNewspaperViewVM.
 * Construction adjusts alignment on tablets and the date size outside e-ink mode. On the main
 * thread, bind routes long presses to the model and subscribes to its selected stream, which tints
 * the thumbnail, and to its itemChanged stream, which redraws the ribbon. Each bind's
 * subscriptions stay active until clear() empties the shared CompositeDisposable.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.utils.extensions.plusAssign
import com.evsanor.dravino.android.v2.thumbnail.vm.DownloadedNewspaperViewVM
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class MyLibraryThumbnailView constructor(context: Context, attrs: AttributeSet?)
    : ThumbnailView(context, attrs) {

    private val subscription = CompositeDisposable()

    /**
     * True pads the thumbnail frame on every side by GlobalConfiguration.getDimensionSize(2);
     * false resets it to 0. The selection style is chosen from this flag when each selection value
     * arrives.
     */
    var isUsingSelectionFrame = false
        set(value) {
            field = value
            val padding = if (value) GlobalConfiguration.getDimensionSize(2) else 0
            findViewById<View>(R.id.thumbnail_frame).run {
                setPadding(padding, padding, padding, padding)
            }
        }

    init {
        // On tablets the root row's children are aligned left.
        if (GlobalConfiguration.isTablet()) {
            findViewById<LinearLayout>(R.id.root_view).apply {
                gravity = Gravity.LEFT
            }
        }

        if (!ServiceLocator.getInstance().userSettings.isEinkMode) {
            findViewById<TextView>(R.id.date).also {
                // Uses COMPLEX_UNIT_PX because getDimensionPixelSize already returns pixels;
                // giving the value as sp would scale it a second time.
                it.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.bookmark_thumbnail_date_size).toFloat())
            }
        }
    }

    override fun bind(model: ThumbnailViewVM) {
        super.bind(model)

        // Throws ClassCastException for any other ThumbnailViewVM; afterwards model is smart-cast.
        model as DownloadedNewspaperViewVM

        setOnLongClickListener { handleLongTapClick(model, it) }

        subscription += model.selected.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                findViewById<ImageView>(R.id.thumbnail).also { imageView ->
                    val frame = findViewById<View>(R.id.thumbnail_frame)
                    // Framed style swaps in a selected background with a grey tint; unframed style
                    // only tints green. Deselection clears whatever the style set.
                    if (isUsingSelectionFrame) {
                        if (it) {
                            frame.background = context.getDrawable(R.drawable.downloaded_publication_bg_selected)
                            imageView.setColorFilter(context.getColor(R.color.grey_3), PorterDuff.Mode.MULTIPLY)
                        } else {
                            frame.background = null
                            imageView.clearColorFilter()
                        }
                    } else {
                        if (it) {
                            imageView.setColorFilter(context.getColor(R.color.dravino_main_green), PorterDuff.Mode.MULTIPLY)
                        } else {
                            imageView.clearColorFilter()
                        }
                    }
                }
            }

        // Unlike the list row, an item change here only redraws the ribbon.
        subscription += model.itemChanged.observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                bindRibbon(model)
            }
    }

    override fun clear() {
        super.clear()
        // Empties the subscriptions so a reused view stops reacting to the previous model.
        subscription.clear()
    }

    private companion object {
        fun handleLongTapClick(model: DownloadedNewspaperViewVM, view: View): Boolean {
            // Returning true consumes the long press, so no ordinary click follows it.
            model.handleLongTap()
            return true
        }
    }
}
