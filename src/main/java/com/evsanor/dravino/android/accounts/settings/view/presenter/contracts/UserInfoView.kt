/*
 * Screen contract that receives UserInfo to display, reports a save or a close, and shows or hides
 * a progress dialog.
 */
package com.evsanor.dravino.android.accounts.settings.view.presenter.contracts

import android.content.Context

import com.evsanor.dravino.android.view.model.UserInfo

interface UserInfoView {
    fun getContext(): Context
    fun close()
    fun saved()
    fun provideInfo(userInfo: UserInfo)
    fun showProgressDialog()
    fun dismissProgressDialog()
}
