package com.evsanor.dravino.android.view

/**
 * The page a web content block is shown on; value is the page's segment in the content URL and
 * picks the banner placement.
 */
enum class WebContentType(val value: String) {
    HOME("home"),
    EXPLORE("explore"),
    LIBRARY("library"),
    ORDER("order"),
    PAGE_0("page0"),
    PAGE_N1("pagen1"),
    GAME("game"),
    NONE("none")
}
