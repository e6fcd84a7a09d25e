/*
 * Builds ad configuration entries from SAX XML attributes or a Gson JsonObject, and writes them
 * back as JSON. Both create overloads use the same rule to pick a subclass. INLINE position gives
 * an inline item. INTERSTITIAL position with ARTICLE or FIRST_ARTICLE placement gives an
 * interstitial item. Anything else gives a plain banner. toString goes through toJson, so each
 * subclass's override sets its printed form.
 */
package com.evsanor.dravino.android.core.advertisement

import com.google.gson.JsonObject
import org.xml.sax.Attributes

/**
 * The private constructor means only the classes nested here can subclass AdItem, so create always
 * returns one of the three kinds below.
 */
abstract class AdItem private constructor(val unitId: String, val placement: BannerPlacement, val position: BannerPosition) {

    /**
     * The base version returns an empty object, and all three nested subclasses override it.
     */
    open fun toJson(): JsonObject = JsonObject()

    override fun toString(): String = toJson().toString()

    companion object {
        // Reads values by attribute name. A numeric attribute whose text is not an integer makes
        // toInt throw NumberFormatException.
        fun create(attributes: Attributes): AdItem {
            val placement = BannerPlacement.fromString(attributes.getValue("placement"))
            val position = BannerPosition.fromString(attributes.getValue("position"))
            if (position == BannerPosition.INLINE) {
                val unitId = attributes.getValue("unitId")
                val inlinePosition = attributes.getValue("inlinePosition").toInt()
                return InlineBannerAdItem(unitId, placement, position, inlinePosition)
            }
            else if (position == BannerPosition.INTERSTITIAL && (placement == BannerPlacement.ARTICLE || placement == BannerPlacement.FIRST_ARTICLE)) {
                val unitId = attributes.getValue("unitId")
                val interstitialFirst = attributes.getValue("interstitialFirst").toInt()
                val interstitialBetween = attributes.getValue("interstitialBetween").toInt()
                val interstitialPerSession = attributes.getValue("interstitialPerSession").toInt()
                // Parses a comma-separated list of WIDTHxHEIGHT pairs. For example,
                // "320x480,300x250" becomes [(320, 480), (300, 250)]. An entry without an 'x'
                // fails at it[1] with an index exception.
                val interstitialSizes = attributes.getValue("interstitialSizes")
                        .split(',')
                        .map { it.split('x') }
                        .map { it[0].toInt() to it[1].toInt() }
                return InterstitialBannerAdItem(unitId, placement, position, interstitialFirst, interstitialBetween, interstitialPerSession, interstitialSizes)
            }
            else {
                val unitId = attributes.getValue("unitId")
                return BannerAdItem(unitId, placement, position)
            }
        }

        fun create(attributes: JsonObject): AdItem {
            val placement = BannerPlacement.fromString(attributes.get("placement").asString)
            // Unlike the XML overload, a missing "position" key defaults to INTERSTITIAL. So a
            // JSON entry with ARTICLE placement and no position becomes an interstitial item.
            val position = if (attributes.has("position")) BannerPosition.fromString(attributes.get("position").asString) else BannerPosition.INTERSTITIAL
            if (position == BannerPosition.INLINE) {
                val unitId = attributes.get("unitId").asString
                val inlinePosition = attributes.get("inlinePosition").asInt
                return InlineBannerAdItem(unitId, placement, position, inlinePosition)
            }
            else if (position == BannerPosition.INTERSTITIAL && (placement == BannerPlacement.ARTICLE || placement == BannerPlacement.FIRST_ARTICLE)) {
                val unitId = attributes.get("unitId").asString
                val interstitialFirst = attributes.get("interstitialFirst").asInt
                val interstitialBetween = attributes.get("interstitialBetween").asInt
                val interstitialPerSession = attributes.get("interstitialPerSession").asInt
                val interstitialSizes = attributes.get("interstitialSizes").asString
                        .split(',')
                        .map { it.split('x') }
                        .map { it[0].toInt() to it[1].toInt() }
                return InterstitialBannerAdItem(unitId, placement, position, interstitialFirst, interstitialBetween, interstitialPerSession, interstitialSizes)
            }
            else {
                val unitId = attributes.get("unitId").asString
                return BannerAdItem(unitId, placement, position)
            }
        }
    }

    class BannerAdItem(unitId: String, placement: BannerPlacement, position: BannerPosition): AdItem(unitId, placement, position) {
        /**
         * Writes the same keys create(JsonObject) reads, so this output parses back to a
         * BannerAdItem with the same values.
         */
        override fun toJson(): JsonObject = JsonObject().apply {
            addProperty("unitId", unitId)
            addProperty("placement", placement.placement)
            addProperty("position", position.position)
        }
    }

    /**
     * inlinePosition is the integer parsed from the "inlinePosition" attribute or key, and it is
     * written back under that key.
     */
    class InlineBannerAdItem(unitId: String, placement: BannerPlacement, position: BannerPosition, val inlinePosition: Int): AdItem(unitId, placement, position) {
        override fun toJson(): JsonObject = JsonObject().apply {
            addProperty("unitId", unitId)
            addProperty("placement", placement.placement)
            addProperty("position", position.position)
            addProperty("inlinePosition", inlinePosition)
        }
    }

    class InterstitialBannerAdItem(unitId: String, placement: BannerPlacement, position: BannerPosition,
                                   val interstitialFirst: Int, val interstitialBetween: Int, val interstitialPerSession: Int, val interstitialSizes: List<Pair<Int, Int>>): AdItem(unitId, placement, position) {
        /**
         * Omits "position". For an item made by create, reading this JSON back hits the
         * INTERSTITIAL default, and its ARTICLE or FIRST_ARTICLE placement selects this class
         * again.
         */
        override fun toJson(): JsonObject = JsonObject().apply {
            addProperty("unitId", unitId)
            addProperty("placement", placement.placement)
            addProperty("interstitialFirst", interstitialFirst)
            addProperty("interstitialBetween", interstitialBetween)
            addProperty("interstitialPerSession", interstitialPerSession)
            // Rejoins the sizes into the same WIDTHxHEIGHT comma format the create overloads
            // parse, so [(320, 480)] is written as "320x480".
            addProperty("interstitialSizes", interstitialSizes.joinToString(separator = ",") { "${it.first}x${it.second}" })
        }
    }
}
