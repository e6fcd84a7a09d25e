/*
 * Converts a Braze captioned-image content card into the hub's banner item, copying each field
 * straight across.
 */
package com.evsanor.dravino.android.publications.mapper

import com.braze.models.cards.CaptionedImageCard
import com.evsanor.dravino.android.publications.model.HubItem
import com.evsanor.dravino.android.utils.mapper.BaseMapper

class BrazeCardsMapper() : BaseMapper<CaptionedImageCard, HubItem.BrazeBanner>() {

    override fun map(from: CaptionedImageCard): HubItem.BrazeBanner {
        // The card's domain becomes the banner's action title and its url the action target.
        return HubItem.BrazeBanner(
            id = from.id,
            title = from.title,
            description = from.description,
            actionUrl = from.url,
            actionTitle = from.domain,
            imageUrl = from.imageUrl
        )
    }

}
