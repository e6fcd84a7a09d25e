/*
 * The item view must be a NewspaperThumbnailView, because clean casts it before calling cleanup,
 * so any other view type throws ClassCastException.
 */
package com.evsanor.dravino.android.thumbnail

import android.view.View
import com.evsanor.dravino.android.view.ViewHolderCleanable

class NewspapersThumbnailViewHolder(itemView: View) : ViewHolderCleanable(itemView) {

    override fun clean() {
        (itemView as NewspaperThumbnailView).cleanup()
    }

    fun setOnClickListener(onClickListener: View.OnClickListener) {
        itemView.setOnClickListener(onClickListener)
    }
}
