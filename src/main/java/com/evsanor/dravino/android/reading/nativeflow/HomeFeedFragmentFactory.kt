package com.evsanor.dravino.android.reading.nativeflow

import com.evsanor.dravino.android.fragment.BaseFragment

/**
 * Builds the home feed fragment, optionally for an article and a widget launch.
 */
interface HomeFeedFragmentFactory {
    fun createHomeFragment(articleId: String?, fromWidget: Boolean): BaseFragment
}
