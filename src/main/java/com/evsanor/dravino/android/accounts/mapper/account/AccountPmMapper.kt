/*
 * Builds the account screen list in a fixed order. It has one row per service, then an optional
 * trial banner, then an optional action row. The flags and selectedService are read on each map
 * call, so callers set them first.
 */
package com.evsanor.dravino.android.accounts.mapper.account

import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.model.account.AccountItemActionPm
import com.evsanor.dravino.android.accounts.model.account.AccountItemMarker
import com.evsanor.dravino.android.accounts.model.account.AccountTrialBannerPm
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.utils.mapper.BaseMapper

class AccountPmMapper(private val accountItemPmMapper: AccountItemPmMapper) :
    BaseMapper<List<Service>, List<AccountItemMarker>>() {
    var selectedService: Service? = null
    var needShowBanner = false
    var canAddAccount = false
    var isUserAuthorized = false

    override fun map(from: List<Service>): List<AccountItemMarker> {
        val result = ArrayList<AccountItemMarker>()

        // Passed down on every call so rows are marked against the current selection, not an
        // earlier one.
        accountItemPmMapper.selectedService = selectedService

        result.addAll(accountItemPmMapper.mapList(from))

        if (needShowBanner) {
            result.add(AccountTrialBannerPm())
        }

        if (canAddAccount) {
            // Authorized users get the add-account title and others get the sign-in title.
            result.add(AccountItemActionPm(if (isUserAuthorized) R.string.add_account else R.string.sing_in))
        }

        return result
    }
}
