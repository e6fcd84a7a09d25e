/*
 * Loads the current user's profile and saves edits to it, reporting through UserInfoView. A loaded
 * profile is cached in originalUserInfo, and requestUserInfo replays that cache unless force is
 * true. Either source feeds the same observer, which stores the profile and gives the view a newly
 * constructed UserInfo built from it. saveUserInfo sends the cached original together with the
 * edited profile. Failures go to the open handleSaveError, which subclasses can override.
 */
package com.evsanor.dravino.android.accounts.settings.view.presenter

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.accounts.settings.view.presenter.contracts.UserInfoView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.core.net.exception.JsonException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.model.UserInfo
import com.evsanor.dravino.android.view.presenter.SubscribablePresenter

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.internal.observers.ConsumerSingleObserver

/**
 * With no original profile, the first requestUserInfo call always reaches the server.
 */
open class UserInfoPresenter(private val service: Service?,
                         var view: UserInfoView,
                         private var originalUserInfo: UserInfo? = null)
    : SubscribablePresenter() {

    /**
     * ConsumerSingleObserver is also a Disposable, which lets requestUserInfo put it in
     * compositeDisposable.
     */
    private fun createGetUserInfoSubscriber(): ConsumerSingleObserver<UserInfo> {
        return ConsumerSingleObserver<UserInfo>({ this.processUserInfoSubscriber(it) },
                { this.handleErrorUserInfoSubscriber(it) })
    }

    fun requestUserInfo(force: Boolean) {
        val subscriber = createGetUserInfoSubscriber()
        // The cached profile is reused unless a reload from the server is forced
        if (originalUserInfo != null && !force) {
            // The cached path shows no progress dialog, yet the success handler still calls
            // dismissProgressDialog.
            Single.just(originalUserInfo!!)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
        } else {
            view.showProgressDialog()
            AccountManagmentService.getCurrentProfile(service)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(subscriber)
        }
        // Added after subscribing so the request is disposed together with the presenter's other
        // subscriptions.
        compositeDisposable.add(subscriber)
    }

    private fun processUserInfoSubscriber(userInfo: UserInfo) {
        // Each successful load replaces the cache, so a later save passes the latest loaded
        // profile as the original.
        originalUserInfo = userInfo
        view.dismissProgressDialog()
        // The view gets a new object rather than the cached one, which stays as the original for
        // saveUserInfo.
        view.provideInfo(UserInfo(userInfo))
    }

    private fun handleErrorUserInfoSubscriber(error: Throwable) {
        // The error is logged before the progress dialog is dismissed and a generic network toast
        // is shown.
        timber.log.Timber.e(error)
        view.dismissProgressDialog()
        Toast.makeText(view.getContext(),
                ServiceLocator.getInstance().context.getString(R.string.error_network_error),
                Toast.LENGTH_LONG)
                .show()
    }

    /**
     * originalUserInfo is still null if no load has succeeded, and it is passed on as is.
     */
    fun saveUserInfo(userInfo: UserInfo?) {
        view.showProgressDialog()
        compositeDisposable.add(
                AccountManagmentService.saveCurrentProfile(service, originalUserInfo, userInfo)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { this.processSaveUserInfo() },
                                { this.handleErrorSaveUserInfo(it) }
                        ))
    }

    private fun processSaveUserInfo() {
        view.dismissProgressDialog()
        view.saved()
    }

    /**
     * The progress dialog is dismissed first, and view.close is passed as the closeScreen action.
     */
    private fun handleErrorSaveUserInfo(error: Throwable) {
        view.dismissProgressDialog()
        handleSaveError(error, {
            view.close()
        })
    }

    /**
     * A JsonException gets a dialog whose OK button dismisses it and then runs closeScreen, while
     * any other error gets a toast and leaves the screen open.
     */
    open fun handleSaveError(throwable: Throwable, closeScreen: () -> Unit) {
        if (throwable is JsonException) {
            val builder = AlertDialog.Builder(view.getContext()).apply {
                setMessage(throwable.message)
                setPositiveButton(R.string.btn_ok, { dialog, which ->
                    dialog.dismiss()
                    closeScreen()
                })
            }
            builder.show()
        } else {
            Toast.makeText(view.getContext(), throwable.message, Toast.LENGTH_LONG)
                    .show()
        }
    }
}
