/*
 * Mirrors the loading state of the singleton navigation menu controller into the isLoading
 * LiveData. In init it computes the flag and subscribes to the controller's isLoading, isLoaded
 * and lastError streams, so each non-null emission recomputes it on the main thread. It then
 * starts a load only if nothing is loaded or loading. onCleared disposes the subscriptions.
 */
package com.evsanor.dravino.android.userinterests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class EmptyUserInterestsViewModel: ViewModel() {

    val isLoading = MutableLiveData<Boolean>()
    val subscriptions = CompositeDisposable()


    init {
        // Seeded from the controller's current values so the flag has a value before any stream
        // emits.
        isLoading.value = resolveLoadingStatus()
        subscribe()
        // The subscriptions exist before the load starts, so the state changes it causes are
        // observed.
        if (needLoad()) {
            HomeFeedViewNavigationMenuController.instance.load()
        }
    }


    override fun onCleared() {
        super.onCleared()
        subscriptions.dispose()
    }


    private fun resolveLoadingStatus() = HomeFeedViewNavigationMenuController.instance.run {
        val isLoaded = isLoaded.value ?: false
        val isLoading = isLoading.value ?: false
        val hasError = lastError.value?.value != null
        // && binds tighter than ||. Not loading, not loaded and no error gives true, while a
        // recorded error with nothing loaded gives false.
        return@run isLoading || !isLoaded && !hasError
    }

    private fun needLoad() = HomeFeedViewNavigationMenuController.instance.run {
        val isLoaded = isLoaded.value ?: false
        val isLoading = isLoading.value ?: false
        return@run !isLoaded && !isLoading
    }

    private fun subscribe() {
        HomeFeedViewNavigationMenuController.instance.run {
            subscriptions.add(isLoading
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The emitted value itself is unused; the flag is rebuilt from all three
                    // current values.
                    it?.run { this@EmptyUserInterestsViewModel.isLoading.value = resolveLoadingStatus() }
                }
            )
            subscriptions.add(isLoaded
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it?.run { this@EmptyUserInterestsViewModel.isLoading.value = resolveLoadingStatus() }
                }
            )
            subscriptions.add(lastError
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it?.run { this@EmptyUserInterestsViewModel.isLoading.value = resolveLoadingStatus() }
                }
            )
        }
    }
}
