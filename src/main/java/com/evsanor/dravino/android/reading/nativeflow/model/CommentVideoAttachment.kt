/*
 * A comment attachment that also reads video metadata. The video fields are filled only when the
 * JSON carries a VideoId or videoId key; otherwise they keep their defaults of 0 and null.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

class CommentVideoAttachment : CommentAttachment() {
    var videoType = 0
        private set
    var videoId: String? = null
        private set
    var videoUrl: String? = null
        private set

    override fun extraParse(jsonObject: JsonObject) {
        if (jsonObject.has("VideoId") || jsonObject.has("videoId")) {
            // If both spellings are present, the capitalised one wins, and its initial letter is
            // used for all three keys.
            val keyInitial = if (jsonObject.has("VideoId")) "V" else "v"
            videoType = JsonHelper.getAsInt(jsonObject, "${keyInitial}ideoMetaType")
            videoId = JsonHelper.getAsString(jsonObject, "${keyInitial}ideoId")
            videoUrl = JsonHelper.getAsString(jsonObject, "${keyInitial}ideoUrl")
        }
    }
}
