/*
 * Records fetched masthead info on the current newspaper, then builds the masthead image URL for
 * the requested height.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import io.reactivex.SingleSource

private class NewOrderViewModelMastheadUrlMapper(
    private val currentNewspaper: Newspaper,
    private val isForceDark: Boolean,
    private val height: Int,
) : Function1<MastheadInfo, SingleSource<*>> {

    override fun invoke(mastheadInfo: MastheadInfo): SingleSource<*> {
        // Set before the URL is built, so the newspaper holds the info even if getUrl throws.
        currentNewspaper.mastHead = mastheadInfo

        val imageId =
            when {
                // Forced dark mode picks the white image, for example; otherwise colorImageId is
                // used.
                isForceDark -> mastheadInfo.whiteImageId
                else -> mastheadInfo.colorImageId
            }
        return MastheadInfo.MastheadUrlBuilder.getUrl(imageId, height)
    }
}
