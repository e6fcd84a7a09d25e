/*
 * Maps each banner position to a string key. fromString requires an exact, case-sensitive match
 * and throws NoSuchElementException otherwise.
 */
package com.evsanor.dravino.android.core.advertisement

enum class BannerPosition(val position: String) {
    TOP("top"),
    TOPFIXED("topfixed"),
    INLINE("inline"),
    BOTTOM("bottom"),
    INTERSTITIAL("interstitial");

    companion object {
        fun fromString(position: String): BannerPosition {
            return values().first {
                it.position == position
            }
        }
    }
}
