/*
 * Declares the members-injection entry points of the app graph: each inject method fills the
 * dependencies of the one activity, fragment or factory passed to it. DependencyLocator builds the
 * implementation from the core service component and exposes it through
 * DependencyLocator.component, which stays null until initInstance has run, so injection works
 * only after startup.
 */
package com.evsanor.dravino.android.oem.di

import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInFragment
import com.evsanor.dravino.android.oem.channels.fragment.ChannelsFragment
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment
import com.evsanor.dravino.android.oem.collection.fragment.OemVideosFragment
import com.evsanor.dravino.android.oem.collections.view.CollectionsFragment
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment
import com.evsanor.dravino.android.oem.fragment.OemMyLibrarySeeAllFragment
import com.evsanor.dravino.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.dravino.android.oem.fragment.more.MoreFragment
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoFragment
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.oem.home.fragment.OemMultipleRssHomeFragment
import com.evsanor.dravino.android.oem.onboarding.fragment.OemOnboardingFragment
import com.evsanor.dravino.android.oem.paymentoptions.fragment.BundlePaymentOptionsFragment
import com.evsanor.dravino.android.oem.reading.nativeflow.vh.OemHubFlowBlockViewHolderFactory

/**
 * Overloads are picked by the static type of the argument, so a screen type with no method here
 * has no entry point in this graph.
 */
interface AppComponent {

    fun inject(main: Main)
    fun inject(fragment: SocialSignInFragment)
    fun inject(fragment: ChannelsFragment)
    fun inject(fragment: OemCollectionFragment)
    fun inject(fragment: OemVideosFragment)
    fun inject(fragment: CollectionsFragment)
    fun inject(fragment: OemMyLibraryFragment)
    fun inject(fragment: OemMyLibrarySeeAllFragment)
    fun inject(fragment: KyMWebViewerLayout)
    fun inject(fragment: MoreFragment)
    fun inject(fragment: WebVideoFragment)
    fun inject(fragment: OemHomeFragment)
    fun inject(controller: OemMultipleRssHomeFragment)

    fun inject(fragment: OemOnboardingFragment)
    fun inject(fragment: BundlePaymentOptionsFragment)

    /**
     * Not a screen but a view holder factory; DependencyLocator also hands an instance made by
     * getOemHubFlowBlockViewHolderFactory to ServiceLocator.inject during startup.
     */
    fun inject(fragment: OemHubFlowBlockViewHolderFactory)
}
