/*
 * Saves the user's email consent choices for the news digest and for offers and promotions,
 * sending both flags in each request whenever one option is toggled. The last successfully saved
 * value of each flag is kept locally and combined with the new toggle, so every request carries
 * the full pair. On success the view model posts an account-setting event, records analytics and
 * updates the local flag. On failure it emits the opposite value through a conflated channel so
 * the UI can undo the toggle. Rx subscriptions are collected and disposed when the view model is
 * cleared.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.events.AccountSettingChanged
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.extensions.plusAssign
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import timber.log.Timber

class EmailConsentViewModel(
    private val serviceManager: ServiceManager,
    private val analyticsTracker: AnalyticsService
) : ViewModel() {

    private val subscription = CompositeDisposable()

    /**
     * Read once at construction and may be null; when it is null, a successful save posts no
     * AccountSettingChanged event.
     */
    private val service: Service? = serviceManager.lastService

    /**
     * CONFLATED keeps only the newest unsent pair, and receiveAsFlow hands each value to a single
     * collector.
     */
    private val _viewStateFlow = Channel<Pair<ConsentOption, Boolean>>(Channel.CONFLATED)
    val viewStateFlow: Flow<Pair<ConsentOption, Boolean>> = _viewStateFlow.receiveAsFlow()

    /**
     * Both flags start false and change only in updateCheckState after a successful save.
     */
    private var isNewsDigestChecked = false
    private var isOffersAndPromotionsChecked = false

    fun onOptionSelected(option: ConsentOption, isChecked: Boolean) {
        val optionName = when (option) {
            ConsentOption.NEWS -> "newsdigest"
            ConsentOption.PROMO -> "promo"
        }
        // Example: with both stored flags false, checking PROMO sends promo=true and news=false,
        // leaving the stored news flag untouched.
        val isOffersAndPromotionsCheckedNew =
            if (option == ConsentOption.PROMO) isChecked else isOffersAndPromotionsChecked
        val isNewsDigestCheckedNew = if (option == ConsentOption.NEWS) isChecked else isNewsDigestChecked
        val disposable = AccountManagmentService.saveUserNotifications(
            service,
            isOffersAndPromotionsCheckedNew,
            isNewsDigestCheckedNew
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                service?.let { RxBus.getDefault().postEvent(AccountSettingChanged(it)) }
                analyticsTracker.PR_Email_Permission(optionName, isChecked)
                // The local flag is updated only after the server accepts the change, so a failed
                // save leaves the stored pair as it was.
                updateCheckState(option, isChecked)
            }, {
                Timber.e(it)
                // Revert the toggle in the UI when saving failed
                viewModelScope.launch { _viewStateFlow.send(Pair(option, !isChecked)) }
            })
        subscription += disposable
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing drops pending save callbacks, so no event, analytics call or revert runs after
        // the view model is gone.
        subscription.dispose()
    }

    private fun updateCheckState(option: ConsentOption, isChecked: Boolean) {
        when (option) {
            ConsentOption.NEWS -> isNewsDigestChecked = isChecked
            ConsentOption.PROMO -> isOffersAndPromotionsChecked = isChecked
        }
    }

    enum class ConsentOption {
        NEWS, PROMO
    }
}
