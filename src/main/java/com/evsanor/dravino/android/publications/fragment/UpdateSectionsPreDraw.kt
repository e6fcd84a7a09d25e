/*
 * Pushes sections into the fragment's publication list, creating and attaching an adapter sized to
 * the view's measured width on first run, otherwise resubmitting to the existing adapter.
 */
package com.evsanor.dravino.android.publications.fragment

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class UpdateSectionsPreDraw(
    private val preDrawView: View,
    private val fragment: PublicationsHubFragment,
    private val safePublicationSections: RecyclerView,
    private val sections: List<PublicationsListItem>
) : Runnable {
    override fun run() {
        val safePublicationSections = safePublicationSections
        val preDrawView = preDrawView
        if (fragment.publicationAdapter == null) {
            val publicationAdapter = fragment.createAdapter()
            // The width is read when this runs, so it reflects the view's latest measure pass.
            publicationAdapter.contentWidth = preDrawView.measuredWidth
            publicationAdapter.submitSections(sections, preDrawView.context)
            safePublicationSections.adapter = publicationAdapter

            return
        }
        fragment.publicationAdapter?.submitSections(sections, safePublicationSections.context)
    }
}
