package com.evsanor.dravino.android.core

import java.util.Date

/**
 * The few facts a cell needs to show a publication or one of its issues.
 */
interface NewspaperIssueDescriptionLight {
    val cid: String
    val title: String?
    val issueDate: Date?
    val isFree: Boolean
    val isSponsored: Boolean
}
