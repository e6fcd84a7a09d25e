/*
 * Gson maps a timeline entry onto these fields, and the helpers treat an empty string as a missing
 * value.
 */
package com.zenritec.etapp.data.services.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class LogTimeline {


    @SerializedName("time")
    @Expose
    var time: String = ""


    @SerializedName("text")
    @Expose
    var description: String = ""


    @SerializedName("title")
    @Expose
    var title: String = ""

    @SerializedName("image")
    @Expose
    var image: Image = Image()

    @SerializedName("video")
    @Expose
    var video: Video = Video()

    fun isHeader(): Boolean {
        // A header has a title and nothing else: no time, no text, no image url and no video id.
        return title.isNotEmpty() && time.isEmpty() && description.isEmpty() && !hasImage() && !hasVideo()
    }

    fun hasImage(): Boolean {
        return image.url.isNotEmpty()
    }

    fun hasVideo(): Boolean {
        return video.id.isNotEmpty()
    }
}
