/*
 * Injects a view-model factory when attached, then serves a Compose view wrapped in CatalogTheme,
 * and marks the local-store navigation button active on each resume. The view model is built
 * lazily from the injected factory, so injection must happen before its first read.
 */
package com.lanvinix.dravino.android.presentation.ui.screens

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import di.CatalogComponent
import theme.CatalogTheme
import viewmodel.PublicationsCatalogViewModel

/**
 * Hosts the publications catalog screen in a Compose view.
 */
class PublicationsCatalogFragment : BaseFragment() {

    /**
     * Set by CatalogComponent injection in onAttach. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel by viewModels<PublicationsCatalogViewModel>(
        factoryProducer = { viewModelProvider }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        CatalogComponent.get().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition when the view tree's lifecycle is destroyed, which ties it to
        // the fragment's view rather than the window.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            CatalogTheme {
                viewModel
            }
        }
    }

    override fun onResume() {
        super.onResume()
        navController.setNavigationButtonActive(this, NavigationBarController.NavigationBarButtonName.LOCAL_STORE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initializes the view model
        viewModel
    }

    companion object {
        /**
         * The arguments may be null, and they are stored unchanged as the fragment's arguments.
         */
        fun newInstance(arguments: Bundle?) = PublicationsCatalogFragment().apply {
            this.arguments = arguments
        }
    }
}
