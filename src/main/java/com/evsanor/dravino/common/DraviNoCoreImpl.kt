/*
 * Holds the SDK's activation and catalog-loaded state and publishes it as LiveData, with
 * catalog-loaded also sent to an Rx BehaviorSubject. On construction it derives both flags from
 * the primary service and CatalogManager. It then keeps them current by listening on RxBus, on the
 * main thread, for services and catalogs being added or removed. Commands become http URIs that
 * the deep linker parses, and any parsed link opens the main activity. Activation runs through a
 * DeviceAuthorizationChecker, either right away when online or on a later connectivity change
 * while not activated. Every subscription is held in one CompositeDisposable.
 */
package com.evsanor.dravino.common

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.auth.AuthorizationException
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.catalog.CatalogManager
import com.evsanor.dravino.android.core.events.CatalogReady
import com.evsanor.dravino.android.core.events.CatalogRemoved
import com.evsanor.dravino.android.core.events.ServiceAdded
import com.evsanor.dravino.android.core.events.ServiceRemoved
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.common.account.Account
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import com.evsanor.dravino.common.catalog.Catalog
import com.evsanor.dravino.common.catalog.DownloadEventsNotifier
import com.evsanor.dravino.common.catalog.RxDownloadEventsNotifier

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.Subject

class DraviNoCoreImpl(private val context: Context) : DraviNoCore {

    private val subscriptions = CompositeDisposable()

    /**
     * Passed to the Catalog below, so catalog download events go through this Rx notifier.
     */
    private val downloadEventsNotifier: DownloadEventsNotifier = RxDownloadEventsNotifier()

    // live data
    private val _isCatalogLoadedLiveData = MutableLiveData<Boolean>()
    override val isCatalogLoadedLiveData: LiveData<Boolean> get() = _isCatalogLoadedLiveData

    /**
     * Starts at false so subscribers get a value at once, before any catalog check has run.
     */
    private val _isCatalogLoadedSubject = BehaviorSubject.createDefault(false)
    override val isCatalogLoadedSubject: Subject<Boolean> get() = _isCatalogLoadedSubject

    /**
     * Set only by the error handler in requestActivation, and only for AuthorizationException
     * failures, so activationError stays null until then.
     */
    private var _activationErrorLiveData = MutableLiveData<DraviNoAuthException>()
    override val activationErrorLiveData: LiveData<DraviNoAuthException>
        get() = _activationErrorLiveData

    override val activationError: DraviNoAuthException?
        get() = _activationErrorLiveData.value

    private val _isActivatedLiveData = MutableLiveData<Boolean>()

    /**
     * A redirect to an authorization server is turned into a "sign-in" command through execute.
     */
    override val checker = object : DeviceAuthorizationChecker(context, false, true) {

        override fun onAuthorizationRedirect(serverUrl: String?) {
            super.onAuthorizationRedirect(serverUrl)
            // A non-null URL becomes the SERVER_URL query parameter of the sign-in command, while
            // a null URL gives a command with no parameters.
            this@DraviNoCoreImpl.execute(command = "sign-in", params = hashMapOf<String, String>().apply {
                serverUrl?.let { this["SERVER_URL"] = it }
            }, callback = null)
        }
    }

    override val account = Account(context)

    override val catalog = Catalog(downloadEventsNotifier)


    init {
        // Order matters: the catalog check reads isActivated, so the activation flag must be
        // computed first.
        updateIsActivatedLiveData()
        updateIsCatalogLoadedLiveData()

        subscriptions.add(RxBus.getDefault().observerFor(ServiceAdded::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateIsActivatedLiveData()
                    // A newly added service also starts an asynchronous resource download.
                    ServiceLocator.getInstance().resourceUrlDownloader.downloadAsync()
                })

        subscriptions.add(RxBus.getDefault().observerFor(ServiceRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateIsActivatedLiveData()
                })

        subscriptions.add(RxBus.getDefault().observerFor(CatalogRemoved::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Removing the primary service's catalog sets the flag to false directly, with
                    // no lookup, while removing any other catalog re-derives it.
                    if (it.catalog.service == ServiceLocator.getInstance().serviceManager.primaryService) {
                        _isCatalogLoadedLiveData.value = false
                        _isCatalogLoadedSubject.onNext(false)
                    } else {
                        updateIsCatalogLoadedLiveData()
                    }
                })

        subscriptions.add(RxBus.getDefault().observerFor(CatalogReady::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    updateIsCatalogLoadedLiveData()
                })

        // Resource extraction and activation both start at construction, after all the listeners
        // are registered.
        extractResources()

        scheduleActivationInit()
    }

