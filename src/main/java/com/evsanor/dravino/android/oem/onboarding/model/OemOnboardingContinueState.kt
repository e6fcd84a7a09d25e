/*
 * Models the continue control as active or inactive, each with an edit-mode flag, or as invisible.
 */
package com.evsanor.dravino.android.oem.onboarding.model

sealed class OemOnboardingContinueState {
    data class Active(val isEditMode: Boolean) : OemOnboardingContinueState()
    class Inactive(val isEditMode: Boolean) : OemOnboardingContinueState()
    object Invisible : OemOnboardingContinueState()
}
