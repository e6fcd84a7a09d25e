/*
 * Lists the kinds of menu entry that a JSON menu configuration may name. Gson matches each
 * constant by its SerializedName value, so the JSON spelling must match exactly. MORE is also
 * created in code as the navigation bar's overflow entry.
 */
package com.evsanor.dravino.android.publications.model

import com.google.gson.annotations.SerializedName

enum class MenuItemType {

    @SerializedName("home")
    HOME,

    @SerializedName("catalog")
    CATALOG,

    @SerializedName("library")
    LIBRARY,

    @SerializedName("videos")
    VIDEO,

    @SerializedName("bookmarks")
    BOOKMARKS,

    @SerializedName("order")
    ORDER,

    @SerializedName("account")
    ACCOUNT,

    @SerializedName("hotspot")
    HOTSPOT,

    @SerializedName("settings")
    SETTINGS,

    @SerializedName("about")
    ABOUT,

    @SerializedName("blog")
    BLOG,

    @SerializedName("help")
    HELP,

    @SerializedName("sendFeedback")
    SEND_FEEDBACK,

    @SerializedName("webView")
    WEBVIEW,

    @SerializedName("more")
    MORE,

    @SerializedName("customerSupport")
    CUSTOMER_SUPPORT
}
