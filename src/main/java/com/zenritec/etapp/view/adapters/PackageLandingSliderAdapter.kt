package com.zenritec.etapp.view.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.zenritec.etapp.view.fragments.PackageLandingStep1Fragment
import com.zenritec.etapp.view.fragments.PackageLandingStep2Fragment

/**
 * The two steps of the purchase form: choose a package, then the invoice data. Both pages get
 * the analytics tag map the activity was opened with.
 */
class PackageLandingSliderAdapter(
    activity: FragmentActivity,
    private val map: HashMap<String, Any>?
) : FragmentStateAdapter(activity) {

    private val fragments = HashMap<Int, Fragment>()

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        val fragment = if (position == 0) PackageLandingStep1Fragment.newInstance(map)
        else PackageLandingStep2Fragment.newInstance(map)
        fragments[position] = fragment
        return fragment
    }

    fun isFirstItem(position: Int): Boolean = position == 0

    fun isLastItem(position: Int): Boolean = position == itemCount - 1

    /** The page created for position, or null before the pager has created it. */
    fun getFragment(position: Int): Fragment? = fragments[position]
}
