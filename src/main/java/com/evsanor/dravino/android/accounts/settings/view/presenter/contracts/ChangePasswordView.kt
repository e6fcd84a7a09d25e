/*
 * Screen contract giving a Context and a callback for a completed save.
 */
package com.evsanor.dravino.android.accounts.settings.view.presenter.contracts

import android.content.Context

interface ChangePasswordView {
    fun getContext(): Context
    fun saved()
}
