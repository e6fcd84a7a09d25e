/*
 * Binds a publication to an onboarding cell, and a click on the cell reports the publication to
 * the binder's listener, if there is one, and then refreshes the cell's state.
 */
package com.evsanor.dravino.android.oem.onboarding.adapter

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.onboarding.PublicationCell
import com.evsanor.dravino.android.onboarding.PublicationCellBinder

internal class OemOnboardingCellBinder : PublicationCellBinder() {

    override fun bind(cell: PublicationCell, publication: NewspaperIssueDescriptionLight) {
        cell.setOnClickListener { view ->
            handlePublicationClick(this, publication, cell)
        }
        // Resets the image and sets the name first, since a reused cell may still show an earlier
        // publication; a null title becomes empty text and the free ribbon stays hidden.
        cell.resetImageContent()
        cell.setName(publication.title ?: "")

        cell.showFreeRibbon(false)
        updateState(cell, publication)

        // The cover is looked up by cid with no date and loaded only once the image view has been
        // laid out.
        val ni = NewspaperInfo.fromCidAndDate(publication.cid, null)
        imageBinder.loadImageAfterLayout(cell.image, ni) { cell.setBitmap(it) }
    }

    companion object {
        private fun handlePublicationClick(binder: OemOnboardingCellBinder, publication: NewspaperIssueDescriptionLight, cell: PublicationCell) {
            binder.listener?.onPublicationClicked(publication)
            binder.updateState(cell, publication)
        }
    }
}
