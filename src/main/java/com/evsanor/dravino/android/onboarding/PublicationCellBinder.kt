/*
 * Fills a PublicationCell from a NewspaperIssueDescriptionLight: it resets the image, sets the
 * title and ribbon, and applies the selection. The cover is then loaded through imageBinder, whose
 * callback switches the cell to bitmap mode. Listener answers clicks and decides selection.
 */
package com.evsanor.dravino.android.onboarding

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

open class PublicationCellBinder {

    var listener: Listener? = null
        set(value) {
            field = value
            imageBinder.imageLoader = value
        }
    var imageBinder: PublicationImageBinder = PublicationImageBinder()

    open fun bind(cell: PublicationCell, publication: NewspaperIssueDescriptionLight) {
        cell.setOnClickListener {
            listener?.onPublicationClicked(publication)
            // Re-reads isAdded after the click, so the cell shows whatever the listener changed.
            updateState(cell, publication)
        }
        cell.resetImageContent()
        cell.setName(publication.title ?: "")
        cell.showFreeRibbon(publication.isFree)
        updateState(cell, publication)
        // A null date builds the image info from the cid alone.
        val info = NewspaperInfo.fromCidAndDate(publication.cid, null as java.util.Date?)
        imageBinder.loadImageAfterLayout(cell.image, info) { cell.setBitmap(it) }
    }

    fun updateState(cell: PublicationCell, publication: NewspaperIssueDescriptionLight) {
        // With no listener, the cell is always shown unselected.
        cell.isSelected = listener?.isAdded(publication) ?: false
    }

    interface Listener: PublicationImageBinder.ImageLoader {
        fun onPublicationClicked(publication: NewspaperIssueDescriptionLight)
        fun isAdded(publication: NewspaperIssueDescriptionLight): Boolean
    }
}
