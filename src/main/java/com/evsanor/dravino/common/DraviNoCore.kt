/*
 * Defines the core contract: account, activation with its last error, catalog, command execution
 * and log retrieval. Activation error and catalog loading state can each be read directly or
 * observed as LiveData.
 */
package com.evsanor.dravino.common

import androidx.lifecycle.LiveData

import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.common.account.Account
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import com.evsanor.dravino.common.catalog.Catalog

import io.reactivex.subjects.Subject

interface DraviNoCore {

    val account: Account

    val isActivated: Boolean

    val activationError: DraviNoAuthException?
    val activationErrorLiveData: LiveData<*>

    fun requestActivation()

    val checker: DeviceAuthorizationChecker

    val catalog: Catalog

    fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback?)

    val isCatalogLoaded: Boolean
    val isCatalogLoadedLiveData: LiveData<*>
    /**
     * As a Subject, it can be subscribed to and can also be pushed new values.
     */
    val isCatalogLoadedSubject: Subject<Boolean>

    fun getLogs(completion: LogsCallback)
}
