/*
 * Lists the menu icon aliases, each constant paired with its string value.
 */
package com.evsanor.dravino.android.publications.model

enum class MenuIconAlias(val value: String) {
    HOME("home"),
    FOR_YOU("forYou"),
    CATALOG("catalog"),
    /**
     * This string differs from the constant name, as it also does for WEATHER1 and SEND_FEEDBACK,
     * so matching by string has to compare value and not name.
     */
    PRINT_EDITION("printEditions"),
    LIBRARY("library"),
    ACCOUNT("account"),
    WEATHER1("weather"),
    WEATHER2("weather2"),
    SETTINGS("settings"),
    HOTSPOT("hotspot"),
    ABOUT("about"),
    HELP("help"),
    SUBSCRIPTIONS("subscriptions"),
    SEND_FEEDBACK("feedback"),
    WEBVIEW("webView"),
    VIDEO("video"),
    MORE("more"),
    CUSTOMER_SUPPORT("customerSupport"),
    SPORTS("sports"),
    FINANCIAL("financial"),
    OBITUARIES("obituaries"),
    PODCASTS("podcasts"),
    PUZZLES("puzzles")
}
