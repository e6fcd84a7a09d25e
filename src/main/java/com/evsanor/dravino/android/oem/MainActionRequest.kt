/*
 * Sealed family of action requests whose subclasses carry their own parameters. A shared handled
 * flag lets each instance be consumed once through take.
 */
package com.evsanor.dravino.android.oem

sealed class MainActionRequest {

    /**
     * This is set by the first take on this instance. Separate instances of the same subclass each
     * keep their own flag.
     */
    private var isHandled: Boolean = false

    // Hands the request out only once; later calls get null
    fun take(): MainActionRequest? {
        return when {
            isHandled -> null
            else -> this.apply { isHandled = true }
        }
    }

    class OpenPaymentFlow : MainActionRequest()
    class OpenSignUp(val canSkip: Boolean) : MainActionRequest()
    class OpenSignIn : MainActionRequest()

    class OpenTrial(
        val isExpired: Boolean,
        val daysBeforeExpire: Long,
        val needSkip: Boolean = false
    ) : MainActionRequest()

    class OpenOnboarding(val destination: String) : MainActionRequest()
    class ShowOnboardingReenabled : MainActionRequest()
    class OpenOnboardingIntro : MainActionRequest()
}
