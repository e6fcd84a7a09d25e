package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.hotspotmap.fragment.HotspotMapFragment

/**
 * Component that is used to inject dependencies to the [HotspotMapFragment].
 */
interface HotspotMapControllerComponent {
    /**
     * Fills the dependencies of the given HotspotMapFragment.
     */
    fun inject(fragment: HotspotMapFragment)

    companion object {
        // Reading this before it is assigned throws UninitializedPropertyAccessException.
        lateinit var component: HotspotMapControllerComponent
    }
}
