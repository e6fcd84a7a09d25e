/*
 * Turns featured content and newspaper items into the view items the hub displays. Publications
 * become newspaper items built on a fresh Newspaper, documents become FeaturedDocument wrappers,
 * and empty entries become placeholders. Plain newspaper items are wrapped one to one.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity

fun List<HubItem.FeaturedContent>.featuredContentToHubItemView(): List<HubItemView.FeaturedContent<out HubItem>> =
    map { item ->
        when (item.content) {
            is FeaturedContentEntity.Publication ->
                HubItemView.FeaturedContentNewspaper(
                    HubItem.Newspaper(item.content.toNewspaper(), true, true, true)
                )
            is FeaturedContentEntity.Document ->
                HubItemView.FeaturedContentDocument(
                    HubItem.FeaturedDocumentItem(item.content.toFeaturedDocument())
                )
            is FeaturedContentEntity.Empty -> HubItemView.FeaturedContentPlaceholder()
        }
    }

fun FeaturedContentEntity.Document.toFeaturedDocument(): FeaturedDocument =
    FeaturedDocument(this)

fun List<HubItem.Newspaper>.toHubItemViewPublications(): List<HubItemView.Publication> =
    map { HubItemView.Publication(it) }

fun FeaturedContentEntity.Publication.toNewspaper(): com.evsanor.dravino.android.core.catalog.Newspaper {
    // Only the cid, title, latest issue date and first-page size are copied. With no latest issue,
    // the date is null and the preview is 0 by 0.
    return Newspaper().apply {
        setCid(this@toNewspaper.cid)
        setTitle(this@toNewspaper.displayName)
        val latestIssue = this@toNewspaper.latestIssue
        latestIssueDate = latestIssue?.issueDate
        setPreviewHeight(latestIssue?.firstPage?.height ?: 0)
        setPreviewWidth(latestIssue?.firstPage?.width ?: 0)
    }
}
