/*
 * Runs account registration for the registration screen. An OnRegistrationDataProvided action
 * sends the field data to AccountManagmentService and moves the state from Idle to
 * RegistrationState, with or without an error. PostServiceEvent publishes a ManualSignInEvent for
 * the last service on RxBus. setUpArgs stores the screen's arguments as flags that only it can
 * write. The other public methods pass analytics calls and configuration values straight through.
 */
package com.evsanor.dravino.android.accounts.registration.fragment

import android.util.SparseArray
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationContract.Action
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationContract.Effect
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationContract.State
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.ManualSignInEvent
import com.evsanor.dravino.android.core.net.AccountManagmentService
import com.evsanor.dravino.android.registration.RegistrationFieldData
import com.evsanor.dravino.android.rx.RxBus
import io.reactivex.disposables.Disposable
import javax.inject.Inject

class RegistrationViewModel @Inject constructor(
	private val analyticsService: AnalyticsService,
	private val appConfiguration: AppConfiguration,
	private val generalInfo: GeneralInfo,
	val userSettings: UserSettings,
	private val serviceManager: ServiceManager
) : BaseViewModel<Action, State, Effect>() {

	/**
	 * All four flags stay false until setUpArgs is called, and only setUpArgs changes them.
	 */
	var isRequestForResult: Boolean = false
		private set
	var isReturnToPayment: Boolean = false
		private set
	var isSkipButtonShown: Boolean = false
		private set
	var navigateToTrialBanner: Boolean = false
		private set
	/**
	 * Each registration call replaces this reference, so onCleared disposes only the most recent
	 * subscription.
	 */
	private var subscription: Disposable? = null

	fun getLastService(): Service? = serviceManager.lastService
	fun getServiceName() = generalInfo.serviceName
	fun getSystemModel() = generalInfo.systemModel

	private fun postServiceEvent() {
		// getLastService can return null, and the event is then posted with a null service.
		RxBus.getDefault().postEvent(ManualSignInEvent(getLastService()))
	}

	override fun createInitialState(): State = State.Idle
	override fun handleAction(event: Action) {
		when (event) {
			is Action.OnRegistrationDataProvided -> sendRegistrationData(event.model)
			Action.PostServiceEvent -> postServiceEvent()
		}
	}

	/**
	 * Smart edition apps call signUp; all other modes call registerAccount. Both results are
	 * subscribed to with the same complete and error handlers.
	 */
	private fun registrationCompletable(model: SparseArray<RegistrationFieldData>) =
		if (appConfiguration.appMode.isSmartEdition) {
			AccountManagmentService.signUp(model)
		} else {
			AccountManagmentService.registerAccount(model)
		}

	private fun sendRegistrationData(model: SparseArray<RegistrationFieldData>) {
		// Completion sets the state with no error; an error becomes the error in RegistrationState.
		// The Disposable is kept so onCleared can dispose it.
		subscription = registrationCompletable(model).subscribe(
			{ setState(State.RegistrationState()) },
			{ setState(State.RegistrationState(it)) }
		)
	}

	fun allowAddAccount() = appConfiguration.sdkSettings.allowAddAccount

	fun trackSignUpScreen() {
		analyticsService.screen_auth_sign_up()
	}

	fun trackSingUp(email: String) {
		analyticsService.sign_up(email)
	}

	fun trackSingUpForm() {
		analyticsService.PR_Signup_Form()
	}

	override fun onCleared() {
		super.onCleared()
		// The safe call covers the case where no registration was ever sent, so subscription is
		// still null.
		subscription?.dispose()
	}

	fun setUpArgs(isReturnToPayment: Boolean, navigateToTrialBanner: Boolean, isSkipButtonShown: Boolean, requestCode: Int) {
		this.isSkipButtonShown = isSkipButtonShown
		this.navigateToTrialBanner = navigateToTrialBanner
		this.isReturnToPayment = isReturnToPayment
		// This is an exact comparison. A requestCode of 20004 sets the flag to true, and any other
		// value sets it to false.
		isRequestForResult = requestCode == 20004
	}
}
