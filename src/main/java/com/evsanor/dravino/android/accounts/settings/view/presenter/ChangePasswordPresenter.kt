/*
 * Changes, or first sets, the user's password and reports the result to the view. changePassword
 * picks one of three AccountManagmentService calls from the e-mail argument and the user's
 * profile, then subscribes on the main thread. Success marks the password as changed and calls the
 * view's saved(), while failure only shows a toast. The subscription is kept in the inherited
 * compositeDisposable.
 */
package com.evsanor.dravino.android.accounts.settings.view.presenter

import android.widget.Toast

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.settings.view.presenter.contracts.ChangePasswordView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.exception.JsonException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.model.UserInfo
import com.evsanor.dravino.android.view.presenter.SubscribablePresenter
import com.evsanor.dravino.android.view.rx.RxProgressDialog

import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * userInfo may be null, and that case falls through to a plain password change.
 */
class ChangePasswordPresenter(private val view: ChangePasswordView,
                              private val service: Service,
                              private val userInfo: UserInfo?)
    : SubscribablePresenter() {

    /**
     * Set to true only after the server call succeeds; the private setter keeps every other class
     * read-only.
     */
    var wasPasswordChanged = false

        private set

    fun changePassword(currentPassword: String?, newPassword: String?, email: String?) {
        // A user without a password change date has no password yet, so it is set instead of changed
        val observable = when {
            // A non-empty e-mail wins over the other branches, so the e-mail and password are sent
            // together whatever userInfo holds.
            !email.isNullOrEmpty() -> AccountManagmentService.setEmailAndUserPassword(service, email!!, currentPassword, newPassword)
            // A known change date means a password already exists, so the current one is changed.
            userInfo != null && !userInfo.lastPasswordChangeDate.isNullOrEmpty() -> AccountManagmentService.changeUserPassword(service, currentPassword, newPassword)
            userInfo != null && (userInfo.lastPasswordChangeDate.isNullOrEmpty()) ->
                AccountManagmentService.setUserPassword(service, currentPassword, newPassword)
            else -> AccountManagmentService.changeUserPassword(service, currentPassword, newPassword)
        }
        // Results are delivered on the main thread because both handlers touch the view and show
        // UI.
        compositeDisposable.add(observable
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxProgressDialog<Any>(view.getContext()))
                .subscribe({ processResult() }, { handleError(it) }))
    }

    private fun processResult() {
        wasPasswordChanged = true
        view.saved()
    }

    private fun handleError(error: Throwable) {
        // The generic network message covers every error that is not a JsonException.
        var tempError = ServiceLocator.getInstance().context.getString(R.string.error_network_error)
        if (error is JsonException) {
            // A JsonException shows its own message, or an empty toast if that message is null.
            tempError = error.message ?: ""
        }
        Toast.makeText(view.getContext(), tempError, Toast.LENGTH_LONG).show()
    }
}
