/*
 * Holds a related article's id, title and issue date, each read from JSON under two key names;
 * displaySection stays null until something assigns it.
 */
package com.evsanor.dravino.android.core.layout

import com.google.gson.JsonObject
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.utils.json.JsonHelper

class RelatedArticle(json: JsonObject) {
    val id: String? = JsonHelper.getFromKeys(json, null, "Id", "id")
    val title: String? = JsonHelper.getFromKeys(json, null, "Title", "title")
    val issueDate: String? = JsonHelper.getFromKeys(json, null, "IssueDate", "issue.date")

    var displaySection: HomeFeedSection? = null
}
