/*
 * Runs a third-party sign-in through a web authorization dialog and reports the outcome to a
 * SocialSingInProvider callback. requestLogin and requestPermission both go through showDialog,
 * which fetches an online token and a request key on an IO thread, turns them into an
 * authorization URL via createUrl, and opens the dialog on the main thread through openDialog. The
 * dialog listener maps success, error, cancel and close into callback calls, using the shared
 * mLibraryProfileWasLinked flag to turn a library cancel or close into a linked-card result. A
 * companion helper instead authorizes an already obtained token directly and parses the JSON
 * reply.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.net.AuthService
import com.evsanor.dravino.android.core.net.ExternalSystemsService
import com.evsanor.dravino.android.core.repository.ClientConfigRepository
import com.evsanor.dravino.android.core.resources.ResourceUrl
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog
import com.evsanor.dravino.android.socialSignIn.SocialSingInProvider

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import timber.log.Timber

abstract class GenericSocialSignIn(
    override val id: String,
    override val title: String,
    override val onboardingTitle: String,
    override var isPrimary: Boolean
) : SocialSingInProvider {

    /**
     * Set true by the CompleteProfile hit tracked in openDialog; the cancel and close handlers
     * read it to choose onLibraryCardLinked over an error or a plain dismissal.
     */
    private var mLibraryProfileWasLinked = false

    /**
     * Open so subclasses can change the URL; the result pairs the URI with the same key passed in,
     * which openDialog later hands to onAuthorized. For example, a signup with linkToAccount false
     * and no command yields provider=<id>, key=<key>, authtype=signup and
     * linkToCurrentAccount=false as query parameters.
     */
    open fun createUrl(
        context: Context,
        service: Service,
        token: String?,
        key: String,
        authType: ClientConfigRepository.AuthType,
        linkToAccount: Boolean,
        command: String?
    ): Single<Pair<Uri, String>> {
        val pageUrl = ResourceUrl.ONLINE_SERVICES.getServiceUrl(
            service,
            token,
            "ExternalAuth/RequestAuthorization"
        )
        val builder = Uri.parse(pageUrl).buildUpon()
        builder.appendQueryParameter("provider", id)
        builder.appendQueryParameter("key", key)
        builder.appendQueryParameter("authtype", authType.toString())
        builder.appendQueryParameter("linkToCurrentAccount", linkToAccount.toString())
        // isEmpty is true for both null and an empty string, so the command parameter is left out
        // in either case.
        if (!TextUtils.isEmpty(command))
            builder.appendQueryParameter("command", command)
        return Single.just(builder.build() to key)
    }

    open fun openDialog(
        activity: Activity,
        url: String,
        key: String,
        callback: SocialSingInProvider.SocialSingInProviderCallback
    ) {
        val dialog = OAuthAuthorizationDialog(
            activity,
            url, object : OAuthAuthorizationDialog.Listener {
                // Only the provider with id "library" and a LibraryLinkProviderCallback can treat
                // cancelling as success, and only once the profile page was reached; every other
                // cancel goes to onError.
                override fun onCancel() {
                    if (id == "library" && callback is SocialSingInProvider.LibraryLinkProviderCallback) {
                        if (mLibraryProfileWasLinked) {
                            ServiceLocator.getInstance().hotzoneController.getState(false)
                            callback.onLibraryCardLinked()
                        } else {
                            callback.onError("")
                        }
                    } else {
                        callback.onError("")
                    }
                }

                // A linked library profile takes precedence over the extended callback's
                // onDialogDismissed; with neither kind of callback, closing notifies nothing.
                override fun onCloseClicked() {
                    if (callback is SocialSingInProvider.LibraryLinkProviderCallback &&
                        mLibraryProfileWasLinked
                    ) {
                        ServiceLocator.getInstance().hotzoneController.getState(false)
                        callback.onLibraryCardLinked()
                    } else if (callback is SocialSingInProvider.ExtendedSocialSingInProviderCallback) {
                        callback.onDialogDismissed()
                    }
                }

                override fun onError(message: String) {
                    callback.onError(message)
                }

                override fun onSuccess(values: Bundle) {
                    // When the directive value is "1", a flag asking for user info is stored in
                    // user settings, and the callback is still told the user is authorized.
                    val isProfileComplitionUnavailable = values.getString("directive", "") == "1"
                    if (isProfileComplitionUnavailable) {
                        ServiceLocator.getInstance().userSettings.setRequestUserInfo(true)
                    }

                    // Both key casings are read and compared ignoring case, and a missing key
                    // counts as "False"; so isUserNew="true" with no IsUserNew gives isNew true.
                    val userNew1 = values.getString("isUserNew", "False")
                    val userNew2 = values.getString("IsUserNew", "False")
                    val isNew = userNew1.equals("True", true) ||
                            userNew2.equals("True", true)

                    callback.onAuthorized(key, isNew)
                }
            })

        if (callback is SocialSingInProvider.LibraryLinkProviderCallback) {
            dialog.setOnCancelListener { di ->
                if (id == "library" && mLibraryProfileWasLinked) {
                    ServiceLocator.getInstance().hotzoneController.getState(false)
                    callback.onLibraryCardLinked()
                }
            }
        }

        // Unlike the library listener above, this one calls getState(false) and onDialogDismissed
        // on any cancel, whatever the provider id or link state.
        if (callback is SocialSingInProvider.ExtendedSocialSingInProviderCallback) {
            dialog.setOnCancelListener { di ->
                ServiceLocator.getInstance().hotzoneController.getState(false)
                callback.onDialogDismissed()
            }
        }

        // Reaching the profile completion page means the library profile got linked
        dialog.trackHit("CompleteProfile") {
            mLibraryProfileWasLinked = true
        }
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Login uses the signup auth type and passes linkToAccount and command through unchanged.
     */
    override fun requestLogin(
        activity: Activity,
        service: Service,
        linkToAccount: Boolean,
        command: String?,
        callback: SocialSingInProvider.SocialSingInProviderCallback
    ): Disposable {
        return showDialog(
            activity,
            service,
            linkToAccount,
            ClientConfigRepository.AuthType.signup,
            command,
            callback
        )
    }

    /**
     * Permission requests always link to the current account, use the sharing auth type and send
     * no command.
     */
    override fun requestPermission(
        activity: Activity,
        service: Service,
        callback: SocialSingInProvider.SocialSingInProviderCallback
    ): Disposable? {
        return showDialog(
            activity,
            service,
            true,
            ClientConfigRepository.AuthType.sharing,
            null,
            callback
        )
    }

    private fun showDialog(
        activity: Activity,
        service: Service,
        linkToAccount: Boolean,
        authType: ClientConfigRepository.AuthType,
        command: String?,
        callback: SocialSingInProvider.SocialSingInProviderCallback
    ): Disposable {
        // The token and request key are fetched together and both must succeed. If either fails,
        // the error goes to the crash report and to the callback.
        return Single.zip(
            Single.fromCallable { AuthService.getOnlineToken(service) },
            ExternalSystemsService.getRequestKey(service)
        ) { first: String, second: String -> Pair(first, second) }
            .flatMap { pair ->
                val token = pair.first
                // flatMap lets an overriding createUrl return its own asynchronous Single instead
                // of an immediate value.
                val requestKey = pair.second
                createUrl(
                    activity,
                    service,
                    token,
                    requestKey,
                    authType,
                    linkToAccount,
                    command
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ value ->
                val uri = value.first
                val requestKey = value.second
                // If the activity is finishing when the URL arrives, the dialog is skipped and the
                // callback receives nothing.
                if (!activity.isFinishing) {
                    openDialog(activity, uri.toString(), requestKey, callback)
                }
            }) {
                ServiceLocator.getInstance().crashReportService.sendHandledException(it)
                // A throwable without a message is reported as "Error is null".
                callback.onError(it.message ?: "Error is null")
            }
    }

    /**
     * Left empty, as are the result handlers below: outcomes arrive through the dialog listener
     * rather than through permission or activity results.
     */
    override fun onRequestPermissionsResult() {}

    override fun processSocialSignInResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {

        /**
         * Sends an existing provider token to ExternalSystemsService.authorizeToken with the auth
         * type's enum name, then handles the reply on the main thread.
         */
        @JvmStatic
        fun authorizeTokenInServices(
            service: Service?,
            provider: String?,
            token: String?,
            type: ClientConfigRepository.AuthType,
            linkToAccount: Boolean,
            callback: SocialSingInProvider.SocialSingInProviderCallback
        ): Disposable = ExternalSystemsService.authorizeToken(
            service,
            provider,
            token,
            type.name,
            linkToAccount,
            false
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ res ->
                if (res != null) {
                    val obj = res.asJsonObject
                    val key = obj.get("authKey")
                    // Either key casing holding true marks the user as new; an absent key counts
                    // as false.
                    val isNewUser =
                        obj.has("isUserNew") && obj.get("isUserNew").asBoolean ||
                                obj.has("IsUserNew") && obj.get("IsUserNew").asBoolean
                    // A null result or a JSON null authKey falls through to onError("Error is
                    // null"); otherwise onAuthorized gets the key as a string and the handler
                    // returns early.
                    if (!key.isJsonNull) {
                        callback.onAuthorized(key.asString, isNewUser)
                        return@subscribe
                    }
                }
                callback.onError("Error is null")
            }) { throwable ->
                Timber.e(throwable)
                // The throwable is logged through Timber before the callback is told, with "Error
                // is null" when it has no message.
                callback.onError(throwable.message ?: "Error is null")
            }
    }
}
