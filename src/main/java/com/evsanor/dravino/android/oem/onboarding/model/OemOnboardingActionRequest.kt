/*
 * Defines the single onboarding action request: finish, carrying a destination and a skipped flag.
 */
package com.evsanor.dravino.android.oem.onboarding.model

import com.evsanor.dravino.android.core.ActionEvent

sealed class OemOnboardingActionRequest : ActionEvent() {
    data class Finish(val destination: String, val isSkipped: Boolean) : OemOnboardingActionRequest()
}
