/*
 * Shows the auto-translation settings screen, with two checkboxes backed by the view model and one
 * row for each saved language pair, which the user can delete after confirming. initViews reads
 * the current settings, attaches listeners and then appends the pair rows to the options
 * container. The prompt checkbox and its label are disabled whenever auto-translation is off. When
 * the "translation_open" argument is true, the screen shows a toolbar whose back arrow goes
 * through routerFragment, and the background fits system windows. Injection happens in onAttach,
 * which must run before viewModel is first read.
 */
package com.evsanor.dravino.android.settings.ui.fragment.translate

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.translation.AutoTranslationLanguagePair
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.settings.R
import com.evsanor.dravino.android.settings.databinding.FragmentAutoTranslateSettingsBinding
import com.evsanor.dravino.android.settings.di.SettingsComponent
import com.evsanor.dravino.android.settings.ui.view.AutoTranslationPairSettingsView
import com.evsanor.dravino.android.view.utils.getTitleWithArrow
import java.util.Locale
import javax.inject.Inject

class AutoTranslateSettingsFragment : BaseBindingFragment<FragmentAutoTranslateSettingsBinding>() {

    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> FragmentAutoTranslateSettingsBinding = FragmentAutoTranslateSettingsBinding::inflate

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Read once, on first use. It is false when there are no arguments or the key is absent.
     */
    private val isFromArticle by lazy { arguments?.getBoolean("translation_open") ?: false }

    /**
     * The factory comes from the injected field, so reading viewModel before onAttach's injection
     * would fail on the uninitialized lateinit.
     */
    private val viewModel: AutoTranslateSettingsViewModel by viewModels { viewModelProvider }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        SettingsComponent.component.inject(this)
    }

    override fun FragmentAutoTranslateSettingsBinding.initViews() {
        binding.backgroundView.fitsSystemWindows = isFromArticle

        val isAutoTranslationEnabled = viewModel.isAutoTranslationEnabledInSettings()
        // The stored value is set before the listener is attached, so restoring it does not call
        // enableAutoTranslation or write the setting back.
        binding.autoTranslateCheckBox.isChecked = isAutoTranslationEnabled
        binding.autoTranslateCheckBox.setOnCheckedChangeListener { _, isChecked ->
            enableAutoTranslation(isChecked)
        }

        binding.autoTranslatePromptCheckBox.isChecked = viewModel.canOfferAutoTranslation()
        binding.autoTranslatePromptCheckBox.setOnCheckedChangeListener { _, isChecked ->
            enableAutoTranslationPrompt(isChecked)
        }
        // Only the off case changes the prompt section here. When auto-translation is on, the
        // section keeps the enabled state from the layout.
        if (!isAutoTranslationEnabled)
            enablePromptSection(false)
        // Tapping the disclaimer opens its explanation in a dialog.
        binding.disclaimerTextView.setOnClickListener {
            showAlertDialog(
                getString(R.string.translation_disclaimer_title),
                getString(R.string.translation_disclaimer)
            )
        }

        addAutoTranslationPairList()

        if (isFromArticle) {
            binding.toolbar.isVisible = true
            binding.toolbar.setNavigationOnClickListener {
                routerFragment?.handleBack()
            }
        }
    }

    /**
     * Adds rows in the order the view model returns the pairs. An empty list leaves the container
     * unchanged.
     */
    private fun addAutoTranslationPairList() {
        viewModel.getAutoTranslationLanguagePairs().forEach { autoTranslationLanguagePair ->
            val autoTranslationPairView = getAutoTranslationPairView(
                binding.optionsContainer,
                autoTranslationLanguagePair
            )
            binding.optionsContainer.addView(autoTranslationPairView)
        }
    }

    /**
     * Saves the new value first, then enables or greys out the prompt section to match it.
     */
    private fun enableAutoTranslation(enable: Boolean) {
        viewModel.enableAutoTranslationInSetting(enable)
        enablePromptSection(enable)
    }

    /**
     * Checking the box records ALLOWED and unchecking records DENIED. The same flag is then passed
     * on to decide whether the offer may be shown again.
     */
    private fun enableAutoTranslationPrompt(enable: Boolean) {
        val action = if (enable)
            AnalyticsTracker.AutoTranslationPairPopUpAction.ALLOWED
        else
            AnalyticsTracker.AutoTranslationPairPopUpAction.DENIED
        viewModel.trackPairPopUpAction(action)
        viewModel.canOfferAutoTranslationAgain(enable)
    }

    private fun enablePromptSection(enable: Boolean) {
        binding.autoTranslatePromptTextView.isEnabled = enable
        binding.autoTranslatePromptCheckBox.isEnabled = enable
    }

    private fun getAutoTranslationPairView(
        container: ViewGroup,
        autoTranslationLanguagePair: AutoTranslationLanguagePair
    ): View {
        // Each row fills the container's width and wraps its height.
        return AutoTranslationPairSettingsView(requireContext())
            .apply {
                layoutParams = ConstraintLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // Inside apply, this is the row itself, so the delete dialog knows exactly which
                // view to remove.
                bind(autoTranslationLanguagePair) {
                    showDeletePairDialog(container, this, it)
                }
            }
    }

    private fun showDeletePairDialog(
        container: ViewGroup,
        pairView: View,
        autoTranslationLanguagePair: AutoTranslationLanguagePair
    ) {
        // Codes become names in the device's default locale. For example, with an English default
        // locale, "de" becomes "German".
        val fromTitle = Locale(autoTranslationLanguagePair.from).displayName
        val toTitle = Locale(autoTranslationLanguagePair.to).displayName
        AlertDialog.Builder(requireContext(), R.style.Theme_Dravino_Info_Dialog_Alert)
            .apply {
                setTitle(R.string.pref_auto_translate_delete_alert_title)
                setMessage(
                    getTitleWithArrow(
                        requireContext(),
                        getString(
                            R.string.pref_auto_translate_from_to_option,
                            fromTitle, toTitle
                        )
                    )
                )
                setPositiveButton(
                    getString(R.string.pref_auto_translate_delete_alert_positive_button),
                ) { dialog, _ ->
                    viewModel.trackAnalyticsPairRemove(
                        toTitle, fromTitle, AnalyticsTracker.AutoTranslationPairFlowType.SETTINGS
                    )
                    // The pair is removed from the stored settings before its row is removed from
                    // the container, so the list and the screen stay in step.
                    viewModel.removeAutoTranslatePair(autoTranslationLanguagePair)
                    container.removeView(pairView)
                    dialog.dismiss()
                }
                // Cancel only closes the dialog. Nothing is tracked or removed.
                setNegativeButton(
                    getString(R.string.pref_auto_translate_delete_alert_negative_button)
                ) { dialog, _ ->
                    dialog.dismiss()
                }
            }
            .create()
            .show()
    }

    companion object {
        const val TAG = "AutoTranslateSettingsFragment"

        /**
         * Arguments may be null, and in that case the screen behaves as if it was not opened from
         * an article.
         */
        fun newInstance(arguments: Bundle? = null) = AutoTranslateSettingsFragment()
            .also {
                it.arguments = arguments
            }
    }
}
