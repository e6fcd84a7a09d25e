/*
 * Represents a weighted tag with a JSON round trip: toJson writes the name under displayName, and
 * parse reads it back under either key casing.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper
import org.json.JSONObject

data class Tag(
    val id: Int,
    val name: String,
    val weight: Double
) {

    fun toJson(json: JSONObject) {
        json.put("id", id)
        json.put("displayName", name)
        json.put("weight", weight)
    }

    companion object {

        fun parse(json: JsonObject): Tag? {
            val id = JsonHelper.getFromKeys(json, 0, 0, "id", "Id")
            val name = JsonHelper.getFromKeys(json, null, "displayName", "DisplayName")
            val weight = JsonHelper.getFromKeys(json, 0.0, 0.0, "weight", "Weight")
            // A zero id or a missing name yields null instead of a Tag.
            return if (id != 0 && name != null)
                Tag(id, name, weight)
            else
                null
        }
    }
}
