/*
 * Library fragment built from an arguments bundle; navigating up pops the enclosing router's back
 * stack, and does nothing when there is no router.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle

class MyLibraryFragmentDetails : MyLibraryFragment()
{
    companion object
    {
	fun newInstance(args: Bundle?) : MyLibraryFragmentDetails
	{
		val result = MyLibraryFragmentDetails()
		result.arguments = args
		return result
	}
    }

    override fun onNavigateUp()
    {
	val routerFragment = this.routerFragment
	if(routerFragment != null)
	{
	    routerFragment.popBackStack()
	}
    }
}
