/*
 * Handles one sections emission: the fragment shows the resource first, then the sections
 * adapter's states are cleared unless the data is a non-empty list.
 */
package com.evsanor.dravino.android.publications.fragment

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.publications.adapter.PublicationsAdapter

internal class SectionsCollector(private val fragment: PublicationsHubFragment) : suspend (Resource<*>) -> Unit {
    override suspend fun invoke(result: Resource<*>) {
        fragment.showSections(result)
        val list = result.data() as? List<*>
        // Null data, non-list data (as? gives null) and an empty list all lead to clearStates.
        if (list.isNullOrEmpty()) {
            (fragment.publicationSections?.adapter as? PublicationsAdapter)?.clearStates()
        }
    }
}
