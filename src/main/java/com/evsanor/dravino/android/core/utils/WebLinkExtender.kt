package com.evsanor.dravino.android.core.utils

import java.util.Date

/**
 * Extends links like RichMedia urls by additional information
 */
interface WebLinkExtender {
    /**
     * Returns url extended with information from cid and issueDate.
     */
    fun extendRichMediaLink(url: String, cid: String, issueDate: Date): String
}
