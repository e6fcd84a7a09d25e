/*
 * Carries one integer status, with equality based on that value.
 */
package com.evsanor.dravino.android.settings.model

data class OnboardingReenabled(val status: Int)
