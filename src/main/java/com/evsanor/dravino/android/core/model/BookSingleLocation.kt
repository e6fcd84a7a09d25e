/*
 * Converts a reading position between a Gson-serialisable form and the SDK's Locator. toLocator
 * rebuilds a Locator from the stored fields. fromLocator fills in defaults for missing values and
 * records the current device model.
 */
package com.evsanor.dravino.android.core.model

import android.os.Build
import com.google.gson.annotations.SerializedName
import io.flowpub.androidsdk.publication.Location
import io.flowpub.androidsdk.publication.Locator

public data class BookSingleLocation(
    @SerializedName("href")
    val href: String,
    @SerializedName("partialCfi")
    val partialCfi: String,
    @SerializedName("position")
    val position: Int,
    @SerializedName("relativePosition")
    val relativePosition: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("deviceName")
    val deviceName: String
) {
    /**
     * deviceName has no place in the Locator, so it is dropped here and a round trip keeps only
     * the position fields.
     */
    public fun toLocator(): Locator {
        return Locator(
            href = href,
            type = type,
            locations = Location(
                partialCfi = partialCfi,
                position = position,
                relativePosition = relativePosition
            )
        )
    }

    public companion object {
        /**
         * Null locations or null fields become "" or 0, so a Locator with no locations comes back
         * from toLocator with partialCfi "" and position 0 rather than null.
         */
        public fun fromLocator(locator: Locator): BookSingleLocation {
            return BookSingleLocation(
                href = locator.href,
                partialCfi = locator.locations?.partialCfi ?: "",
                position = locator.locations?.position ?: 0,
                relativePosition = locator.locations?.relativePosition ?: 0,
                type = locator.type ?: "",
                deviceName = Build.MODEL
            )
        }
    }
}