    override val isActivated: Boolean
        get() = _isActivatedLiveData.value ?: false

    override val isCatalogLoaded: Boolean
        get() = isCatalogLoadedLiveData.value ?: false

    override fun getLogs(completion: LogsCallback) {
        Logs().getLogs(completion)
    }

    override fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback?) {
        // The command becomes the path segment and each param becomes a query parameter, so
        // "sign-in" with SERVER_URL=x gives path /sign-in with query SERVER_URL=x.
        val cmd = Uri.Builder().scheme("http").appendPath(command).apply {
            for ((k, v) in params) {
                appendQueryParameter(k, v)
            }
        }.build()
        executeCommand(cmd, callback)
    }

    private fun executeCommand(data: Uri, callback: ExecuteCallback?) {
        // On success the callback gets null, whether or not a deep link was found, and on failure
        // it gets the error.
        subscriptions.add(ServiceLocator.getInstance().deepLinker
                .parseDeepLinkCommand(data)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    it?.value?.let { deepLink -> handleDeepLink(deepLink) }
                    callback?.completed(null)
                }, {
                    callback?.completed(it)
                }))
    }

    private fun extractResources() {
        // The downloaded value is ignored; subscribing is what starts the download.
        subscriptions.add(ServiceLocator.getInstance().resourceUrlDownloader.download(true).subscribe())
    }

    private fun handleDeepLink(deepLinkItem: DeepLinkItem) {
        when (deepLinkItem) {
            is DeepLinkItem.HotSpot -> {
            }
            else -> {
                // start the SDK's main activity in a new task to handle the deep link item
                ServiceLocator.getInstance().navigationController.mainActivity.let {
                    // Needed because context may not be an Activity, and starting an activity from
                    // such a context requires a new task.
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    it.putExtra("openDeeplink", deepLinkItem)
                    context.startActivity(it)
                }
            }
        }
    }

    override fun requestActivation() {
        // A non-empty local_server_url resource overrides the checker's server URL, while an empty
        // one leaves it unchanged.
        context.getString(R.string.local_server_url).takeUnless { TextUtils.isEmpty(it) }?.let {
            checker.setServerUrl(it)
        }

        // Errors other than AuthorizationException are dropped and never reach
        // activationErrorLiveData.
        checker.setAuthorizationError { e ->
            if (e is AuthorizationException) {
                _activationErrorLiveData.value = DraviNoAuthException(e)
            }
        }

        checker.check()
    }

    private fun scheduleActivationInit() {
        // When online, activation is requested at once; otherwise the first connectivity change
        // that finds a network while not activated requests it.
        if (NetworkConnectionManager.isNetworkAvailable()) {
            requestActivation()
        } else {
            subscriptions.add(NetworkConnectionManager.subscribe {
                if (NetworkConnectionManager.isNetworkAvailable() && !isActivated) {
                    requestActivation()
                }
            })
        }

        // Registered in both cases, so later reconnects retry activation for as long as the device
        // is not activated.
        subscriptions.add(NetworkConnectionManager.subscribe {
            if (NetworkConnectionManager.isNetworkAvailable() && !isActivated) {
                requestActivation()
            }
        })
    }

    private fun updateIsActivatedLiveData() {
        // The device counts as activated exactly when the service manager has a primary service.
        val isActivated = ServiceLocator.getInstance().serviceManager.primaryService != null
        // Writing only on change avoids redundant LiveData notifications.
        if (_isActivatedLiveData.value != isActivated) {
            _isActivatedLiveData.value = isActivated
        }
    }

    private fun updateIsCatalogLoadedLiveData() {
        // Never loaded while not activated; otherwise loaded when CatalogManager returns a catalog
        // for the primary service.
        val isLoaded = when {
            !isActivated -> false
            else -> {
                // catalog is loaded if one exists for the primary service
                val catalog = CatalogManager.get(ServiceLocator.getInstance().serviceManager.primaryService)
                catalog != null
            }
        }
        // The LiveData and the subject are updated together, and only when the value changes, so
        // both carry the same sequence of changes.
        if (_isCatalogLoadedLiveData.value != isLoaded) {
            _isCatalogLoadedLiveData.value = isLoaded
            _isCatalogLoadedSubject.onNext(isLoaded)
        }
    }
}
