/*
 * Carries notification and banner title strings for the presentation layer. Instances come either
 * from a domain entity, copied field by field, or from a placeholder factory that fills every
 * field with an empty string.
 */
package com.evsanor.dravino.android.core.cobranding.presentation.model

import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity

data class NotificationTitlesItem(
    val broughtBy: String,
    val complimentaryAccess: String?,
    val featuredCarouselTitle: String?,
    val sponsorBy: String,
    val welcomeMessageTitle: String?,
    val welcomeMessageBody: String?,
    val complimentaryAccessRemainingTime: String?
) {
    companion object {
        /**
         * Sets all seven fields, the nullable ones included, to empty strings rather than null, so
         * a consumer checking for null sees every title as present but blank.
         */
        fun empty(): NotificationTitlesItem = NotificationTitlesItem(
            broughtBy = "",
            complimentaryAccess = "",
            featuredCarouselTitle = "",
            sponsorBy = "",
            welcomeMessageTitle = "",
            welcomeMessageBody = "",
            complimentaryAccessRemainingTime = ""
        )

        /**
         * Copies each entity field directly with no defaults, so nulls in the nullable titles stay
         * null, unlike the blanks that empty() produces.
         */
        fun fromEntity(entity: NotificationTitlesEntity): NotificationTitlesItem {
            return NotificationTitlesItem(
                broughtBy = entity.broughtBy,
                complimentaryAccess = entity.complimentaryAccess,
                featuredCarouselTitle = entity.featuredCarouselTitle,
                sponsorBy = entity.sponsorBy,
                welcomeMessageTitle = entity.welcomeMessageTitle,
                welcomeMessageBody = entity.welcomeMessageBody,
                complimentaryAccessRemainingTime = entity.complimentaryAccessRemainingTime
            )
        }
    }
}
