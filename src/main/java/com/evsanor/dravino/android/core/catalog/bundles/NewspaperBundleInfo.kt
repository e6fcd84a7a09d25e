/*
 * Describes one newspaper inside a bundle: its cid, price, section and exclusion flags, issue
 * date, weekday and schedule. An instance is built either from SAX XML attributes or from a
 * Parcel. writeToParcel and the Parcel constructor must handle the fields in the same order and
 * with the same encodings, or values are read into the wrong fields.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.catalog.AbstractEntity
import com.evsanor.dravino.android.core.utils.PriceUtils
import com.evsanor.dravino.android.utils.misc.Extensions
import java.util.Date
import org.xml.sax.Attributes

class NewspaperBundleInfo : AbstractEntity, Parcelable, Cloneable {
    enum class DaysOfWeek {
        Empty,
        Sunday,
        Monday,
        Tuesday,
        Wednesday,
        Thursday,
        Friday,
        Saturday,
        AllDays
    }

    var cid: String
    var name = ""

    //price given from bundle xml
    var price: Float = 0.0f
    var isApplyToSections: Boolean
    var isExclude: Boolean
    var issueDate: Date
    var issueWeekDays: DaysOfWeek
    var issueSchedule: Period? = null

    /**
     * name and issueSchedule are not read from the attributes, so they keep "" and null.
     */
    constructor(attributes: Attributes) : super() {
        // The cid attribute must be present. getValue returns null when it is missing, and
        // assigning null to the non-null cid throws.
        cid = attributes.getValue("cid")
        price = Extensions.getFloatAttrValue(attributes.getValue("price"), 0f)
        isApplyToSections = Extensions.getBoolAttrValue(attributes.getValue("apply-to-sections"))
        isExclude = Extensions.getBoolAttrValue(attributes.getValue("is-exclude"))
        issueDate = Extensions.getDateAttrValue(attributes.getValue("issue-date"))
        // A missing or unmatched value falls back to Empty, because valueOf("") or an unknown name
        // throws IllegalArgumentException. Matching is case-sensitive, so "sunday" gives Empty.
        issueWeekDays = try {
            DaysOfWeek.valueOf(attributes.getValue("issue-weekdays") ?: "")
        } catch (e: IllegalArgumentException) {
            DaysOfWeek.Empty
        }
    }

    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Delegates to the superclass clone, like clone, and casts the result to this type.
     */
    fun cloneBundleInfo(): NewspaperBundleInfo {
        return super.clone() as NewspaperBundleInfo
    }

    constructor(parcel: Parcel) : super() {
        // A null string in the parcel becomes "".
        cid = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        price = parcel.readFloat()
        isApplyToSections = parcel.readByte() != 0.toByte()
        isExclude = parcel.readByte() != 0.toByte()
        issueDate = Date(parcel.readLong())
        // The value is an index into values(), matching the ordinal written by writeToParcel.
        issueWeekDays = DaysOfWeek.values()[parcel.readInt()]
        issueSchedule = Period.fromInt(parcel.readInt())
    }

    fun getFormattedPrice(currency: String): String {
        return PriceUtils.format(price, currency)
    }

    /**
     * An Int overload, so 5 is stored as 5.0f.
     */
    fun setPrice(price: Int) {
        this.price = price.toFloat()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cid)
        parcel.writeString(name)
        parcel.writeFloat(price)
        parcel.writeByte(if (isApplyToSections) 1.toByte() else 0.toByte())
        parcel.writeByte(if (isExclude) 1.toByte() else 0.toByte())
        parcel.writeLong(issueDate.time)
        parcel.writeInt(issueWeekDays.ordinal)
        // -1 stands for a null schedule. Period.fromInt receives it on read.
        parcel.writeInt(issueSchedule?.ordinal ?: -1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Parcelable requires a static field with that name.
     */
    companion object CREATOR : Parcelable.Creator<NewspaperBundleInfo> {
        override fun createFromParcel(parcel: Parcel): NewspaperBundleInfo {
            return NewspaperBundleInfo(parcel)
        }

        override fun newArray(size: Int): Array<NewspaperBundleInfo?> {
            return arrayOfNulls(size)
        }
    }
}
