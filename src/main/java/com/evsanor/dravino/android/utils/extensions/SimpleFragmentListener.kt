/*
 * Adapts FragmentManager lifecycle callbacks to optional lambdas: the setter methods store a
 * handler per event, and once the instance is registered with a FragmentManager, each override
 * forwards its event to the stored handler. Only stopped, resumed, attached and detached events
 * are forwarded; other events keep the base class's no-op behavior.
 */
package com.evsanor.dravino.android.utils.extensions

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class SimpleFragmentListener: FragmentManager.FragmentLifecycleCallbacks() {

    /**
     * Each handler stays null until set, and a null handler turns its event into a no-op.
     */
    private var onStopped: ((fm: FragmentManager, f: Fragment) -> Unit)? = null

    private var onResumed: ((fm: FragmentManager, f: Fragment) -> Unit)? = null

    private var onAttached: ((fm: FragmentManager, f: Fragment, context: Context) -> Unit)? = null

    private var onDetached: ((fm: FragmentManager, f: Fragment) -> Unit)? = null

    /**
     * Calling a setter again replaces the earlier handler, so only one handler per event is kept.
     */
    fun onStopped(actionBlock: (fm: FragmentManager, f: Fragment) -> Unit) {
        onStopped = actionBlock
    }

    fun onResumed(actionBlock: (fm: FragmentManager, f: Fragment) -> Unit) {
        onResumed = actionBlock
    }

    fun onAttached(actionBlock: (fm: FragmentManager, f: Fragment, context: Context) -> Unit) {
        onAttached = actionBlock
    }

    fun onDetached(actionBlock: (fm: FragmentManager, f: Fragment) -> Unit) {
        onDetached = actionBlock
    }

    override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
        onStopped?.invoke(fm, f)
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        onResumed?.invoke(fm, f)
    }

    /**
     * Attach is the only forwarded event that also passes the Context the fragment is attaching
     * to.
     */
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        onAttached?.invoke(fm, f, context)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        onDetached?.invoke(fm, f)
    }
}
