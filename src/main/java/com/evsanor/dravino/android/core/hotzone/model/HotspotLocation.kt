/*
 * Holds a hotspot's id, coordinates and radius, and implements Parcelable by hand. writeToParcel
 * and createFromParcel must handle the fields in the same order.
 */
package com.evsanor.dravino.android.core.hotzone.model

import android.os.Parcel
import android.os.Parcelable

data class HotspotLocation(
    val id: String,
    val lat: Double,
    val lng: Double,
    val radius: Long
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeDouble(lat)
        writeDouble(lng)
        writeLong(radius)
    }

    companion object CREATOR : Parcelable.Creator<HotspotLocation> {
        /**
         * Reads in write order: id, lat, lng, radius. A null id string fails the !! with an
         * exception.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            HotspotLocation(
                id = readString()!!,
                lat = readDouble(),
                lng = readDouble(),
                radius = readLong()
            )
        }

        override fun newArray(size: Int): Array<HotspotLocation?> = arrayOfNulls(size)
    }
}
