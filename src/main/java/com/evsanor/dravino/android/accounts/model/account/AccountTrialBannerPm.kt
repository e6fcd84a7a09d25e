/*
 * Marks a field-less banner item; any two banners match as both the same item and the same
 * content.
 */
package com.evsanor.dravino.android.accounts.model.account

class AccountTrialBannerPm : AccountItemMarker {
    override fun isItemSame(other: Any?) = other is AccountTrialBannerPm
    override fun isContentSame(other: Any?) = other is AccountTrialBannerPm
}
