package com.evsanor.dravino.android.core

/**
 * One issue of a publication as catalog, library and order views show it: what its thumbnail
 * needs and how it can be opened.
 */
interface NewspaperIssueDescription : NewspaperIssueDescriptionLight {
    val issueVersion: Int
    val expungeVersion: String?
    val previewWidth: Int
    val previewHeight: Int
    val previewUrl: String?
    val enableSmart: Boolean
    val schedule: String?
    val serviceName: String?
    val isRadioSupported: Boolean

    fun hasSupplements(): Boolean
}
