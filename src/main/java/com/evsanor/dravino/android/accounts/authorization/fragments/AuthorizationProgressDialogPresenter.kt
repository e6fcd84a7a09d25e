/*
 * Lets the device authorization checker drive the fragment's progress dialog: show and hide go
 * straight to the fragment, and show always passes null.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker

internal class AuthorizationProgressDialogPresenter(
    private val fragment: AuthorizationFragment
) : DeviceAuthorizationChecker.ProgressDialogPresenter {
    override fun hide() {
        fragment.hideProgressDialog()
    }

    override fun show() {
        fragment.showProgressDialog(null)
    }
}
