/*
 * Publication section header of view type 15. It carries a title, a cid, the latest issue date and
 * whether the publication list is empty.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import java.util.Date

class PublicationHeaderBlock(type: SectionHeaderBlock.SectionType, val title: String, val cid: String, val latestIssueDate: Date, val isPublicationsListEmpty: Boolean) : SectionHeaderBlock(type) {
    override val type: Int
        get() = 15
}
