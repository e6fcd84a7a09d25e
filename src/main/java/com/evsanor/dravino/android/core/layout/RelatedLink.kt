/*
 * Represents a related link built by parse(), which reads each field under a capitalized and a
 * lowercase key and maps the rel string onto RelatedLinkRelation.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

data class RelatedLink(
    val href: String,
    val text: String,
    val rel: RelatedLinkRelation = RelatedLinkRelation.Unknown,
    val type: String? = null,
    val title: String? = null,
) {
    companion object {
        fun parse(json: JsonObject): RelatedLink {
            val relValue = JsonHelper.getFromKeys(json, "Unknown", "Rel", "rel")
            // Only a value equal to "continuation" becomes Continuation; any other value maps to
            // Unknown.
            val rel = if (relValue == RelatedLinkRelation.Continuation.value) {
                RelatedLinkRelation.Continuation
            } else {
                RelatedLinkRelation.Unknown
            }
            // href and text go through !!, so a null result from getFromKeys throws here; type and
            // title stay nullable.
            return RelatedLink(
                rel = rel,
                href = JsonHelper.getFromKeys(json, "", "Href", "href")!!,
                text = JsonHelper.getFromKeys(json, "", "Text", "text")!!,
                type = JsonHelper.getFromKeys(json, null, "Type", "type"),
                title = JsonHelper.getFromKeys(json, null, "Title", "title"),
            )
        }
    }
}
