/*
 * Dagger component that joins the mapper, radio, network and view-model modules on top of
 * CoreDependencies and injects RadioService and RadioFragment.
 */
package com.evsanor.dravino.android.radio.v2.di

import com.evsanor.dravino.android.di.CoreDependencies
import com.evsanor.dravino.android.radio.v2.service.RadioService
import com.evsanor.dravino.android.radio.v2.ui.RadioFragment

import dagger.Component

@Component(
    modules = [
        RadioMapperModule::class,
        RadioModule::class,
        RadioNetworkModule::class,
        RadioViewModelModule::class
    ],
    dependencies = [CoreDependencies::class]
)
interface RadioComponent {
    companion object {
        /**
         * Holder for a built component that is shared across the process; it stays null until
         * something assigns it, and callers have to handle that case.
         */
        var component: RadioComponent? = null
    }

    fun inject(radioService: RadioService)

    fun inject(fragment: RadioFragment)
}
