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
import io.reactivex.subjects.h_2

class DraviNoOem private constructor(private val delegate: DraviNoCore) : DraviNoCore {
    override fun execute(command: String, params: Map<String, String>, callback: ExecuteCallback?) {
        return delegate.execute(command, params, callback)
    }

    override fun getAccount(): Account {
        return delegate.account
    }

    override fun getActivationError() = delegate.activationError

    override fun getActivationErrorLiveData() = delegate.activationErrorLiveData

    override fun getCatalog(): Catalog {
        return delegate.catalog
    }

    override fun getChecker(): DeviceAuthorizationChecker {
        return delegate.checker
    }

    override fun getLogs(completion: LogsCallback) = delegate.getLogs(completion)

    override fun isActivated() = delegate.isActivated

    override fun isCatalogLoaded() = delegate.isCatalogLoaded

    override fun isCatalogLoadedLiveData() = delegate.isCatalogLoadedLiveData()

    override fun isCatalogLoadedSubject(): h_2<Boolean> {
        return delegate.isCatalogLoadedSubject()
    }

    override fun requestActivation() = delegate.requestActivation()

    companion object {
        private lateinit var _instance: DraviNoOem

        @JvmStatic
        val instance: DraviNoOem
            @Throws(Exception::class)
            get() {
                if (!this::_instance.isInitialized) throw Exception("DraviNoOem: instance is null")
                return _instance
            }

        @JvmStatic
        @JvmOverloads
        @Throws(Exception::class)
        fun init(app: Application, params: Params = Params()): DraviNoOem {
            if (!this::_instance.isInitialized) {
                DependencyLocator.initInstance(app.applicationContext, params)
                SmartFlowConfig.getInstance()
                _instance = DraviNoOem(DraviNoCoreFactory.create(app.applicationContext))
            }
            return _instance
        }
    }
}
