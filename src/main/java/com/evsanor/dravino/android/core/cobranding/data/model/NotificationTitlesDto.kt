/*
 * Gson-mapped holder of notification title strings, each nullable since the JSON may omit any key,
 * converted by toEntity into a NotificationTitlesEntity for the domain layer.
 */
package com.evsanor.dravino.android.core.cobranding.data.model

import com.google.gson.annotations.SerializedName
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

data class NotificationTitlesDto(
    @SerializedName("BroughtBy") val broughtBy: String?,
    @SerializedName("ComplimentaryAccess") val complimentaryAccess: String?,
    @SerializedName("FeaturedCarouselTitle") val featuredCarouselTitle: String?,
    @SerializedName("SponsoredBy") val sponsorBy: String?,
    @SerializedName("WelcomeMessageTitle") val welcomeMessageTitle: String?,
    @SerializedName("WelcomeMessageBody") val welcomeMessageBody: String?,
    @SerializedName("ComplimentaryAccessRemainingTime") val complimentaryAccessRemainingTime: String?,
    @SerializedName(value = "Logo") val logo: String?
) {
    /**
     * Missing text fields become empty strings via orEmpty, but featuredCarouselTitle and logo
     * pass through as null; arguments are positional, so their order must match the entity's
     * constructor.
     */
    fun toEntity() = NotificationTitlesEntity(
        broughtBy.orEmpty(),
        complimentaryAccess.orEmpty(),
        featuredCarouselTitle,
        sponsorBy.orEmpty(),
        welcomeMessageTitle.orEmpty(),
        welcomeMessageBody.orEmpty(),
        complimentaryAccessRemainingTime.orEmpty(),
        logo
    )
}
