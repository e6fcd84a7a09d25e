/*
 * Holds a single process-wide DraviNoCore and exposes it through a wrapper that forwards every
 * member unchanged to the core built by DraviNoCoreFactory. Callers must call init with the
 * Application once before reading instance. init prepares DependencyLocator with the given params,
 * touches SmartFlowConfig, and then builds the core from the application context. Later init calls
 * return the first wrapper and ignore their arguments, and reading instance before init throws.
 */
package com.evsanor.dravino.android.oem

import android.app.Application
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.reading.nativeflow.model.SmartFlowConfig
import com.evsanor.dravino.common.Params
import com.evsanor.dravino.common.DraviNoCore
import com.evsanor.dravino.common.DraviNoCoreFactory
import com.evsanor.dravino.common.account.Account
import com.evsanor.dravino.common.callback.ExecuteCallback
import com.evsanor.dravino.common.callback.LogsCallback
import com.evsanor.dravino.common.catalog.Catalog
import io.reactivex.subjects.Subject

/**
 * The constructor is private, so init is the only way to obtain a wrapper.
 */
class DraviNoOem private constructor(private val delegate: DraviNoCore) : DraviNoCore {
    override fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback?) {
        return delegate.execute(command, params, callback)
    }

    override val account: Account
        get() = delegate.account

    override val activationError
        get() = delegate.activationError

    override val activationErrorLiveData
        get() = delegate.activationErrorLiveData

    override val catalog: Catalog
        get() = delegate.catalog

    override val checker: DeviceAuthorizationChecker
        get() = delegate.checker

    override fun getLogs(completion: LogsCallback) = delegate.getLogs(completion)

    override val isActivated
        get() = delegate.isActivated

    override val isCatalogLoaded
        get() = delegate.isCatalogLoaded

    override val isCatalogLoadedLiveData
        get() = delegate.isCatalogLoadedLiveData

    override val isCatalogLoadedSubject: Subject<Boolean>
        get() = delegate.isCatalogLoadedSubject

    override fun requestActivation() = delegate.requestActivation()

    companion object {
        private lateinit var _instance: DraviNoOem

        @JvmStatic
        val instance: DraviNoOem
            @Throws(Exception::class)
            get() {
                // Checked explicitly because reading an uninitialized lateinit would throw
                // UninitializedPropertyAccessException; this gives callers a plain Exception with
                // a fixed message instead.
                if (!this::_instance.isInitialized) throw Exception("DraviNoOem: instance is null")
                return _instance
            }

        @JvmStatic
        @JvmOverloads
        @Throws(Exception::class)
        fun init(app: Application, params: Params = Params()): DraviNoOem {
            if (!this::_instance.isInitialized) {
                // The dependency locator is set up first, before the factory builds the core from
                // the same application context.
                DependencyLocator.initInstance(app.applicationContext, params)
                SmartFlowConfig.getInstance()
                _instance = DraviNoOem(DraviNoCoreFactory.create(app.applicationContext))
            }
            return _instance
        }
    }
}
