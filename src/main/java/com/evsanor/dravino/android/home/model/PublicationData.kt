/*
 * Holds the newspapers, issues and filter for one home publication section, and can take over
 * another instance's values in place.
 */
package com.evsanor.dravino.android.home.model

import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.catalog.createEmptyFilter
import com.evsanor.dravino.android.publications.model.HubItem

data class PublicationData(
    var isSingleTitle : Boolean = false,
    var thumbnailUrl : String? = null,
    var filter : NewspaperFilter = createEmptyFilter(),
    var newspapers : List<HubItem.Newspaper> = emptyList(),
    var issues : List<HubItem.Newspaper> = emptyList(),
    var latestIssues : HashMap<String, List<HubItem.Newspaper>> = hashMapOf()
) {

    companion object {
        val Empty = PublicationData()
    }

    /**
     * Issues take priority when present. With 2 issues and 5 newspapers it returns the 2 issues,
     * and with no issues it returns the newspapers, which may also be empty.
     */
    fun getData(): List<HubItem.Newspaper> {
        return if (issues.isEmpty()) {
            newspapers
        } else {
            issues
        }
    }

    /**
     * Only references are copied, so both objects then share the same lists and the same
     * latestIssues map.
     */
    fun copyFrom(data: PublicationData) {
        isSingleTitle = data.isSingleTitle
        thumbnailUrl = data.thumbnailUrl
        filter = data.filter
        newspapers = data.newspapers
        issues = data.issues
        latestIssues = data.latestIssues
    }
}
