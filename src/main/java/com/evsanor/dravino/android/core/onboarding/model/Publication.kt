/*
 * Describes a publication as a light newspaper issue description. Equality and hashing use only
 * cid, so id, title, slug, date and the flags are ignored when comparing two publications.
 */
package com.evsanor.dravino.android.core.onboarding.model

import com.evsanor.dravino.android.core.NewspaperIssueDescriptionLight
import java.util.Date

data class Publication(
    val id: Int?,
    override val title: String,
    override val cid: String,
    val slug: String?,
    override val issueDate: Date?,
    override val isFree: Boolean,
    override val isSponsored: Boolean = false
) : NewspaperIssueDescriptionLight {

    override fun equals(other: Any?): Boolean {
        return if (other != null && other is Publication) {
            this.cid == other.cid
        } else
            false
    }

    override fun hashCode(): Int {
        return cid.hashCode()
    }
}
