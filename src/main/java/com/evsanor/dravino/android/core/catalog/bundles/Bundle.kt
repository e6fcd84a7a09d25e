/*
 * Represents a priced catalog bundle that is built either from SAX XML attributes in create or
 * from a Parcel, and that can be written back to a Parcel. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order. newspapersBundleInfo feeds
 * hasAllCids, includesCid and bundleInfoCids. The issue-date strings drive purchasePeriod,
 * purchaseMonthLength and includesDate. The price text is turned into a number only on first use
 * and then cached.
 */
package com.evsanor.dravino.android.core.catalog.bundles

import android.os.Parcel
import android.os.Parcelable

import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.catalog.AbstractEntity
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.utils.PriceUtils
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.utils.misc.Extensions

import java.util.Calendar
import java.util.Date

import org.xml.sax.Attributes

class Bundle : AbstractEntity, Parcelable {

    /**
     * Uses the enum position, so it depends on declaration order; for example, PrepaidIssues gives
     * 2.
     */
    val bundleTypeInt: Int
        get() = bundleType.ordinal

    /**
     * The Parcel stores these constants by ordinal, so reordering or inserting one changes which
     * constant a stored number maps back to.
     */
    enum class BundleTypeEnum {
        Undefined, PrepaidIssueDates, PrepaidIssues, PrepaidIssueDateList
    }

    enum class ContentType(val value: Int) {
        All(0),
        Newspaper(1),
        Magazine(2),
        Undefined(-1);

        companion object {
            /**
             * first throws NoSuchElementException when no constant matches, so 5 throws here;
             * create catches this and falls back to Undefined.
             */
            fun fromInt(value: Int) = values().first { it.value == value }
        }
    }

