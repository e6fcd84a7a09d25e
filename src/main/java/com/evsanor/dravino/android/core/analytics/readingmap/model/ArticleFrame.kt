package com.evsanor.dravino.android.core.analytics.readingmap.model

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * The articles on screen during one frame: for each, the part of its text shown (start to end,
 * 0 to 1), the part of the screen it covered, and whether it was opened in full.
 */
class ArticleFrame : BaseFrame() {

    private val items = JsonArray()

    fun addItem(
        articleId: String?,
        start: Float,
        end: Float,
        screenPart: Float,
        isFullArticle: Boolean,
        languageIso: String?,
        originalLanguageIso: String?,
        enriches: JsonElement?
    ) {
        items.add(JsonObject().apply {
            addProperty("articleId", articleId)
            addProperty("start", start)
            addProperty("end", end)
            addProperty("screenPart", screenPart)
            addProperty("full", isFullArticle)
            addProperty("language", languageIso)
            addProperty("originalLanguage", originalLanguageIso)
            enriches?.let { add("enriches", it) }
        })
    }

    override fun isValid(): Boolean = items.size() > 0

    override fun serialize(): JsonElement = (super.serialize() as JsonObject).apply { add("articles", items) }
}
