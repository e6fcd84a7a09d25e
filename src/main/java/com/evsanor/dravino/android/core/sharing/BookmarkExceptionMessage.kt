package com.evsanor.dravino.android.core.sharing

import androidx.annotation.StringRes
import com.evsanor.dravino.android.R

/**
 * The failures a bookmark, link or share request reports in its error message, with the text
 * shown for each.
 */
enum class BookmarkExceptionMessage(private val serverMessage: String, @StringRes val resourceId: Int) {
    IssueIsArchive("IssueIsArchive", R.string.error_issue_is_archive),
    AccessNotAvailable("AccessNotAvailable", R.string.error_access_not_available),
    AccessTokenExpired("AccessTokenExpired", R.string.error_access_token_expired);

    companion object {
        /** The text of a known failure named in [message]; any other failure is unexpected. */
        @StringRes
        fun parseForResourceId(message: String?): Int =
            entries.firstOrNull { message?.contains(it.serverMessage, ignoreCase = true) == true }?.resourceId
                ?: R.string.error_unexpected_error
    }
}
