package com.evsanor.dravino.android.paymentflow.ui

import androidx.fragment.app.FragmentManager

/**
 * Registered by PremiumLandingFragment on the dialog router's child fragments, on tablets only,
 * from onAttach to onDetach. It takes nothing from the fragment, and nothing in the tree handles
 * its events, so each event keeps the no-op default of FragmentLifecycleCallbacks.
 */
class PremiumLandingFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks()
