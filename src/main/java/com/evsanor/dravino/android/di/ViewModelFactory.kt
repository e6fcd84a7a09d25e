package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import timber.log.Timber
/**
 * Creates view models from the injected providers; falls back to the first provider
 * registered for a class assignable to the requested one.
 */
internal class ViewModelFactory @Inject constructor(
    private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact class match wins over the assignability scan below.
        var creator = viewModels[modelClass]
        if (creator == null) {
            // The scan takes whichever subtype key comes first in the map's iteration order.
            for ((key, value) in viewModels) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) throw IllegalArgumentException("unknown model class $modelClass")
        // Provider failures are logged, then rethrown wrapped in a RuntimeException.
        try {
            return creator.get() as T
        } catch (e: Exception) {
            Timber.e(e)
            throw RuntimeException(e)
        }
    }
}
