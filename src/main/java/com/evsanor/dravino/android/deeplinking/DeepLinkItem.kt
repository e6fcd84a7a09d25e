/*
 * Defines every deep-link destination the app can carry as one sealed type, so that a destination
 * can be passed between Android components inside a Parcel. Each subtype writes its fields itself
 * in writeToParcel and rebuilds them in its CREATOR, reading values in exactly the order they were
 * written. Parcel fields have no names, so any change to one side must be mirrored on the other.
 * The base flag showPopupOnMissingContent is never written to the parcel; it comes back because
 * each subtype's constructor fixes its value.
 */
package com.evsanor.dravino.android.deeplinking

import android.os.Parcel
import android.os.Parcelable
import com.evsanor.dravino.android.core.catalog.NewspaperFilter

/**
 * The flag defaults to false. Only BookDetails, BooksList and PublicationsList pass true; every
 * other subtype passes false, explicitly or by position.
 */
sealed class DeepLinkItem(val showPopupOnMissingContent: Boolean = false) : Parcelable {

    /**
     * The id is non-null, so a parcel holding null here makes createFromParcel throw a
     * NullPointerException through the !! below.
     */
    data class ArticleDetails(val articleId: String) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(articleId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<ArticleDetails> {
            override fun createFromParcel(parcel: Parcel): ArticleDetails {
                // The !! turns the platform's nullable readString result back into the non-null
                // property type, failing fast if the slot was written as null.
                return ArticleDetails(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ArticleDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same single-string layout as ArticleDetails, but this subtype fixes
     * showPopupOnMissingContent to true.
     */
    data class BookDetails(val bookId: String) : DeepLinkItem(showPopupOnMissingContent = true) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bookId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BookDetails> {
            override fun createFromParcel(parcel: Parcel): BookDetails {
                return BookDetails(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BookDetails?> {
                return arrayOfNulls(size)
            }
        }
    }

    object BooksList : DeepLinkItem(showPopupOnMissingContent = true), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The placeholder 1 carries no data. createFromParcel reads it back, so writes and
            // reads stay balanced.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<BooksList> = object : Parcelable.Creator<BooksList> {
            override fun createFromParcel(parcel: Parcel): BooksList {
                // The int is read only to move the parcel position past the placeholder, so a
                // following value in the same parcel starts at the right offset.
                parcel.readInt()
                // Returning the singleton, rather than a new instance, keeps identity checks and
                // when-branches on BooksList valid after unparcelling.
                return BooksList
            }

            override fun newArray(size: Int): Array<BooksList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * campaignId is nullable and is read without !!, so null survives a round trip as null.
     */
    data class CampaignLanding(val campaignId: String?) : DeepLinkItem(showPopupOnMissingContent = false) {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(campaignId)
        }

        companion object CREATOR : Parcelable.Creator<CampaignLanding> {
            override fun createFromParcel(parcel: Parcel): CampaignLanding {
                return CampaignLanding(parcel.readString())
            }

            override fun newArray(size: Int): Array<CampaignLanding?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * As a data object it gets a readable toString and stable equals and hashCode. Otherwise it
     * uses the same placeholder-int pattern as BooksList.
     */
    data object FindHotspot : DeepLinkItem(showPopupOnMissingContent = false), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<FindHotspot> = object : Parcelable.Creator<FindHotspot> {
            override fun createFromParcel(parcel: Parcel): FindHotspot {
                parcel.readInt()
                return FindHotspot
            }

            override fun newArray(size: Int): Array<FindHotspot?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same placeholder-int singleton pattern as FindHotspot.
     */
    data object Games : DeepLinkItem(showPopupOnMissingContent = false), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Games> = object : Parcelable.Creator<Games> {
            override fun createFromParcel(parcel: Parcel): Games {
                parcel.readInt()
                return Games
            }

            override fun newArray(size: Int): Array<Games?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * All three fields are String?, so if the read order differed from the write order, values
     * would land in the wrong fields with no error. The order is cid, bookmarkId, campaignId on
     * both sides.
     */
    data class Gift(val cid: String?, val bookmarkId: String?, val campaignId: String?) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cid)
            parcel.writeString(bookmarkId)
            parcel.writeString(campaignId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Gift> {
            override fun createFromParcel(parcel: Parcel): Gift {
                return Gift(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Gift?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The single nullable token goes through writeString and readString, so null round-trips
     * unchanged.
     */
    data class HotSpot(val radiantAccessToken: String?) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(radiantAccessToken)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HotSpot> {
            override fun createFromParcel(parcel: Parcel): HotSpot {
                return HotSpot(parcel.readString())
            }

            override fun newArray(size: Int): Array<HotSpot?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The coordinates stay strings and are not parsed or range-checked here. Five nullable strings
     * are written in the order search, north pair, south pair, and are read back positionally in
     * that same order.
     */
    data class HotSpotMap(
        val search: String?,
        val northLatitude: String?,
        val northLongitude: String?,
        val southLatitude: String?,
        val southLongitude: String?
    ) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(search)
            parcel.writeString(northLatitude)
            parcel.writeString(northLongitude)
            parcel.writeString(southLatitude)
            parcel.writeString(southLongitude)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<HotSpotMap> {
            override fun createFromParcel(parcel: Parcel): HotSpotMap {
                return HotSpotMap(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<HotSpotMap?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The nullable productId round-trips as is, including null.
     */
    data class IapPurchase(val productId: String?) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(productId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<IapPurchase> {
            override fun createFromParcel(parcel: Parcel): IapPurchase {
                return IapPurchase(parcel.readString())
            }

            override fun newArray(size: Int): Array<IapPurchase?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Booleans are stored as ints and decoded with != 0. For example, forceDownload = true and
     * reloadCatalog = false write 1 then 0, and any non-zero value would read as true. The
     * defaults let callers build an empty MyLibrary(), which parcels as two nulls and two zeros.
     */
    data class MyLibrary(val cid: String? = null, val date: String? = null, val forceDownload: Boolean = false, val reloadCatalog: Boolean = false) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cid)
            parcel.writeString(date)
            parcel.writeInt(if (forceDownload) 1 else 0)
            parcel.writeInt(if (reloadCatalog) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MyLibrary> {
            override fun createFromParcel(parcel: Parcel): MyLibrary {
                return MyLibrary(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<MyLibrary?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unlike the singletons above, this is a class without the data modifier. Each unparcel
     * creates a new instance, and two instances compare unequal. The companion named CREATOR
     * becomes a static field of that name on the class, which satisfies the Parcelable lookup.
     */
    class MyPublications : DeepLinkItem(showPopupOnMissingContent = false), Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<MyPublications> {
            override fun createFromParcel(parcel: Parcel): MyPublications {
                parcel.readInt()
                return MyPublications()
            }

            override fun newArray(size: Int): Array<MyPublications?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same four-slot layout as MyLibrary, but date is non-null and is read with !!. There are no
     * defaults, so every field must be supplied.
     */
    data class NewOrder(val cid: String?, val date: String, val forceDownload: Boolean, val reloadCatalog: Boolean) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(cid)
            parcel.writeString(date)
            parcel.writeInt(if (forceDownload) 1 else 0)
            parcel.writeInt(if (reloadCatalog) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<NewOrder> {
            override fun createFromParcel(parcel: Parcel): NewOrder {
                return NewOrder(
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<NewOrder?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * mode defaults to "TopNews" and is non-null, so its slot is read with !!. The other strings
     * may be null.
     */
    data class Newsfeed(val mode: String = "TopNews", val articleId: String? = null, val bookmarkId: String? = null, val fromWidget: Boolean = false, val section: Section? = null, val profileId: String? = null) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(mode)
            parcel.writeString(articleId)
            parcel.writeString(bookmarkId)
            parcel.writeInt(if (fromWidget) 1 else 0)
            // Here section is written as a presence int followed by the enum name: TopStories
            // writes 1 then "TopStories", while null writes only 0. The let block evaluates to
            // Unit, which is not null, so run executes only when section is null.
            section?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: run {
                parcel.writeInt(0)
            }
            // profileId comes last, after the section slot(s). Because the read side consumes the
            // name only when the flag is non-zero, it lines up either way.
            parcel.writeString(profileId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Newsfeed> {
            override fun createFromParcel(parcel: Parcel): Newsfeed {
                // Arguments are read in constructor order. The section expression reads the flag
                // and then, if the flag is set, the name, consuming the same one or two slots the
                // writer produced.
                return Newsfeed(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    if (parcel.readInt() != 0) Section.valueOf(parcel.readString()!!) else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Newsfeed?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Sections are parceled by name, so Section.valueOf on the read side throws
         * IllegalArgumentException for any name that is not one of these constants.
         */
        enum class Section {
            TopStories
        }
    }

    /**
     * The layout is five nullable strings, the reloadCatalog int, the filterSequence list, then
     * the mode presence flag and name. With all defaults it writes five nulls, 0, an empty list
     * and 0.
     */
    data class PublicationsCatalog(val country: String? = null, val region: String? = null, val type: String? = null, val language: String? = null, val category: String? = null, val reloadCatalog: Boolean = false, val filterSequence: List<String> = emptyList(), val mode: NewspaperFilter.Mode? = null) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(country)
            parcel.writeString(region)
            parcel.writeString(type)
            parcel.writeString(language)
            parcel.writeString(category)
            parcel.writeInt(if (reloadCatalog) 1 else 0)
            // filterSequence is non-null, so the matching createStringArrayList yields a list
            // here, which makes its !! hold. An empty list comes back as an empty ArrayList.
            parcel.writeStringList(filterSequence)
            // This uses the same presence-flag encoding as Newsfeed.section: 1 plus the constant
            // name, or 0 alone. The read side rebuilds the value with
            // NewspaperFilter.Mode.valueOf.
            mode?.let {
                parcel.writeInt(1)
                parcel.writeString(it.name)
            } ?: run {
                parcel.writeInt(0)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PublicationsCatalog> {
            override fun createFromParcel(parcel: Parcel): PublicationsCatalog {
                return PublicationsCatalog(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!,
                    if (parcel.readInt() != 0) NewspaperFilter.Mode.valueOf(parcel.readString()!!) else null
                )
            }

            override fun newArray(size: Int): Array<PublicationsCatalog?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The filter is nested as a Parcelable with writeParcelable, which records its class so the
     * reader can locate its CREATOR. Reading passes this class's class loader for that lookup, and
     * the !! rejects a null filter.
     */
    data class PublicationsList(val newspaperFilter: NewspaperFilter) : DeepLinkItem(showPopupOnMissingContent = true) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(newspaperFilter, flags)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PublicationsList> {
            override fun createFromParcel(parcel: Parcel): PublicationsList {
                return PublicationsList(parcel.readParcelable<NewspaperFilter>(PublicationsList::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<PublicationsList?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * documentId is non-null, so reading a null slot throws through the !! on the read side.
     */
    data class PublicationsWithDocument(val documentId: String) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(documentId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<PublicationsWithDocument> {
            override fun createFromParcel(parcel: Parcel): PublicationsWithDocument {
                return PublicationsWithDocument(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PublicationsWithDocument?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The id is a primitive Long written with writeLong, so there is no null case; both sides must
     * use the long variants to keep the parcel aligned.
     */
    data class Reader(val myLibraryItemId: Long) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(myLibraryItemId)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Reader> {
            override fun createFromParcel(parcel: Parcel): Reader {
                return Reader(parcel.readLong())
            }

            override fun newArray(size: Int): Array<Reader?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * initialQuery is non-null, so an empty query must be passed as an empty string, since null
     * cannot round-trip.
     */
    data class Search(val initialQuery: String) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(initialQuery)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Search> {
            override fun createFromParcel(parcel: Parcel): Search {
                return Search(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Search?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The nullable trialPath round-trips unchanged, including null.
     */
    data class StartTrial(val trialPath: String?) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(trialPath)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<StartTrial> {
            override fun createFromParcel(parcel: Parcel): StartTrial {
                return StartTrial(parcel.readString())
            }

            override fun newArray(size: Int): Array<StartTrial?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * The url is stored as an unparsed nullable string; null round-trips.
     */
    data class WebPage(val url: String?) : DeepLinkItem(showPopupOnMissingContent = false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<WebPage> {
            override fun createFromParcel(parcel: Parcel): WebPage {
                return WebPage(parcel.readString())
            }

            override fun newArray(size: Int): Array<WebPage?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Here false is passed positionally as showPopupOnMissingContent. Seven slots are used: five
     * strings, isNewUser as a 1/0 int, then externalAuthKey. Because the int sits between authKey
     * and externalAuthKey on both sides, moving it on only one side would misread every slot after
     * it.
     */
    data class Authorization(
        val username: String?,
        val password: String?,
        val server: String?,
        val signInProvider: String?,
        val authKey: String?,
        val isNewUser: Boolean,
        val externalAuthKey: String?) : DeepLinkItem(false) {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(username)
            parcel.writeString(password)
            parcel.writeString(server)
            parcel.writeString(signInProvider)
            parcel.writeString(authKey)
            parcel.writeInt(if (isNewUser) 1 else 0)
            parcel.writeString(externalAuthKey)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Authorization> {
            override fun createFromParcel(parcel: Parcel): Authorization {
                return Authorization(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Authorization?> {
                return arrayOfNulls(size)
            }
        }
    }
}
