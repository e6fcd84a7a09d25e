/*
 * Checks that an interstitial ad item keeps its sizes as WIDTHxHEIGHT pairs whether it is built
 * from the SAX attributes of the backend's XML or from cached JSON, and that its JSON output
 * writes them back in the same text form.
 */
package com.evsanor.dravino.android.core.advertisement

import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.xml.sax.helpers.AttributesImpl

/** An article's interstitial ad from the backend's XML and from the cached JSON: its sizes are WIDTHxHEIGHT pairs. */
class AdItemTest {

    @Test
    fun anInterstitialFromTheBackendsXmlKeepsItsSizes() {
        val attributes = AttributesImpl()
        // Each pair becomes an attribute with an empty namespace and the same local and qualified
        // name; every value is text, the counts included.
        mapOf("placement" to "article", "position" to "interstitial", "unitId" to "article-int", "interstitialFirst" to "2",
            "interstitialBetween" to "3", "interstitialPerSession" to "4", "interstitialSizes" to "320x480,300x250")
            .forEach { (name, value) -> attributes.addAttribute("", name, name, "CDATA", value) }

        val item = AdItem.create(attributes) as AdItem.InterstitialBannerAdItem
        assertEquals(listOf(320 to 480, 300 to 250), item.interstitialSizes)
    }

    @Test
    fun anInterstitialReadFromTheCacheKeepsItsSizesAndWritesThemBack() {
        val json = JsonParser.parseString("""{"placement":"firstarticle","unitId":"first-int","interstitialFirst":1,
            "interstitialBetween":2,"interstitialPerSession":3,"interstitialSizes":"320x480,300x250"}""").asJsonObject

        // Here the counts are JSON numbers while the sizes stay one comma-separated string, and
        // toJson must return that exact string.
        val item = AdItem.create(json) as AdItem.InterstitialBannerAdItem
        assertEquals(listOf(320 to 480, 300 to 250), item.interstitialSizes)
        assertEquals("320x480,300x250", item.toJson()["interstitialSizes"].asString)
    }
}
