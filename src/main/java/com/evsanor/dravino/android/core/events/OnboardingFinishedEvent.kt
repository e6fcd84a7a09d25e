package com.evsanor.dravino.android.core.events

/**
 * The user finished the onboarding flow.
 */
class OnboardingFinishedEvent
