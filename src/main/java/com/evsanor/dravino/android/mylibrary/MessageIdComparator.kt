/*
 * Orders library items newest first: by sentTime descending, then by messageId descending, then by
 * messageDate or messageId, and finally by issueDate.
 */
package com.evsanor.dravino.android.mylibrary

import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem

class MessageIdComparator : Comparator<MyLibraryItem>{


    /**
     * Uses messageDate when it is positive, otherwise messageId.
     */
    private fun getMessageId(item: MyLibraryItem): Long {
        return if (item.messageDate > 0) item.messageDate else item.messageId.toLong()
    }

    override fun compare(item1: MyLibraryItem, item2: MyLibraryItem): Int {
        val lSentTime = item1.sentTime
        val rSentTime = item2.sentTime
        return when (val compare = rSentTime.compareTo(lSentTime)) {
            0 -> {
                // The messageId tie-break applies only when sentTime is set; when both sentTimes
                // are 0 it is skipped and getMessageId decides.
                val compareByMessageId = if (lSentTime != 0L || rSentTime != 0L) item2.messageId.toLong().compareTo(item1.messageId.toLong()) else 0

                if (compareByMessageId == 0) {
                    val rissueDate = item2.issueDate
                    val lissueDate = item1.issueDate
                    // Example: both sentTimes are 0, item1 has messageDate 0 and messageId 5, and
                    // item2 has messageDate 100. Comparing 100 with 5 gives a positive result, so
                    // item2 sorts first. issueDate is compared only on a tie here, and only when
                    // both dates are present.
                    val messageIdComparison = getMessageId(item2).compareTo(getMessageId(item1))

                    return if (messageIdComparison == 0 && rissueDate != null && lissueDate != null) {
                        rissueDate.compareTo(lissueDate)
                    } else {
                        messageIdComparison
                    }
                } else {
                    compareByMessageId
                }
            }
            else -> compare
        }
    }
}
