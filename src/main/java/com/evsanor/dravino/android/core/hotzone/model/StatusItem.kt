/*
 * Models one hotzone status, built either from a bare status value or from SAX XML attributes. The
 * attribute path turns missing text fields into empty strings and numeric sponsorship codes into
 * StatusValue. The expired-sponsorship flag overrides the code when expired handling is enabled.
 */
package com.evsanor.dravino.android.core.hotzone.model

import org.xml.sax.Attributes

data class StatusItem(
    val id: String,
    val status: StatusValue,
    val currentCountry: String,
    val title: String,
    val welcomeMessage: String,
    val category: String,
    val notificationEnabled: Boolean,
    val radiantExpiration: Long
) {
    fun isActive() = status == StatusValue.ACTIVE

    fun isValidationRequired() = status == StatusValue.VALIDATION_REQUIRED

    enum class StatusValue {
        NOT_AVAILABLE,
        ACTIVE,
        DISABLED,
        BUSY,
        VALIDATION_REQUIRED,
        EXPIRED;

        companion object {
            /**
             * Codes 2 and 3 both map to BUSY, while null or unknown codes map to NOT_AVAILABLE. No
             * code yields EXPIRED; only fromDqAttributes sets it.
             */
            fun fromValue(value: Int?): StatusValue {
                return when (value) {
                    0 -> NOT_AVAILABLE
                    1 -> ACTIVE
                    2, 3 -> BUSY
                    4 -> DISABLED
                    5 -> VALIDATION_REQUIRED
                    else -> NOT_AVAILABLE
                }
            }
        }
    }

    companion object {
        /**
         * Builds a placeholder with empty text, notifications on and no expiration.
         */
        fun fromStatusValue(value: StatusValue) = StatusItem(
            id = "",
            status = value,
            currentCountry = "",
            title = "",
            welcomeMessage = "",
            category = "",
            notificationEnabled = true,
            radiantExpiration = 0
        )

        fun fromDqAttributes(attributes: Attributes, expiredAvailable: Boolean): StatusItem {
            val expiredSponsorship = "1" == attributes.getValue("expired-sponsorship")

            return StatusItem(
                id = attributes.getValue("hotzone-id") ?: "",
                status = if (expiredSponsorship && expiredAvailable) {
                    StatusValue.EXPIRED
                } else {
                    StatusValue.fromValue(attributes.getValue("sponsorship")?.toIntOrNull())
                },
                currentCountry = attributes.getValue("current-country") ?: "",
                title = attributes.getValue("hotzone-name") ?: "",
                welcomeMessage = attributes.getValue("hotzone-message") ?: "",
                category = attributes.getValue("hotzone-industry") ?: "",
                notificationEnabled = "0" != attributes.getValue("notification-enabled"),
                radiantExpiration = runCatching {
                    // A missing or non-numeric value throws inside runCatching and falls back to
                    // 0.
                    attributes.getValue("radiant-expiration").toLong()
                }.getOrElse {
                    0L
                }
            )
        }
    }
}
