/*
 * Enumerates the item kinds a configuration can name. Each constant is bound by Gson to the JSON
 * string in its annotation rather than to its own name.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class Type {
    @SerializedName("all")
    All,
    @SerializedName("today_editions")
    TodayEditions,
    @SerializedName("co_branding_banner")
    CoBrandingBanner,
    @SerializedName("recommended")
    Recommended,
    /**
     * The JSON value "filter" maps to this constant, so renaming the constant leaves the wire
     * value unchanged.
     */
    @SerializedName("filter")
    CommonFilterButtons,
    @SerializedName("categories")
    Categories,
    @SerializedName("category_buttons")
    CategoryButtons,
    /**
     * This constant is read and written as "favorites"; the wire value differs from the constant
     * name.
     */
    @SerializedName("favorites")
    MyPublications,
    @SerializedName("downloaded")
    MyDownloaded,
    @SerializedName("latest_issues")
    LatestIssues,
    @SerializedName("linked_services")
    LinkedServices,
    @SerializedName("recently_read")
    RecentlyRead,
    @SerializedName("top_magazines")
    TopMagazines,
    @SerializedName("top_newspapers")
    TopNewspapers,
    @SerializedName("books")
    Books,
    @SerializedName("hotspot")
    HotSpot,
    @SerializedName("puzzles")
    Puzzles,
    @SerializedName("video")
    Video
}
