package com.welredor.android.config

import com.welredor.android.config.api.model.SdkConfiguration
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow

/**
 * Holds the current configuration; every subscriber gets the latest value first and then each
 * update.
 */
class ConfigProvider(initial: SdkConfiguration) {
    private val subject = BehaviorSubject.createDefault(initial)

    val configuration: Observable<SdkConfiguration> = subject.hide()

    val configurationFlow: Flow<SdkConfiguration> = configuration.asFlow()

    fun update(configuration: SdkConfiguration) = subject.onNext(configuration)
}
