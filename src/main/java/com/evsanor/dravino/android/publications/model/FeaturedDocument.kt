/*
 * Wraps a featured document so it can be used as a newspaper issue description. Cid, title,
 * preview size and preview image come from the document, and every other property is fixed at a
 * constant.
 */
package com.evsanor.dravino.android.publications.model

import com.evsanor.dravino.android.core.NewspaperIssueDescription
import com.evsanor.dravino.android.publications.featured.data.model.FeaturedContentEntity
import java.io.Serializable
import java.util.Date

data class FeaturedDocument(val data: FeaturedContentEntity.Document) : NewspaperIssueDescription,
    Serializable {

    override val cid: String = data.id.toString()

    override val title: String = data.title

    /**
     * When there is no thumbnail, width and height fall back to 0 and the preview id falls back to
     * an empty string.
     */
    override val previewWidth: Int = data.thumbnail?.width ?: 0

    override val previewHeight: Int = data.thumbnail?.height ?: 0

    override val previewUrl: String = data.thumbnail?.imageId ?: ""

    /**
     * These vars can change only inside this class, and the class never assigns them, so they keep
     * their initial values.
     */
    override var serviceName: String? = null
        private set

    /**
     * The issue date is fixed at the epoch, Date(0L).
     */
    override val issueDate: Date = Date(0L)

    override var enableSmart: Boolean = false
        private set

    override var isRadioSupported: Boolean = false
        private set

    override var schedule: String? = null
        private set

    override var isSponsored: Boolean = false
        private set

    override val isFree: Boolean = true

    override var issueVersion: Int = 0
        private set

    override fun hasSupplements(): Boolean = false

    override val expungeVersion: String = ""


}
