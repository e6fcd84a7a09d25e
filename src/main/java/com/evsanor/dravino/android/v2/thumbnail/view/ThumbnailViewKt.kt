/*
 * Extensions that copy a hub newspaper's display flags onto a ThumbnailView and detect the
 * title-only case.
 */
@file:JvmName("ThumbnailViewKt")

package com.evsanor.dravino.android.v2.thumbnail.view

import com.evsanor.dravino.android.publications.model.HubItem

fun ThumbnailView.applyViewOptions(item: HubItem.Newspaper) {
    showTitle = item.showTitle
    showDate = item.showDate
    showDownload = item.showDownload
}

fun HubItem.Newspaper.isOnlyTitle() = showTitle && !showDate && !showDownload
