/*
 * Maps each banner placement to a string key. fromString matches keys ignoring case under the root
 * locale, so "HOME" gives HOME, and it throws when nothing matches.
 */
package com.evsanor.dravino.android.core.advertisement

import java.util.Locale

enum class BannerPlacement(val placement: String) {
    HOME("home"),
    EXPLORE("explore"),
    DOWNLOADED("downloaded"),
    ORDER("order"),
    PAGE_0("page0"),
    PAGE_N1("pagenplus1"),
    ARTICLE("article"),
    FIRST_ARTICLE("firstarticle");

    companion object {
        fun fromString(placement: String): BannerPlacement {
            return values().first {
                it.placement.lowercase(Locale.ROOT) == placement.lowercase(Locale.ROOT)
            }
        }
    }
}
