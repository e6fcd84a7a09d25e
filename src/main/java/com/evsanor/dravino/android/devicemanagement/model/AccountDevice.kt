/*
 * Holds one device record of an account and passes it through an Android Parcel, where
 * writeToParcel and Creator must use the same field order.
 */
package com.evsanor.dravino.android.devicemanagement.model

import android.os.Parcel
import android.os.Parcelable

data class AccountDevice(
    val activationNumber: String,
    val clientNumber: String,
    val clientName: String,
    val lastActiveAt: Long,
    val createdAt: Long
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the three strings and then the two longs, and createFromParcel reads them back in
     * that same order. Reordering either side would mix up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(activationNumber)
        parcel.writeString(clientNumber)
        parcel.writeString(clientName)
        parcel.writeLong(lastActiveAt)
        parcel.writeLong(createdAt)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AccountDevice> = Creator()
    }

    class Creator : Parcelable.Creator<AccountDevice> {
        override fun createFromParcel(parcel: Parcel): AccountDevice {
            return AccountDevice(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<AccountDevice?> = arrayOfNulls(size)
    }
}
