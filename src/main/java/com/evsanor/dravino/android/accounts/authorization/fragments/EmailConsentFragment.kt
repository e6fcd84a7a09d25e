/*
 * Shows a dialog that asks the user to opt in to two kinds of email, a news digest and offers and
 * promotions, and sends each switch change to EmailConsentViewModel. onAttach injects the
 * dependencies. onCreateView then builds the layout in code and stores the two switches, which it
 * finds by id. onViewCreated collects the view model's state while the view is resumed and writes
 * each emitted value back onto the matching switch. Continue dismisses the dialog with a positive
 * result and notifies the target fragment if it implements Listener.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.view.LinearViewBuilder
import javax.inject.Inject
import kotlinx.coroutines.launch

class EmailConsentFragment : BaseDialogFragment() {
    /**
     * The factory lambda runs only on the first access, so viewModel must not be read before
     * onAttach has injected viewModelProvider.
     */
    private val viewModel: EmailConsentViewModel by viewModels { viewModelProvider }
    /**
     * Both switch fields are null until createView has looked them up, which is why the collector
     * reaches them only through safe calls.
     */
    private var offerCompoundButton: CompoundButton? = null
    private var newsCompoundButton: CompoundButton? = null

    /**
     * Held in a field rather than created inline so that the collector can detach this same
     * instance and then attach it again.
     */
    private val offerCompoundButtonListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.onOptionSelected(EmailConsentViewModel.ConsentOption.PROMO, isChecked)
    }

    /**
     * Sends user toggles of the news switch to the view model as the NEWS option.
     */
    private val newsCompoundButtonListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        viewModel.onOptionSelected(EmailConsentViewModel.ConsentOption.NEWS, isChecked)
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var appConfiguration: AppConfiguration

    /**
     * Injection must come before onCreateView, because createView reads appConfiguration and the
     * view model factory depends on viewModelProvider.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View {
        val context = requireContext()

        // The built view is sized to fill its parent in both directions.
        return createView(context).also {
            it.layoutParams =
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val viewStateFlow = viewModel.viewStateFlow
        val lifecycleOwner = viewLifecycleOwner

        lifecycleOwner.lifecycleScope.launch {
            // Collection starts each time the view lifecycle reaches RESUMED and is cancelled when
            // it falls below that state, so the flow is collected again on every resume.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each emission is destructured into the option it refers to and the checked value
                // to apply.
                viewStateFlow.collect { (consentOption, isChecked) ->
                    // Restore the switch state without re-triggering its listener
                    when (consentOption) {
                        EmailConsentViewModel.ConsentOption.NEWS -> {
                            newsCompoundButton?.let {
                                it.setOnCheckedChangeListener(null)
                                it.isChecked = isChecked
                                // Attaching the same listener again means later taps by the user
                                // still reach the view model.
                                it.setOnCheckedChangeListener(newsCompoundButtonListener)
                            }
                        }

                        EmailConsentViewModel.ConsentOption.PROMO -> {
                            offerCompoundButton?.let {
                                it.setOnCheckedChangeListener(null)
                                it.isChecked = isChecked
                                it.setOnCheckedChangeListener(offerCompoundButtonListener)
                            }
                        }

                        else -> Unit
                    }
                    Toast.makeText(
                        activity,
                        ServiceLocator
                            .getInstance()
                            .context
                            .getString(com.evsanor.dravino.android.R.string.error_network_error),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Chains an image, a title, body text, two switch rows and a Continue button through
     * LinearViewBuilder. Each switch row gets a fixed id so the built view can be searched for it
     * afterwards.
     */
    private fun createView(
        context: Context
    ): View {
        // Chooses one color for the image, title, text and both switch rows: colorOnSecondary when
        // appMode is the smart edition, otherwise colorOnPrimary. The button gets no color
        // argument.
        val iconColor = if (appConfiguration.appMode.isSmartEdition) {
            context.getColor(R.color.colorOnSecondary)
        } else {
            context.getColor(R.color.colorOnPrimary)
        }
        return LinearViewBuilder(context)
            .addImage(
                R.drawable.email_optin,
                0,
                marginTop = GlobalConfiguration.getDimensionSize(20),
                color = iconColor
            )
            .addTitle(
                R.string.stay_up_to_date,
                0,
                marginTop = GlobalConfiguration.getDimensionSize(10),
                color = iconColor
            )
            .addText(
                R.string.get_latest_news_updates_and_new_issue_alerts,
                0,
                marginTop = GlobalConfiguration.getDimensionSize(30),
                color = iconColor,
                marginStart = GlobalConfiguration.getDimensionSize(35),
                marginEnd = GlobalConfiguration.getDimensionSize(35)
            )
            .addCheckBox(
                title = context.resources.getString(R.string.news_digest),
                description = context.resources.getString(R.string.news_digest_description),
                0,
                marginTop = GlobalConfiguration.getDimensionSize(12),
                compoundButtonOnCheckedChange = newsCompoundButtonListener,
                id = R.id.email_consent_news_switch,
                color = iconColor
            )
            .addCheckBox(
                title = context.resources.getString(R.string.offers_and_promotions),
                description = String.format(
                    context.resources.getString(R.string.offers_and_promotions_description),
                    context.resources.getString(R.string.app_name)
                ),
                0,
                marginTop = GlobalConfiguration.getDimensionSize(30),
                compoundButtonOnCheckedChange = offerCompoundButtonListener,
                id = R.id.email_consent_offers_and_promo_switch,
                color = iconColor
            )
            .addButton(
                labelId = R.string.onboarding_continue,
                0,
                marginTop = GlobalConfiguration.getDimensionSize(2),
                { onContinueClicked() },
                id = R.id.btn_yes
            )
            .build().also { view ->
                this.newsCompoundButton =
                    view.findViewById(R.id.email_consent_news_switch)
                // These lookups depend on the ids passed to addCheckBox above. If the ids differ,
                // the fields stay null and the collector's updates are silently skipped.
                this.offerCompoundButton =
                    view.findViewById(R.id.email_consent_offers_and_promo_switch)
                // The view's content is centered vertically, and banner_bg is set as its
                // background.
                view.gravity = Gravity.CENTER_VERTICAL
                view.background = context.getDrawable(R.drawable.banner_bg)
            }
    }

    /**
     * The dialog is dismissed first, and then the target fragment is told. If targetBaseFragment
     * does not implement Listener, the cast yields null and no callback happens.
     */
    private fun onContinueClicked() {
        dismissWithResult(DialogInterface.BUTTON_POSITIVE, null)
        ((targetBaseFragment as? Listener))
            ?.onEmailSubmitted()
    }

    /**
     * Implemented by the target fragment to learn that the user pressed Continue.
     */
    interface Listener {
        fun onEmailSubmitted()
    }

    companion object {
        /**
         * Takes no arguments; all state comes from injection and the view model.
         */
        fun newInstance() = EmailConsentFragment()
    }
}
