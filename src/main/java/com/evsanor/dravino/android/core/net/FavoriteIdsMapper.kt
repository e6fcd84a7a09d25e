/*
 * Turns a JSON array response into the list of each element's CID string; any non-array response
 * yields an empty list.
 */
package com.evsanor.dravino.android.core.net

import com.google.gson.JsonElement

internal object FavoriteIdsMapper : (JsonElement) -> List<String> {
    override fun invoke(result: JsonElement): List<String> =
        if (result.isJsonArray)
            result.asJsonArray.map {
                it.asJsonObject.get("CID").asString
            }
        else
            emptyList()
}
