/*
 * Maps newspapers one-to-one, in order, into hub items. The date flag is fixed for each mapper
 * instance.
 */
package com.evsanor.dravino.android.publications.vm

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.model.HubItem

internal class NewspaperHubItemMapper(private val showDate: Boolean) : (List<Newspaper>) -> List<HubItem.Newspaper> {
    override fun invoke(newspapers: List<Newspaper>): List<HubItem.Newspaper> =
        newspapers.map { HubItem.Newspaper(it, true, showDate, false) }
}
