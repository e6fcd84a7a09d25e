/*
 * Runs the account's sign-in and sign-out work as RxJava chains on the io scheduler, and reports
 * each outcome through runCallbackOnMainThread. authorize and authorizeExternalToken check local
 * state first and may call back at once with an empty Disposable, without any network call.
 * Otherwise each method returns the subscription, so the caller can dispose it to cancel. The
 * synchronized lock covers only building and subscribing the chain, not the asynchronous work that
 * follows. The two volatile fields are written on an io thread after a successful authorize, and
 * authorize reads them to skip repeat requests.
 */
package com.evsanor.dravino.common.account

import android.content.Context
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.common.ActivationError
import com.evsanor.dravino.common.AuthorizationError
import com.evsanor.dravino.common.ServerErrorText
import com.evsanor.dravino.common.callback.Callback
import com.evsanor.dravino.common.runCallbackOnMainThread
import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
class Account(private val context: Context) {

    /**
     * Stays null until a successful authorize copies the controller's radiantExpiration into it.
     */
    @Volatile
    var sponsorshipExpiration: Long? = null
    /**
     * Holds the last token that led to an enabled controller. It is used only for the shortcut in
     * authorize.
     */
    @Volatile
    private var cachedToken: String? = null

    @Synchronized
    fun authorize(token: String, callback: Callback): Disposable {
        if (ServiceLocator.instance.serviceManager.primaryService == null) {
            // No primary service: report ActivationError.
            runCallbackOnMainThread(callback, false, ActivationError())
            return Disposables.empty()
        }

        val hotzoneController = ServiceLocator.instance.hotzoneController
        // The shortcut applies only for the same token, an unexpired status and an enabled
        // controller. radiantExpiration is compared in epoch seconds: at 1_700_000_000_500 ms the
        // limit is 1_700_000_000.
        if (cachedToken == token
            && hotzoneController.lastStatus.radiantExpiration > (System.currentTimeMillis() / 1000)
            && hotzoneController.isEnabled
        ) {
            runCallbackOnMainThread(callback, true, null)
            return Disposables.empty()
        }

        // Marks a failure already reported to the callback, so the error handler skips it
        val exception = Exception()

        return GiftService.manageGiftedAccess("jwt", token)
            .hide()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMapCompletable { manageGiftedAccessResult ->
                Completable.fromAction {
                    // A ConcurrentActivationExists error is not treated as a failure, so the flow
                    // goes on to refresh the state.
                    if (!manageGiftedAccessResult.isSuccess
                        && manageGiftedAccessResult.errorDescription != "ConcurrentActivationExists"
                    ) {
                        runCallbackOnMainThread(
                            callback,
                            false,
                            ServerErrorText(manageGiftedAccessResult.errorDescription)
                        )
                        throw exception
                    }
                    // Refreshes lastStatus synchronously on the io thread, so the success handler
                    // below reads current isEnabled and expiration values.
                    hotzoneController.getStateSync(false)
                }
            }
            .subscribe(
                Action {
                    // A successful gift call alone does not count as authorization; the result
                    // depends on the refreshed controller state.
                    if (hotzoneController.isEnabled) {
                        sponsorshipExpiration = hotzoneController.lastStatus.radiantExpiration
                        cachedToken = token
                        runCallbackOnMainThread(callback, true, null)
                    } else {
                        runCallbackOnMainThread(callback, false, AuthorizationError())
                    }
                },
                Consumer {
                    // The identity check suppresses only the sentinel. Any other error, including
                    // one thrown by getStateSync, still reaches the callback.
                    if (it !== exception) {
                        runCallbackOnMainThread(callback, false, it)
                    }
                }
            )
    }

    @Synchronized
    fun authorizeExternalToken(
        provider: String,
        externalAuthToken: String,
        callback: Callback
    ): Disposable {
        if (ServiceLocator.instance.serviceManager.primaryService == null) {
            // No primary service: report ActivationError.
            runCallbackOnMainThread(callback, false, ActivationError())
            return Disposables.empty()
        }

        // If the service manager already reports authorization, the external token is never sent.
        if (ServiceLocator.instance.serviceManager.isAuthorized) {
            runCallbackOnMainThread(callback, true, null)
            return Disposables.empty()
        }

        return ExternalSystemsService.authorizeToken(
            ServiceLocator.instance.serviceManager.primaryService,
            provider,
            externalAuthToken,
            "signup",
            false,
            false
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .flatMap {
                // The response must be a JSON object with a string authKey. Any exception thrown
                // while reading it reaches the error consumer below.
                val jsonObject = it.asJsonObject
                DeviceAuthorizationChecker(context).authorizeByAuthKeySingle(
                    jsonObject["authKey"].asString,
                    ServiceLocator.instance.generalInfo.systemModel
                )
            }
            .subscribe(
                Consumer {
                    // The value from authorizeByAuthKeySingle is ignored; success only means the
                    // Single completed.
                    runCallbackOnMainThread(callback, true, null)
                },
                Consumer {
                    Timber.e(it)
                    runCallbackOnMainThread(callback, false, it)
                }
            )
    }

    /**
     * Unlike the methods above, this one is not synchronized and makes no primary-service check.
     */
    fun deauthorize(callback: Callback): Disposable {
        return Completable.fromAction {
            // Any exception thrown by the manager's deauthorize is turned into a failure callback
            // by the error consumer.
            ServiceLocator.instance.deviceAuthorizationManager
                .deauthorize(ServiceLocator.instance.serviceManager.primaryService)
        }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(
                Action {
                    runCallbackOnMainThread(callback, true, null)
                },
                Consumer {
                    runCallbackOnMainThread(callback, false, it)
                }
            )
    }
}
