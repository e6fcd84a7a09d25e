/*
 * Shows a hotspot welcome dialog whose content comes entirely from HotspotWelcomeViewModel's state
 * flow. Injection in onAttach supplies the factory, then initViews starts collecting state while
 * the view is resumed, and processViewState renders each state or closes the dialog. The
 * useAsExpired argument, set through newInstance, switches the Default rendering between a
 * reconnect screen and a remaining-time screen.
 */
package com.evsanor.dravino.android.core.hotzone.ui

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeContract.Action
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeContract.State
import com.evsanor.dravino.android.databinding.FragmentHotspotWelcomeBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.extenstions.toVisible
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.utils.extensions.isNotNullNorEmpty
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HotspotWelcomeFragment : BaseDialogBindingFragment<FragmentHotspotWelcomeBinding>() {

    /**
     * Filled in onAttach; it must be set before viewModel is first read, because the viewModels
     * delegate builds the view model through this factory.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    private val viewModel: HotspotWelcomeViewModel by viewModels { viewModelProvider }

    /**
     * Read once from the arguments; missing arguments or a missing key give false, the non-expired
     * mode.
     */
    private val useAsExpired by lazy { arguments?.getBoolean(KEY_USE_AS_EXPIRED, false) ?: false }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentHotspotWelcomeBinding
        get() = FragmentHotspotWelcomeBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Runs before any view is created, so the factory is in place when initViewModel first
        // touches viewModel.
        FragmentInjection.component?.inject(this)
    }

    override fun FragmentHotspotWelcomeBinding.initViews() {
        initViewModel()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The close icon and the dismiss button both just close the dialog, with no action sent to
        // the view model.
        binding.ivClose.setOnClickListener { dismiss() }

        binding.dismissButton.setOnClickListener { dismiss() }
    }

    private fun initViewModel() {
        val viewState = viewModel.viewState
        val lifecycleOwner = viewLifecycleOwner
        // Collection is scoped to the view lifecycle and restarts on each resume. collectLatest
        // cancels handling of an older state when a newer one arrives.
        lifecycleOwner.lifecycleScope.launch {
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewState.collectLatest {
                    processViewState(it)
                }
            }
        }
    }

    private fun processViewState(viewState: State) {
        when (viewState) {
            is State.Default -> {
                with(binding) {
                    loadingStatusView.toGone()

                    // A non-empty logo is loaded remotely. A null or empty logo falls back to the
                    // bundled logo, tinted with colorOnSecondary.
                    if (viewState.logo.isNotNullNorEmpty()) {
                        Glide.with(toolbarLogo).load(viewState.logo).into(toolbarLogo)
                    } else {
                        toolbarLogo.setImageResource(R.drawable.logo_toolbar)
                        toolbarLogo.imageTintList =
                            ColorStateList.valueOf(
                                requireContext().getColor(
                                    R.color.colorOnSecondary
                                )
                            )
                    }

                    tvTitle.text = viewState.welcomeMessageTitle
                    tvDescription.text = viewState.welcomeMessageBody
                    // Allows the welcome body to wrap over several lines.
                    tvDescription.isSingleLine = false

                    // For example, newInstance(true) shows the complimentary access text on an
                    // error-coloured background and turns the button into Reconnect.
                    if (useAsExpired) {
                        tvTime.text = viewState.complimentaryAccess
                        tvTime.setBackgroundColor(requireContext().getColor(R.color.colorError))
                        btnContinue.setText(R.string.hotspot_reconnect)
                        // The listener captures this state's libraryProfile. A later Default state
                        // replaces the listener with one holding the newer profile.
                        btnContinue.setOnClickListener {
                            viewModel.setAction(
                                Action.Reconnect(
                                    requireActivity(),
                                    viewState.libraryProfile
                                )
                            )
                        }
                    } else {
                        // In non-expired mode the button only closes the dialog.
                        tvTime.text = viewState.complimentaryAccessRemainingTime
                        btnContinue.setText(R.string.hotspot_select_publication)
                        btnContinue.setOnClickListener { dismiss() }
                    }
                }
            }
            is State.Loading -> {
                // Only reveals the loading indicator; the content from any previous Default state
                // stays as it was.
                binding.loadingStatusView.toVisible()
            }
            is State.CloseWithGenericErrorMessage -> {
                // The snackbar is attached to the activity's content view so it stays visible
                // after the dialog is dismissed.
                Snackbar.make(
                    requireActivity().findViewById<View>(android.R.id.content),
                    requireView().resources.getText(R.string.error_network_error),
                    Snackbar.LENGTH_SHORT
                ).show()
                // Closes the dialog right after the generic network-error snackbar is shown.
                dismiss()
            }
            is State.ShowErrorMessage -> {
                // Anchored to the dialog's own view, and the dialog stays open, unlike the generic
                // error case.
                Snackbar.make(
                    requireView(),
                    viewState.message,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
            is State.Close -> {
                dismiss()
            }
        }
    }

    companion object {
        private const val KEY_USE_AS_EXPIRED = "use_as_expired"
        /**
         * The flag is stored in the arguments rather than a field, so it is available again when
         * the framework recreates the fragment.
         */
        fun newInstance(useAsExpired: Boolean): HotspotWelcomeFragment = HotspotWelcomeFragment().apply {
            arguments = bundleOf(KEY_USE_AS_EXPIRED to useAsExpired)
        }
    }
}
