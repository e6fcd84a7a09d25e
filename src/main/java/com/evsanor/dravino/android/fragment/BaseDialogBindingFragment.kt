/*
 * Subclasses supply bindingInflater and initViews, and may override destroyViews for teardown.
 * onViewCreated runs initViews once the binding exists, and onDestroyView runs destroyViews before
 * the binding is dropped.
 */
package com.evsanor.dravino.android.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewbinding.ViewBinding

/**
 * The dialog counterpart of BaseBindingFragment: the binding is inflated in onCreateView and
 * cleared in onDestroyView.
 */
abstract class BaseDialogBindingFragment<B : ViewBinding> : BaseDialogFragment() {

    private var _binding: B? = null

    /**
     * Throws when read outside the view's lifetime.
     */
    val binding: B
        get() = _binding
            ?: throw RuntimeException("BaseDialogBindingFragment: _binding is null")

    abstract val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> B

    abstract fun B.initViews()
    open fun B.destroyViews() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = bindingInflater.invoke(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.initViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.destroyViews()
        // Cleared so the fragment keeps no views after its view is destroyed; binding then throws
        // until the next onCreateView.
        _binding = null
    }
}
