/*
 * Groups one screen's contract: State is a ViewState, Action subtypes are ViewActions and Effect
 * subtypes are ViewEffects.
 */
package com.evsanor.dravino.android.paymentflow.ui

import android.graphics.Bitmap
import com.evsanor.dravino.android.base.ViewAction
import com.evsanor.dravino.android.base.ViewEffect
import com.evsanor.dravino.android.base.ViewState
import com.evsanor.dravino.android.core.ActionState
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.paymentflow.PaymentActionRequest
import com.evsanor.dravino.android.paymentflow.PaymentContentType
import com.evsanor.dravino.android.paymentflow.PaymentData

class PremiumLandingContract {
    /**
     * Every field has a default, so State() is a valid start value: payment data uninitialized and
     * everything else null.
     */
    data class State(
        val paymentData: Resource<PaymentData> = Resource.Uninitialized(),
        val paymentContentType: PaymentContentType? = null,
        val singleIssueThumbnail: Bitmap? = null,
        val actionState: ActionState? = null,
    ) : ViewState

    /**
     * No action carries data, so each is a singleton object.
     */
    interface Action : ViewAction {
        object OnTrialStarted : Action
        object OnSignInPressed : Action
        object OnByPremiumPressed : Action
        object TryForFreePressed : Action
        object OnSingleIssuePressed : Action
    }

    interface Effect : ViewEffect {
        /**
         * Loading() carries true by default, so turning loading off requires Loading(false).
         */
        data class Loading(val isLoading: Boolean = true) : Effect
        data class PaymentAction(val paymentActionRequest: PaymentActionRequest) : Effect
    }
}
