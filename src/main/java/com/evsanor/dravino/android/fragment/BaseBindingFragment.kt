/*
 * Base fragment that holds a view binding only from onCreateView to onDestroyView, inflated
 * through the subclass's bindingInflater. Subclasses set up views in initViews after creation and
 * release them in destroyViews before the reference is cleared. Reading binding outside that
 * window throws.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

abstract class BaseBindingFragment<B : ViewBinding> : BaseFragment() {

    private var _binding: B? = null

    val binding: B
        get() = _binding
            ?: throw RuntimeException("BaseBindingFragment: _binding is null")

    abstract val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> B

    abstract fun B.initViews()
    open fun B.destroyViews() {}

    val bindingData: B
        get() = binding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // false keeps the root unattached, leaving the fragment framework to add it to the
        // container.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs before the field is cleared, so subclasses can still reach their views here.
        binding.destroyViews()
        _binding = null
    }

    /**
     * Pops the router's back stack when it has entries, otherwise defers to the activity.
     */
    fun onBackPressed() {
        when {
            routerFragment != null && (routerFragment?.backstackSize ?: 0) > 0 -> {
                routerFragment?.popBackStack()
            }
            else -> activity?.onBackPressed()
        }
    }

}
