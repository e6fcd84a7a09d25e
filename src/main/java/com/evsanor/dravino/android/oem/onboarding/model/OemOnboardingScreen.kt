/*
 * Lists the two onboarding screens, each with a fixed integer value.
 */
package com.evsanor.dravino.android.oem.onboarding.model

enum class OemOnboardingScreen(val value: Int) {
    Publications(0),
    PublicationsSearch(1)
}
