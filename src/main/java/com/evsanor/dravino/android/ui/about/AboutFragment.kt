/*
 * Builds the About screen: the view model is created first, its state and effect flows are
 * collected while the view is resumed, and then the logos, toolbar and version label are set up. A
 * configuration state fills in the social links, the privacy and legal buttons, an optional
 * online-view button and the version text. Clicks are sent to the view model as actions, and it
 * answers with effects that open a URL or the debug settings. The back arrow hands navigation to
 * the router fragment.
 */
package com.evsanor.dravino.android.ui.about

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.databinding.FragmentAboutBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.utils.ui.getResourceId
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class AboutFragment : BaseBindingFragment<FragmentAboutBinding>() {

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentAboutBinding = FragmentAboutBinding::inflate

    /**
     * Set by injection in onAttach and needed by initViewModel; reading it before it is set
     * throws.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory

    lateinit var aboutViewModel: AboutViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the component is null, nothing is injected and viewModelProvider stays unset.
        FragmentInjection.component?.inject(this)
    }

    override fun FragmentAboutBinding.initViews() {
        // The view model must exist first, because initControls reads useBlackAndWhiteLogos from
        // it.
        initViewModel()
        initControls()
    }

    private fun initControls() {
        // A result of -1 means no such drawable, so logo2 keeps the image from its layout.
        requireContext().getResourceId("about_logo", "drawable")
            .takeIf { it != -1 }
            ?.let { logoResId ->
                binding.root.findViewById<ImageView>(R.id.logo2)
                    ?.setImageResource(logoResId)
            }
        binding.root.findViewById<Toolbar>(R.id.toolbar)?.let {
            it.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp)
            it.setNavigationOnClickListener(::backClick)
        }
        // Both logos get the same colorOnSecondary tint, turning them into single-color marks.
        if (aboutViewModel.useBlackAndWhiteLogos) {
            binding.ivLogo1.setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
            binding.root.findViewById<ImageView>(R.id.logo2)
                .setColorFilter(requireContext().getColor(R.color.colorOnSecondary))
        }
        binding.tvVersion.setOnClickListener(::versionClick)
    }

    private fun initViewModel() {
        // Uses the fragment's own viewModelStore, so the view model is shared with whatever else
        // uses that store and outlives this view.
        aboutViewModel = ViewModelProvider(viewModelStore, viewModelProvider)
            .get(AboutViewModel::class.java)

        with(aboutViewModel) {
            with(viewState) {
                val lifecycleOwner = viewLifecycleOwner
                // Collection is tied to viewLifecycleOwner and RESUMED: it stops on pause, starts
                // again on resume and ends with the view. collectLatest cancels handling of an
                // older state once a newer one arrives.
                lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.repeatOnLifecycle(
                        Lifecycle.State.RESUMED
                    ) { collectLatest { processViewState(it) } }
                }
            }

            with(effect) {
                val lifecycleOwner = viewLifecycleOwner
                // Effects are collected the same way, so an effect emitted while the screen is not
                // resumed is not handled by this collector.
                lifecycleOwner.lifecycleScope.launch {
                    lifecycleOwner.repeatOnLifecycle(
                        Lifecycle.State.RESUMED
                    ) { collectLatest { processViewEffect(it) } }
                }
            }
        }
    }

    private fun openDebugSettings() {
        pageController.openSettings(routerFragment, null, true)
    }

    private fun openUrl(url: String?) {
        pageController.launchExternalWebViewer(activity, url)
    }

    @SuppressLint("SetTextI18n")
    private fun processInitialState(state: AboutContract.State.ConfigurationState) {
        bindUrl(binding.llButtonFacebook, state.appConfiguration.aboutInfo.facebookUrl)
        bindUrl(binding.llButtonTwitter, state.appConfiguration.aboutInfo.twitterUrl)
        bindUrl(binding.llButtonInstagram, state.appConfiguration.aboutInfo.instagramUrl)
        bindUrl(binding.llButtonYoutube, state.appConfiguration.aboutInfo.youtubeUrl)

        binding.llButtonPrivacyPolicy.setOnClickListener(privacyPolicyClick(state))
        binding.llButtonLegal.setOnClickListener(legalClick(state))

        // The online-view button is filled in only when its location is About; otherwise the whole
        // button row is hidden.
        if (state.appConfiguration.oemParams.onlineViewParams.location ==
            AppConfiguration.OnlineViewLocation.About
        ) {
            binding.root.findViewById<TextView>(R.id.button_online_view_text)
                ?.text = state.appConfiguration.oemParams.onlineViewParams.onlineViewTitle
            // bindUrl still hides this button when the online-view URL is null or empty.
            bindUrl(
                binding.root.findViewById(R.id.button_online_view),
                state.appConfiguration.oemParams.onlineViewParams.onlineViewUrl
            )
        } else {
            binding.llButtonOnlineView?.visibility = View.GONE
        }

        // The text is the localized version label, a space, then state.version; for a version of
        // 3.1 it reads as that label followed by " 3.1".
        binding.tvVersion.text = "${getString(R.string.pref_version)} ${state.version}"
    }

    /**
     * The listener captures this state, so a click reports the privacy URL from the most recently
     * processed configuration state.
     */
    private fun privacyPolicyClick(
        state: AboutContract.State.ConfigurationState
    ) = View.OnClickListener {
        aboutViewModel.setAction(
            AboutContract.Action.OnUrlItemClicked(
                state.appConfiguration.aboutInfo.privacyPolicyUrl
            )
        )
    }

    private fun legalClick(state: AboutContract.State.ConfigurationState) =
        View.OnClickListener {
            aboutViewModel.setAction(
                AboutContract.Action.OnUrlItemClicked(
                    state.appConfiguration.aboutInfo.legalUrl
                )
            )
        }

    /**
     * The View parameter is unused; it exists so the method fits OnClickListener as a method
     * reference.
     */
    fun backClick(v: View) {
        routerFragment?.handleBack()
    }

    fun versionClick(v: View) {
        aboutViewModel.setAction(AboutContract.Action.OnVersionClicked)
    }

    // Shows the view and opens the url on click, or hides it when there is no url
    private fun bindUrl(view: View?, url: String?) {
        // A null view is left alone: it is neither hidden nor given a listener.
        view?.let {
            if (url.isNullOrEmpty()) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                it.setOnClickListener {
                    aboutViewModel.setAction(AboutContract.Action.OnUrlItemClicked(url))
                }
            }
        }
    }

    internal fun processViewState(state: AboutContract.State) {
        // States other than ConfigurationState cause no UI change.
        when (state) {
            is AboutContract.State.ConfigurationState -> processInitialState(state)
            else -> Unit
        }
    }

    internal fun processViewEffect(effect: AboutContract.Effect) {
        when (effect) {
            // Opens settings through the page controller, passing the router fragment, null and
            // true.
            AboutContract.Effect.OpenDebugSettings -> openDebugSettings()
            is AboutContract.Effect.OpenUrl -> openUrl(effect.url)
        }
    }

    companion object {
        fun newInstance() = AboutFragment()
    }
}