    constructor() : super()

    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel holds no field names
     * and any mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        order = parcel.readLong()
        id = parcel.readString() ?: "0"
        appProductId = parcel.readString()
        // An ordinal outside the enum's range throws ArrayIndexOutOfBoundsException here.
        bundleType = BundleTypeEnum.values()[parcel.readInt()]
        name = parcel.readString()
        issueDateFrom = parcel.readString()
        issueDateTo = parcel.readInt()
        issueDateType = parcel.readString()
        // This value is not parcelled but rebuilt from its two parts; for example, issueDateTo 12
        // and issueDateType "m" give "12m".
        issueDateToWithType = "$issueDateTo$issueDateType"
        isFlexible = parcel.readByte() != 0.toByte()
        isRenewable = parcel.readByte() != 0.toByte()
        isRenewableInAppstore = parcel.readByte() != 0.toByte()
        isSubscription = parcel.readByte() != 0.toByte()
        issuesLimit = parcel.readInt()
        prepaidIssuesExpiredAfter = parcel.readString()
        itunesProductId = parcel.readString()
        // writeValue and readValue keep a null isPurchased as null, which a byte flag could not
        // do.
        isPurchased = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        isDisableForPurchase = parcel.readByte() != 0.toByte()
        status = parcel.readInt()
        val ms = parcel.readLong()
        // A stored -1 means bundleStartDate was null when it was written.
        bundleStartDate = if (ms != -1L) Date(ms) else null
        bundlePrice = parcel.readString()
        rawCurrency = parcel.readString()
        // Fills the existing private list in place instead of replacing it.
        parcel.readStringList(newspaperIds)
        parcel.readTypedList(newspapersBundleInfo, NewspaperBundleInfo.CREATOR)
        isUnlimited = parcel.readByte() != 0.toByte()
        // contentType is stored by constant name, and a null name restores as null.
        contentType = parcel.readString()?.let { ContentType.valueOf(it) }
        hideFromPaymentOptions = parcel.readByte() != 0.toByte()
    }

    var contentType: ContentType? = null
    var hideFromPaymentOptions: Boolean = false


    /**
     * An unlimited bundle counts as covering every cid even without an "all" entry.
     */
    fun hasAllCids(): Boolean = if (isUnlimited)
        true
    else
        newspapersBundleInfo
            .any { it.cid == "all" }


    var iapPrice: String? = null
    var iapProduct: IapProduct? = null
    /**
     * The lazy value is captured on first access, so assigning iapProduct after that does not
     * change iapProductSku.
     */
    val iapProductSku by lazy { iapProduct?.sku }

    var isUnlimited: Boolean = false

    /*
	 * Common fields
	 */
    var id: String = "0"

    /*
	 * Common fields
	 */
    var appProductId: String? = null
    var bundleType: BundleTypeEnum = BundleTypeEnum.Undefined
        private set
    /*
	 * Newspapers
	 */
    val newspapers: MutableList<Newspaper> = mutableListOf()
    private val newspaperIds: MutableList<String> = mutableListOf()

    // Parsed lazily from bundlePrice; -1 marks a value not parsed yet
    val parsedBundlePrice: Float
        get() {
            try {
                // The parse runs only while the cache still holds -1; after that bundlePrice is
                // not read again by this getter.
                if (parsedBundlePriceCache != null && parsedBundlePriceCache == -1F) parsedBundlePriceCache =
                    Extensions.getFloatAttrValue(bundlePrice, 0F)
            } catch (e: Exception) {
                // A failed parse stores 0, so later reads return 0 without trying again.
                parsedBundlePriceCache = 0F
            }
            return parsedBundlePriceCache ?: 0F
        }

    val newspapersBundleInfo: MutableList<NewspaperBundleInfo> = mutableListOf()
    var order: Long = 0L
    var name: String? = null
    var issueDateFrom: String? = null
    var issueDateTo: Int? = null
    var issueDateType: String? = null
    var issueDateToWithType: String? = null
    var isFlexible: Boolean = false
    var isRenewable: Boolean = false
    var isRenewableInAppstore: Boolean = false
    var isSubscription: Boolean = false
    var issuesLimit: Int = 0
    var prepaidIssuesExpiredAfter: String? = null
    var itunesProductId: String? = null

    /**
     * Starting at -1 makes the first read of parsedBundlePrice do the parse.
     */
    private var parsedBundlePriceCache: Float? = -1f

    /*
	 * Bundle Info ###########################################################
	 */
    val bundleInfoCids: List<String> get() = newspapersBundleInfo
        .filter { it.cid != "all" }
        .map { it.cid }

    var bundlePrice: String? = null
        private set
    var rawCurrency: String? = null
        private set
    val currency: String
        get() = rawCurrency ?: ""

    /**
     * A price from the in-app product wins; otherwise the XML price is formatted with currency,
     * which is "" when no currency was given.
     */
    val formattedPrice: String
        get() = iapPrice ?: PriceUtils.format(parsedBundlePrice, currency)

    /**
     * Throws NumberFormatException when id is not numeric; the default "0" gives 0.
     */
    val idInt: Int
        get() = Integer.parseInt(id)

    var status: Int = 0

    /**
     * Only status 1 counts as active; create falls back to 0 when the attribute cannot be read.
     */
    val isActive: Boolean
        get() = status == 1


    var bundleStartDate: Date? = null

    val isSingleCopy: Boolean
        get() = bundleType == BundleTypeEnum.PrepaidIssueDateList

    /**
     * Named periods map to fixed month counts. Weekly, BiWeekly and Months fall back to
     * issueDateTo, or 1 if it is null. For example, "18m" gives Months and then 18, and "7d" gives
     * Weekly and then 7.
     */
    val purchaseMonthLength: Int
        get() {
            return when (purchasePeriod) {
                Period.Monthly -> 1
                Period.Yearly -> 12
                Period.Quarterly -> 3
                Period.HalfYearly -> 6
                Period.BiYearly -> 24
                else -> issueDateTo ?: 1
            }
        }

    val purchasePeriod: Period
        get() {
            // Only these exact strings match; "2y" or "9m" become Months.
            return when (issueDateToWithType) {
                "1m" -> Period.Monthly
                "12m" -> Period.Yearly
                "3m" -> Period.Quarterly
                "6m" -> Period.HalfYearly
                "24m" -> Period.BiYearly
                "7d" -> Period.Weekly
                "14d" -> Period.BiWeekly
                else -> Period.Months
            }
        }

    fun includesCid(vararg cid: String): Boolean {
        // A single "all" entry matches any cids. Unlike hasAllCids, isUnlimited is not checked
        // here, and an empty argument list matches only through "all".
        return if (newspapersBundleInfo.any { it.cid == "all" }) {
            true
        } else {
            newspapersBundleInfo.any { it.cid in cid }
        }
    }

    /**
     * Offsets the current time by intvalue units of the given letter. An unknown unit returns
     * null, which makes includesDate skip that bound.
     */
    private fun getAbsoluteDate(intvalue: Int, typval: String): Date? {
        val startDate = Calendar.getInstance()
        val iField = when (typval) {
            "d" -> Calendar.DAY_OF_YEAR//-day
            "m" -> Calendar.MONTH//-month
            "y" -> Calendar.YEAR//-year
            "h" -> Calendar.HOUR//-hour
            else -> return null
        }
        startDate.time = Date()
        startDate.add(iField, intvalue)// If you want to subtract : cal.add(Calendar.DATE, -7);
        return startDate.time
    }

    /**
     * Both bounds are relative to the current time: issueDateFrom gives the earliest date and
     * issueDateToWithType the latest. For example, with "-7d" and "0d", a date 3 days ago passes,
     * while one 10 days ago fails because now minus 7 days is after it.
     */
    fun includesDate(date: Date?): Boolean {
        date?.also {
            // Group one takes an optional minus and digits, and group two takes the unit letters.
            // A text that does not match leaves that bound unchecked.
            val regex = Regex("(-?\\d+)(\\w+)")
            issueDateFrom?.let { ifd ->
                val matchResult = regex.find(ifd)
                if (matchResult != null) {
                    val (valtext, typval) = matchResult.destructured
                    val intvalue = Integer.parseInt(valtext)
                    val absDate = getAbsoluteDate(intvalue, typval)
                    if (absDate != null) {
                        if (absDate > it)
                            return false
                    }
                }
            }

            issueDateToWithType?.let { itd ->
                val matchResult = regex.find(itd)
                if (matchResult != null) {
                    val (valtext, typval) = matchResult.destructured
                    val intvalue = Integer.parseInt(valtext)
                    val absDate = getAbsoluteDate(intvalue, typval)
                    if (absDate != null) {
                        if (absDate < it)
                            return false
                    }
                }
            }


        }

        // A null date, missing bound strings and unknown units all end here as included.
        return true

    }

    private var isPurchased: Boolean? = null
    private var isDisableForPurchase: Boolean = false

    /*
	 * Overrides #############################################################
	 */

    override fun describeContents(): Int {
        // Returns 0 because no file descriptors are written.
        return 0
    }

    /**
     * Field order here is the contract that the Parcel constructor reads back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(order)
        parcel.writeString(id)
        parcel.writeString(appProductId)
        parcel.writeInt(bundleType.ordinal)
        parcel.writeString(name)
        parcel.writeString(issueDateFrom)
        // A null issueDateTo is written as 0, so it comes back as 0 rather than null.
        parcel.writeInt(issueDateTo ?: 0)
        parcel.writeString(issueDateType)
        parcel.writeByte((if (isFlexible) 1 else 0).toByte())
        parcel.writeByte((if (isRenewable) 1 else 0).toByte())
        parcel.writeByte((if (isRenewableInAppstore) 1 else 0).toByte())
        parcel.writeByte((if (isSubscription) 1 else 0).toByte())
        parcel.writeInt(issuesLimit)
        parcel.writeString(prepaidIssuesExpiredAfter)
        parcel.writeString(itunesProductId)
        parcel.writeValue(isPurchased)
        parcel.writeByte((if (isDisableForPurchase) 1 else 0).toByte())
        parcel.writeInt(status)
        // -1 marks a null start date for the reading constructor.
        parcel.writeLong(bundleStartDate?.time ?: -1L)
        parcel.writeString(bundlePrice)
        parcel.writeString(rawCurrency)
        parcel.writeStringList(newspaperIds)
        parcel.writeTypedList(newspapersBundleInfo)
        parcel.writeByte((if (isUnlimited) 1 else 0).toByte())
        parcel.writeString(contentType?.name)
        parcel.writeByte((if (hideFromPaymentOptions) 1 else 0).toByte())
    }

    companion object {

        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable mechanism looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Bundle> = object : Parcelable.Creator<Bundle> {
            override fun createFromParcel(parcel: Parcel): Bundle {
                return Bundle(parcel)
            }

            override fun newArray(size: Int): Array<Bundle?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a bundle from one XML element's attributes; getValue returns null for an
         * attribute that is absent.
         */
        fun create(serviceId: Long, attributes: Attributes): Bundle {
            val bundle = Bundle()

            bundle.serviceId = serviceId
            bundle.id = attributes.getValue("product-id")
            bundle.appProductId = attributes.getValue("app-product-id")
            bundle.name = attributes.getValue("product-name")

            try {
                // An unknown or missing type name makes valueOf throw; the exception is logged and
                // the type becomes Undefined.
                bundle.bundleType = BundleTypeEnum.valueOf(attributes.getValue("product-type"))
            } catch (e: Exception) {
                timber.log.Timber.e(e)
                bundle.bundleType = BundleTypeEnum.Undefined
            }

            try {
                // Missing, non-numeric or unmatched values become Undefined without logging.
                bundle.contentType = ContentType.fromInt(Integer.parseInt(attributes.getValue("content-type")))
            } catch (e: Exception) {
                bundle.contentType = ContentType.Undefined
            }

            // Joins number and unit, for example "-7" and "d" into "-7d", the form includesDate
            // parses.
            bundle.issueDateFrom = attributes.getValue("issue-date-from") +
                    attributes.getValue("issue-date-from-type")
            // For example, "12" and "m" give "12m", which purchasePeriod maps to Yearly.
            bundle.issueDateToWithType = attributes.getValue("issue-date-to") +
                    attributes.getValue("issue-date-to-type")
            // Not guarded, so a missing or non-numeric value throws out of create and no bundle is
            // returned.
            bundle.issueDateTo = Integer.parseInt(attributes.getValue("issue-date-to"))

            bundle.issueDateType = attributes.getValue("issue-date-to-type")
            bundle.isFlexible = Extensions.getBoolAttrValue(attributes.getValue("is-flexible"))
            bundle.isRenewable =
                Extensions.getBoolAttrValue(attributes.getValue("is-renewable"))
            bundle.isRenewableInAppstore =
                Extensions.getBoolAttrValue(attributes.getValue("is-renewable-in-appstore"))
            bundle.isSubscription =
                Extensions.getBoolAttrValue(attributes.getValue("is-subscription"))
            bundle.bundleStartDate = Extensions.getDateAttrValue(attributes.getValue("bundle-start-date"))
            bundle.issuesLimit =
                Extensions.getIntAttrValue(attributes.getValue("issues-limit"), 10, 0)
            bundle.prepaidIssuesExpiredAfter =
                attributes.getValue("prepaid-issues-expired-after")
            bundle.itunesProductId = attributes.getValue("itunes-product-id")
            bundle.rawCurrency = attributes.getValue("currency")
            // Kept as text here; parsedBundlePrice turns it into a number on first read.
            bundle.bundlePrice = attributes.getValue("bundle-price")
            bundle.status =
                Extensions.getIntAttrValue(attributes.getValue("status"), 10, 0)
            bundle.isUnlimited =
                Extensions.getBoolAttrValue(attributes.getValue("is-unlimited"))

            return bundle
        }

        /**
         * Returns now offset by a relative text. Any "d" means days; otherwise the value is in
         * months, read up to "m" or to the end. For example, "-3m" takes "3" after the minus and
         * adds -3 months, "5d" adds 5 days, and "10" adds 10 months.
         */
        fun getDate(date: String): Date {
            val dt = Calendar.getInstance()
            val sign = if (date.startsWith("-")) -1 else 1
            if (date.contains("d")) {
                dt.add(Calendar.DATE, date.substring(if (sign > 0) 0 else 1, date.indexOf("d")).toInt() * sign)
            } else {
                val monthEnd = date.indexOf("m")
                dt.add(Calendar.MONTH, date.substring(if (sign > 0) 0 else 1,
                        if (monthEnd == -1) date.length else monthEnd).toInt() * sign)
            }

            return dt.time
        }
    }
}
