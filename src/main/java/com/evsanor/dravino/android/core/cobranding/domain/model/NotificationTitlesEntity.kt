/*
 * Carries co-branding notification texts: only broughtBy and sponsorBy are non-null, while the
 * titles, welcome body, remaining-time text and logo may be null.
 */
package com.evsanor.dravino.android.core.cobranding.domain.model

data class NotificationTitlesEntity(
    val broughtBy: String,
    val complimentaryAccess: String?,
    val featuredCarouselTitle: String?,
    val sponsorBy: String,
    val welcomeMessageTitle: String?,
    val welcomeMessageBody: String?,
    val complimentaryAccessRemainingTime: String?,
    val logo: String?
)
