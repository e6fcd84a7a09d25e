/*
 * Holds the confirmation dialog's state. `initViewModel` sets it once from the fragment's
 * arguments, and the fragment's binding code and click handlers read it. Until that call,
 * `isSkipDownload` and `showCancelWarning` default to true.
 */
package com.evsanor.dravino.android.paymentflow

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.mylibrary.NewspaperInfo

class PremiumConfirmationViewModel : ViewModel() {

    private var newspaperInfo: NewspaperInfo? = null
    var issueSchedule: Period? = null
        private set

    var isSkipDownload: Boolean = true
        private set

    var showCancelWarning: Boolean = true
        private set

    fun getNewspaperInfo(): NewspaperInfo? = newspaperInfo

    fun haveIssueInfo(): Boolean {
        // Both the cid and the date are required; if either is null this returns false, which
        // stops the issue from opening and skips the thumbnail.
        return newspaperInfo?.cid != null && newspaperInfo?.date != null
    }

    fun getNewspaperInfoByCid(): NewspaperInfo {
        // Only called after `haveIssueInfo()` returns true, so both values passed are non-null.
        return NewspaperInfo.fromCidAndDate(newspaperInfo?.cid, newspaperInfo?.date)
    }

    fun initViewModel(newspaperInfo: NewspaperInfo?,
                      issueSchedule: Period?,
                      isSkipDownload: Boolean,
                      showCancelWarning: Boolean) {
        // Overwrites all four fields on every call, including setting them back to null.
        this.newspaperInfo = newspaperInfo
        this.issueSchedule = issueSchedule
        this.isSkipDownload = isSkipDownload
        this.showCancelWarning = showCancelWarning
    }
}
