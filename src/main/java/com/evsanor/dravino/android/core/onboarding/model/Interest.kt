/*
 * Models a personalization interest read from a JSON object. Equality and hashing rest on the
 * numeric id alone. The image URL is built from the remote config's download base.
 */
package com.evsanor.dravino.android.core.onboarding.model

import android.text.TextUtils
import com.google.gson.JsonObject
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.android.utils.json.JsonHelper

data class Interest(
    val id: Int,
    val name: String,
    val description: String? = null,
    val imageId: String? = null
) {

    fun hasDescription() = !TextUtils.isEmpty(description)

    /**
     * Waits for the first SmartFlowConfig emission, or its error, then appends imageId and the
     * width. For example, width 200 ends the URL with ?encoding=png&width=200.
     */
    fun getImageUrl(width: Int) = SmartFlowConfig.getInstance().firstOrError().map { config -> "${config.downloadUrl}$imageId?encoding=png&width=$width" }

    /**
     * Only id is compared, so two Interests with the same id but different names count as equal in
     * sets and lookups.
     */
    override fun equals(other: Any?): Boolean {
        return other is Interest && id == other.id
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    companion object {

        /**
         * Returns null unless id is positive and displayName is present. A missing id defaults to
         * -1 and is rejected. Description and imageId stay optional.
         */
        fun parse(json: JsonObject): Interest? {
            var parsed: Interest? = null

            val id = JsonHelper.get(json, "id", -1)
            val name = JsonHelper.get(json, "displayName", null as String?)

            if (id > 0 && name != null) {
                val description = JsonHelper.get(json, "description", null as String?)
                val imageId = JsonHelper.get(json, "imageId", null as String?)

                parsed = Interest(id, name, description, imageId)
            }

            return parsed
        }


    }


}
