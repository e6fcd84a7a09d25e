/*
 * Wraps a Newspaper as a NewspaperIssueDescription, storing each property's value once at
 * construction while hasSupplements() asks the wrapped newspaper on every call. The title is the
 * only value it changes, preferring the supplement name.
 */
package com.evsanor.dravino.android.order

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.core.catalog.Newspaper
import java.util.Date

class SupplementsShortName(private val newspaper: Newspaper) : NewspaperIssueDescription {

    override val issueVersion: Int = newspaper.issueVersion

    override val expungeVersion: String? = newspaper.expungeVersion

    override val previewWidth: Int = newspaper.previewWidth

    override val previewHeight: Int = newspaper.previewHeight

    override val enableSmart: Boolean = newspaper.enableSmart

    override val schedule: String? = newspaper.schedule

    override val serviceName: String? = newspaper.serviceName

    override val isRadioSupported: Boolean = newspaper.isRadioSupported

    override val previewUrl: String? = newspaper.previewUrl

    override val cid: String = newspaper.cid

    /**
     * The newspaper title is used only when supplementName is null, so an empty supplement name
     * still replaces it.
     */
    override val title: String? = newspaper.supplementName ?: newspaper.title

    override val issueDate: Date? = newspaper.issueDate

    override val isFree: Boolean = newspaper.isFree

    override val isSponsored: Boolean = newspaper.isSponsored

    override fun hasSupplements(): Boolean {
        return newspaper.hasSupplements()
    }
}
