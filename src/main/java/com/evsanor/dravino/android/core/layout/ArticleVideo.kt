/*
 * Reads a video's width, height, title, url and thumbnail from JSON once, at construction, passing
 * two key names per field to JsonHelper.getFromKeys, such as "Title" and "caption".
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.utils.json.JsonHelper

class ArticleVideo(jsonObject: JsonObject?) {
    val width: Int = JsonHelper.getFromKeys(jsonObject, 0, -1, "Width", "width")
    val height: Int = JsonHelper.getFromKeys(jsonObject, 0, -1, "Height", "height")
    val title = JsonHelper.getFromKeys(jsonObject, null, "Title", "caption")
    val url = JsonHelper.getFromKeys(jsonObject, null, "Url", "url")
    val thumbnailUrl = JsonHelper.getFromKeys(jsonObject, null, "ThumbnailUrl", "thumbnail")
}
