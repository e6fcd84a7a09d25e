/*
 * Drives a hotspot welcome screen. On creation it collects co-branding notification titles, and
 * for each emission it fetches the primary service's library profile. It then publishes either a
 * Default state built from both or a close-with-error state. A Reconnect action hands the activity
 * and profile to the expired-hot-zone use case, whose callbacks set Close or an error message. The
 * state stays Loading if the profile request fails. Subscriptions are disposed together when the
 * view model is cleared.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.app.Activity
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.cobranding.data.CoBrandingConfigurationRepository
import com.evsanor.dravino.android.core.cobranding.domain.model.NotificationTitlesEntity
import com.evsanor.dravino.android.core.hotzone.domain.ReconnectToExpiredHotZoneUseCase
import com.evsanor.dravino.android.core.net.SubscriptionService
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

class HotspotWelcomeViewModel(
    private val coBrandingConfigurationRepository: CoBrandingConfigurationRepository,
    private val reconnectToExpiredHotZoneUseCase: ReconnectToExpiredHotZoneUseCase,
    private val serviceManager: ServiceManager
) :
    BaseViewModel<HotspotWelcomeContract.Action, HotspotWelcomeContract.State, HotspotWelcomeContract.Effect>() {

    /**
     * Collects every profile subscription made by retrieveLibraryProfile so that onCleared can
     * release them all at once.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    override fun createInitialState(): HotspotWelcomeContract.State = HotspotWelcomeContract.State.Loading

    override fun handleAction(event: HotspotWelcomeContract.Action) {
        when (event) {
            is HotspotWelcomeContract.Action.Reconnect -> reconnectToHotSpot(
                event.activity,
                event.libraryProfile
            )
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so
     * compositeDisposable already exists when retrieveLibraryProfile adds to it.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            coBrandingConfigurationRepository.getNotificationTitles().collectLatest {
                retrieveLibraryProfile(it)
            }
        }

    }

    private fun reconnectToHotSpot(
        activity: Activity,
        libraryProfile: SubscriptionService.LibraryProfile
    ) {
        // Authorization and dialog dismissal both close the screen; only onError passes a value
        // into the state.
        reconnectToExpiredHotZoneUseCase.invoke(
            activity = activity,
            libraryProfile = libraryProfile,
            onAuthorized = {
                setState(HotspotWelcomeContract.State.Close)
            },
            onError = {
                setState(HotspotWelcomeContract.State.ShowErrorMessage(it))
            },
            onDialogDismissed = {
                setState(HotspotWelcomeContract.State.Close)
            }
        )

    }

    /**
     * Each call starts a new profile request. The title result is checked only after the profile
     * arrives, so a failed title result still waits on that request.
     */
    fun retrieveLibraryProfile(notificationTitle: Result<NotificationTitlesEntity?>) {
        val disposable = SubscriptionService.getLibraryProfile(
            serviceManager.primaryService
        ).subscribe({
            if (notificationTitle.isSuccess) {
                // A missing entity or field becomes an empty string; only the logo stays nullable.
                val welcomeTitle = notificationTitle.getOrNull()?.welcomeMessageTitle?:""
                val title = notificationTitle.getOrNull()?.complimentaryAccess?:""
                val duration = notificationTitle.getOrNull()?.complimentaryAccessRemainingTime?:""
                val description = notificationTitle.getOrNull()?.welcomeMessageBody?:""
                val defaultImage = notificationTitle.getOrNull()?.logo
                // The arguments are positional, and duration is passed before title.
                setState(
                    HotspotWelcomeContract.State.Default(
                        welcomeTitle,
                        duration,
                        title,
                        description,
                        defaultImage,
                        it
                    )
                )
            } else {
                setState(HotspotWelcomeContract.State.CloseWithGenericErrorMessage)
            }
        }, {
            // Profile errors are only logged, so the state does not change.
            Timber.e(it)
        })
        compositeDisposable.add(disposable)
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.dispose()
    }
}
