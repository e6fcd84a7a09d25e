/*
 * Models the rows of a suggestion list: the history, trending and story sections each pair a
 * singleton title marker with a data item that carries a name.
 */
package com.evsanor.dravino.android.core.catalog

import com.google.gson.JsonObject

sealed class Suggestion {
    open class SuggestionTitle : Suggestion()
    open class SuggestionItem(open val name: String) : Suggestion()

    object HistoryTitle : SuggestionTitle()
    data class HistoryItem(override val name: String) : SuggestionItem(name)

    object TrendingTitle : SuggestionTitle()
    data class TrendingItem(override val name: String) : SuggestionItem(name) {
        /**
         * Builds the item from the JSON object's "name" field read as a string.
         */
        constructor(jsonData: JsonObject) : this(jsonData["name"].asString)
    }

    object StorySuggestionTitle : SuggestionTitle()
    data class StorySuggestionItem(override val name: String) : SuggestionItem(name)
}
