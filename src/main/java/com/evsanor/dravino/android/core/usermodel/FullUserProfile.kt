/*
 * Holds the strings listed under the ownedPublications key of a JSON element; bindUser replaces
 * the list and returns the same instance for chaining.
 */
package com.evsanor.dravino.android.core.usermodel

import com.google.gson.JsonElement
import com.evsanor.dravino.android.utils.json.JsonHelper

class FullUserProfile {

    var ownedPublications: List<String> = ArrayList()
        private set

    fun bindUser(data: JsonElement?): FullUserProfile {

        ownedPublications = JsonHelper.getAsStringList(JsonHelper.getAsJsonArray(data, "ownedPublications"))

        return this
    }
}
