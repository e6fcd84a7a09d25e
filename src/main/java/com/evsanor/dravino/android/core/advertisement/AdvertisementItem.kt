/*
 * Reads cid, url and duration from SAX attributes, and marks the item valid unless its url equals
 * NO_URL.
 */
package com.evsanor.dravino.android.core.advertisement

import org.xml.sax.Attributes

class AdvertisementItem(attributes: Attributes) {

    companion object {
        const val NO_URL = "no url"
    }

    val cid: String = attributes.getValue("cid")
    val url: String = attributes.getValue("url")
    val duration: String = attributes.getValue("duration")
    val isValid: Boolean = attributes.getValue("url") != NO_URL
}
