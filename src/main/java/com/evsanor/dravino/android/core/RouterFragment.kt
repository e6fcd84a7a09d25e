/*
 * Keeps a stack of child fragments in one container view and offers navigation over it through the
 * child fragment manager. Each push runs a transaction that is put on the back stack under the
 * fragment's instance id or a random UUID, so pops undo pushes in order. Back presses reach the
 * top child first and only pop the stack when the child doesn't consume them. The pop loops stop
 * once the manager's state is saved, and the listing properties are empty while this fragment is
 * not added.
 */
package com.evsanor.dravino.android.core

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.fragment.PopupFragment
import java.util.UUID

open class RouterFragment : BaseFragment() {
    /**
     * Every add, replace and setBackstack transaction targets this view id, so a subclass that
     * overrides it must inflate a layout that contains that id.
     */
    open val fragmentContainer: Int = R.id.container

    fun setRoot(fragment: BaseFragment) {
        // Pops and the following commit are queued on the same manager, so the pops run first and
        // the new fragment ends up as the root, unless clear stopped early on saved state.
        clear()
        add(fragment)
    }

    fun setRoot(fragment: Fragment) {
        clear()
        add(fragment)
    }

    // Plain fragments have no instance id, so a random back stack name is used
    fun add(fragment: Fragment, tag: String? = null, func: FragmentTransaction.() -> Unit = {}) {
        childFragmentManager.beginTransaction().apply {
            // func runs before the add is recorded, so options it sets, such as custom animations,
            // apply to this add.
            func()
            addToBackStack(UUID.randomUUID().toString())
            add(fragmentContainer, fragment, tag)
        }.commit()
    }

    fun add(fragment: BaseFragment, tag: String? = null, allowStateLoss: Boolean = false, func: FragmentTransaction.() -> Unit = {}) {
        childFragmentManager.beginTransaction()
            .apply {
                func()
                addToBackStack(fragment.instanceId)
                add(fragmentContainer, fragment, tag)
                // Passing allowStateLoss avoids the exception that a plain commit throws after the
                // state has been saved.
                if (allowStateLoss) commitAllowingStateLoss() else commit()
            }
    }

    fun replace(fragment: BaseFragment, tag: String? = null, func: FragmentTransaction.() -> Unit = {}) {
        // Does nothing when this fragment is detached, and always commits allowing state loss.
        if (isAdded) {
            childFragmentManager.beginTransaction()
                .apply {
                    func()
                    addToBackStack(fragment.instanceId)
                    replace(fragmentContainer, fragment, tag)
                    commitAllowingStateLoss()
                }
        }
    }

    fun replace(fragment: BaseDialogBindingFragment<*>, tag: String? = null, func: FragmentTransaction.() -> Unit = {}) {
        childFragmentManager.beginTransaction()
            .apply {
                func()
                addToBackStack(fragment.instanceId)
                replace(fragmentContainer, fragment, tag)
            }.commit()
    }

    fun replace(fragment: DialogFragment, tag: String? = null, func: FragmentTransaction.() -> Unit = {}) {
        childFragmentManager.beginTransaction()
            .apply {
                func()
                // The back stack name comes from the instance id when the dialog type has one, and
                // is a random UUID otherwise.
                val instanceId = when (fragment) {
                    is BaseDialogFragment -> fragment.instanceId
                    is BaseDialogBindingFragment<*> -> fragment.instanceId
                    else -> UUID.randomUUID().toString()
                }
                addToBackStack(instanceId)
                replace(fragmentContainer, fragment, tag)
            }.commit()
    }

    fun remove(fragment: Fragment) {
        childFragmentManager.beginTransaction()
            .apply {
                remove(fragment)
                commitAllowingStateLoss()
            }
    }

    fun popToRoot() {
        if (!isAdded) return

        val count = childFragmentManager.backStackEntryCount
        // Pops count minus one entries so the first stays; with 4 entries, 3 pops leave the root.
        for (i in 1 until count) {
            if (!childFragmentManager.isStateSaved) {
                childFragmentManager.popBackStack()
            } else {
                return
            }
        }
    }

    fun clear() {
        val count = childFragmentManager.backStackEntryCount
        // Unlike popToRoot, this pops every entry and has no isAdded check.
        for (i in 1..count) {
            if (!childFragmentManager.isStateSaved) {
                childFragmentManager.popBackStack()
            } else {
                break
            }
        }
    }

    val backstackSize
        get() = backstack.size

    /**
     * Lists the fragments currently in the manager, not back stack entries, so its size can differ
     * from backStackEntryCount.
     */
    val backstack: List<Fragment>
        get() = if (isAdded) childFragmentManager.fragments else emptyList<Fragment>()

    fun getControllerWithInstanceId(id: String): BaseFragment? =
        childFragmentManager.fragments.filterIsInstance(BaseFragment::class.java).lastOrNull {
            it.instanceId == id
        }

    override val topFragment get() = childFragmentManager.fragments.lastOrNull()
    override val topBaseFragment get() = childFragmentManager.fragments.lastOrNull() as? BaseFragment

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override fun handleBack(): Boolean {
        backstack.run {
            if (isNotEmpty()) {
                val top = last()

                // A BaseFragment top may consume the press itself; any other top is popped right
                // away.
                if (top !is BaseFragment || !top.handleBack()) {
                    popBackStack()
                }

                // Returns true whenever any child exists, even if nothing was popped; false hands
                // the press to the caller.
                return true
            }
        }

        return false
    }

    fun popBackStack() {
        childFragmentManager.popBackStack()
    }

    fun popToTag(tag: String): Boolean {
        // Positions in the fragment list are treated as back stack positions: with 5 entries and
        // the tag at index 1, n is 3 and two entries remain.
        val index = childFragmentManager.fragments.indexOfFirst { it.tag == tag }

        if (index < 0) return false
        if (index == childFragmentManager.backStackEntryCount - 1) return true

        // Pop everything above the tagged fragment
        val n = childFragmentManager.backStackEntryCount - index - 1

        repeat(n) {
            childFragmentManager.popBackStack()
        }

        return true
    }

    fun addChangeListener(cb: FragmentManager.FragmentLifecycleCallbacks) {
        // Skips silently when not attached to a host.
        if (host == null) return
        // true makes the callbacks also fire for fragments nested inside the children.
        childFragmentManager.registerFragmentLifecycleCallbacks(cb, true)
    }

    fun removeChangeListener(cb: FragmentManager.FragmentLifecycleCallbacks) {
        if (host == null) return
        childFragmentManager.unregisterFragmentLifecycleCallbacks(cb)
    }

    fun setBackstack(fragments: List<BaseFragment>, func: FragmentTransaction.() -> Unit) {
        // The whole list is committed in one transaction, func is applied before each add, and the
        // last fragment ends on top.
        childFragmentManager.beginTransaction()
            .apply {
                for (fragment in fragments) {
                    func()
                    add(fragmentContainer, fragment, null)
                    addToBackStack(fragment.instanceId)
                }
            }.commit()
    }

    val isNotEmpty get() = backstackSize > 0

    fun navigateUp() {
        // Does nothing when the top child is not a BaseFragment.
        topBaseFragment?.onNavigateUp()
    }

    val backStackEntryCount get() = childFragmentManager.backStackEntryCount

    fun closePopupFragments() {
        childFragmentManager.beginTransaction().apply {
            // The removals are not put on the back stack, so Back cannot undo them.
            for (fragment in backstack.filterIsInstance<PopupFragment>()) {
                remove(fragment)
            }
        }.commit()
    }
}
