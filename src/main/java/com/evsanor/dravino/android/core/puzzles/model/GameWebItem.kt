/*
 * Carries a game's URL, date, title, issue and category ids, and slug, and implements `Parcelable`
 * so it can be passed between Android components.
 */
package com.evsanor.dravino.android.core.puzzles.model

import android.os.Parcel
import android.os.Parcelable

data class GameWebItem(
    val url: String,
    val date: String,
    val gameTitle: String,
    val issueId: Int,
    val categoryId: Int,
    val gameSlug: String
) : Parcelable {
    override fun describeContents() = 0
    /**
     * Writes the fields in a fixed order that `createFromParcel` must read back in exactly the
     * same order; changing only one side scrambles the fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
        dest.writeString(date)
        dest.writeString(gameTitle)
        dest.writeInt(issueId)
        dest.writeInt(categoryId)
        dest.writeString(gameSlug)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<GameWebItem> {
            override fun createFromParcel(parcel: Parcel): GameWebItem {
                // Reads the values back in `writeToParcel` order, and the `!!` operator throws if
                // any string comes back null.
                return GameWebItem(
                    parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readInt(), parcel.readInt(), parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GameWebItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
