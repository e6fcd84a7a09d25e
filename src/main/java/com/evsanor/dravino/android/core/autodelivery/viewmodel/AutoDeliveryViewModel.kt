/*
 * Holds the screen state for one service's auto-delivery subscriptions and exposes it as LiveData:
 * the list as a Resource, a progress-dialog flag and error events. init must be called first; it
 * binds the service and starts load, and onTryAgainPressed repeats that load. Cancelling deletes
 * one subscription in the background, then removes it from the list already shown instead of
 * reloading. A failed cancel raises a dialog event whose retry repeats the same cancel. Every Rx
 * chain is added to one CompositeDisposable, which is cleared together with the ViewModel.
 */
package com.evsanor.dravino.android.core.autodelivery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.ErrorAction
import com.evsanor.dravino.android.core.ErrorEvent
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.ResourcesManager
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription
import com.evsanor.dravino.android.core.autodelivery.repository.AutoDeliverySubscriptionRepository
import com.evsanor.dravino.android.core.net.exception.ResponseException
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toError

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

class AutoDeliveryViewModel(
    private val resourcesManager: ResourcesManager
) : ViewModel() {
    /**
     * Set only by the first init call. Later calls, even with another id, are ignored, so the
     * screen stays bound to the first service.
     */
    private var serviceId: Long? = null
    val data = MutableLiveData<Resource<List<AutoDeliverySubscription>>>()
    val isProgressDialogVisible = MutableLiveData<Boolean>()
    val error = MutableLiveData<ErrorEvent>()

    private val compositeSubscriptions = CompositeDisposable()

    override fun onCleared() {
        // Disposes pending requests so their callbacks no longer write to LiveData once the
        // ViewModel is gone.
        compositeSubscriptions.clear()
        super.onCleared()
    }

    /**
     * A null message, for example from a ResponseException without one, falls back to the
     * error_contacting_server text.
     */
    private fun buildError(aMessage: String?, positiveCallback: Runnable?, negativeCallback: Runnable?) =
        ErrorEvent(
            resourcesManager.getString(R.string.error_dialog_title),
            aMessage ?: run { resourcesManager.getString(R.string.error_contacting_server)},
            ErrorAction(
                resourcesManager.getString(R.string.btn_retry),
                positiveCallback
            ),
            ErrorAction(
                resourcesManager.getString(R.string.btn_cancel),
                negativeCallback
            )
        )

    /**
     * Only a ResponseException shows its own message; any other throwable gets the generic
     * error_connection text.
     */
    private fun setError(throwable: Throwable, positiveCallback: Runnable?, negativeCallback: Runnable?) {
        error.value =
            buildError(
                if (throwable is ResponseException) throwable.message
                else resourcesManager.getString(R.string.error_connection),
                positiveCallback,
                negativeCallback
            )
    }

    fun init(serviceId: Long) {
        if (this.serviceId == null) {
            this.serviceId = serviceId
            data.value = Resource.Uninitialized()
            load()
        }
    }

    fun load() {
        // If no service is found, data stays as it was, which is Uninitialized right after init.
        val service = ServiceLocator.getInstance().getServiceManager().getById(serviceId) ?: return
        data.value = Resource.Loading()
        // Results are observed on the main thread because data.value may only be set there.
        compositeSubscriptions.add(AutoDeliverySubscriptionRepository.getSubscriptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { subscriptions ->
                    val filteredSubscriptions = mutableListOf<AutoDeliverySubscription>().apply {
                        // Keeps only subscriptions whose serviceName equals service.name exactly,
                        // then sorts them ascending by their fourth component.
                        subscriptions.forEach { subscription ->
                            if (service.name == subscription.serviceName) {
                                add(subscription)
                            }
                        }
                    }.sortedBy { it.component4() }

                    data.value = Resource.Loaded(filteredSubscriptions)
                },
                { throwable ->
                    data.value = throwable.toError(resourcesManager)
                })
        )
    }

    private fun cancelSubscription(subscription: AutoDeliverySubscription) {
        isProgressDialogVisible.value = true

        compositeSubscriptions.add(
            Completable.fromAction {
                AutoDeliverySubscriptionRepository.delete(subscription, false, true)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Drops the deleted id from the current list, so ids [1, 2, 3] become [1,
                        // 3] after cancelling 2. If data holds no list, both lines yield null.
                        val updatedSubscriptions = data.value?.data()?.filter { it.id != subscription.id }
                        data.value = data.value?.copyWith(updatedSubscriptions)
                        isProgressDialogVisible.value = false
                    },
                    { throwable ->
                        isProgressDialogVisible.value = false
                        // Retry reruns the same cancellation, and the cancel button gets no
                        // callback.
                        setError(
                            throwable,
                            Runnable { cancelSubscription(subscription) },
                            null
                        )
                    })
        )
    }

    fun onCancelPressed(subscription: AutoDeliverySubscription) {
        cancelSubscription(subscription)
    }

    fun onTryAgainPressed() {
        load()
    }
}
