/*
 * Holds the profile id and collection for the home videos section. copyFrom overwrites both fields
 * in place with the other object's values, nulls included.
 */
package com.evsanor.dravino.android.home.model

import com.evsanor.dravino.android.reading.nativeflow.model.Collection

data class VideosData(
    var profileId: String? = null,
    var collection: Collection? = null
) {

    companion object {
        val Empty = VideosData()
    }

    fun copyFrom(data: VideosData) {
        profileId = data.profileId
        collection = data.collection
    }
}
