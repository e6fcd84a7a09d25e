/*
 * Collection screen shown inside a multi-RSS home. It ignores collection updates and hides the
 * back button, title and logo. The menu button stays visible unless the home layout mode is
 * MULTIPLE_RSS_ONLY_TABS. Pressing the menu forwards to the OemMultipleRssHomeFragment found in
 * the router's back stack.
 */
package com.evsanor.dravino.android.oem.collection.fragment

import android.os.Bundle
import android.view.View

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.home.fragment.OemMultipleRssHomeFragment
import com.evsanor.dravino.android.reading.nativeflow.model.Collections

class OemMultipleRssCollectionFragment : OemCollectionFragment() {

    /**
     * Receives collection updates but leaves the view unchanged.
     */
    override fun handleCollections(collectionsResource: Resource<Collections>) {
        // do nothing
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.collection_back).visibility = View.GONE
        // The menu button is shown in every layout mode except MULTIPLE_RSS_ONLY_TABS.
        view.findViewById<View>(R.id.collection_menu).visibility =
            if (appConfiguration.oemParams.homeLayoutMode != AppConfiguration.HomeLayoutMode.MULTIPLE_RSS_ONLY_TABS) {
                View.VISIBLE
            } else {
                View.GONE
            }
        view.findViewById<View>(R.id.toolbar_title).visibility = View.GONE
        view.findViewById<View>(R.id.collection_logo).visibility = View.GONE
    }

    override fun openCollectionMenu(view: View) {
        // Requires a router whose back stack holds an OemMultipleRssHomeFragment. Because the cast
        // is non-null, a missing router, back stack or fragment ends in an exception rather than
        // being skipped.
        routerFragment
            ?.backstack
            ?.find { fragment -> fragment is OemMultipleRssHomeFragment }
            .let { (it as OemMultipleRssHomeFragment) }
            .onRSSMenuPressed()
    }

    companion object {
        /**
         * Creates the fragment and sets the given bundle as its arguments.
         */
        fun getInstance(bundle: Bundle): OemMultipleRssCollectionFragment {
            val instance = OemMultipleRssCollectionFragment()
            instance.arguments = bundle
            return instance
        }
    }
}
