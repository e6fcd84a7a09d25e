/*
 * Supplies one pager page per root collection, each an OemMultipleRssCollectionFragment given that
 * collection and the profile id in a bundle. The root list is recomputed from collections on every
 * access, so titles, count and pages follow whatever collections holds at that moment.
 */
package com.evsanor.dravino.android.oem.home.adapter

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.evsanor.dravino.android.oem.collection.fragment.OemMultipleRssCollectionFragment
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.model.Collections

class OemMultipleRssPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {

    var collections: Collections? = null

    // Root collections have at most one '/' in their name
    private val rootCollections: List<Collection>?
        get() = collections?.filter {
            val slashesCount = it.name.filter { char -> char == '/' }.length
            slashesCount <= 1
        }

    override fun getPageTitle(position: Int): CharSequence {
        // The title is the text before the first '/', so "Sports/Local" shows as "Sports"; with
        // collections null the title is empty.
        return rootCollections?.get(position)?.name?.substringBefore('/')
            .orEmpty()
    }

    override fun getCount(): Int {
        // There are no pages while collections is null.
        return rootCollections?.size ?: 0
    }

    override fun getItem(position: Int): Fragment {
        return OemMultipleRssCollectionFragment.getInstance(
            bundleOf(
                "COLLECTION" to rootCollections?.get(position),
                "COLLECTION_PROFILE_ID" to collections?.profileId
            )
        )
    }
}
