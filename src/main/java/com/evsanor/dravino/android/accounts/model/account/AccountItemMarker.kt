package com.evsanor.dravino.android.accounts.model.account

import com.evsanor.dravino.android.base.adapter.DiffEquals

/**
 * An entry of the accounts menu list: a service, an action or the trial banner.
 */
interface AccountItemMarker : DiffEquals
