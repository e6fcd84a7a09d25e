package com.evsanor.dravino.android.userinterests

import androidx.lifecycle.ViewModel
import androidx.lifecycle.h0_2

import com.evsanor.dravino.android.reading.nativeflow.navigationmenu.HomeFeedViewNavigationMenuController

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class EmptyUserInterestsViewModel: ViewModel() {

    val isLoading = h0_2<Boolean>()
    val subscriptions = CompositeDisposable()


    init {
        // Computed before subscribing so the view has a status right away, even before the
        // controller emits anything.
        isLoading.value = resolveLoadingStatus()
        subscribe()
        // Starts a load only when the controller is neither loaded nor loading, so opening this
        // screen again does not start a second load.
        if (needLoad()) {
            HomeFeedViewNavigationMenuController.instance.load()
        }
    }


    override fun onCleared() {
        super.onCleared()
        subscriptions.d()
    }


    private fun resolveLoadingStatus() = HomeFeedViewNavigationMenuController.instance.run {
        val isLoaded = isLoaded.e() ?: false
        val isLoading = isLoading.e() ?: false
        val hasError = lastError.e()?.value != null
        // Shows loading while a load runs, or while nothing has loaded and no error is recorded; a
        // recorded error clears it.
        return@run isLoading || !isLoaded && !hasError
    }

    private fun needLoad() = HomeFeedViewNavigationMenuController.instance.run {
        val isLoaded = isLoaded.e() ?: false
        val isLoading = isLoading.e() ?: false
        return@run !isLoaded && !isLoading
    }

    private fun subscribe() {
        HomeFeedViewNavigationMenuController.instance.run {
            subscriptions.b(isLoading
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Null emissions are skipped; any other emission recomputes from all three
                    // controller values, not the emitted one.
                    it?.run { this@EmptyUserInterestsViewModel.isLoading.value = resolveLoadingStatus() }
                }
            )
            subscriptions.b(isLoaded
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it?.run { this@EmptyUserInterestsViewModel.isLoading.value = resolveLoadingStatus() }
                }
            )
            subscriptions.b(lastError
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    it?.run { this@EmptyUserInterestsViewModel.isLoading.value = resolveLoadingStatus() }
                }
            )
        }
    }
}
