/*
 * Shows a popup under a translation badge with the target language, an auto-translation on/off
 * switch for the source-to-target pair, and a disclaimer link. The init block inflates the layout,
 * sizes the window to fit the usable screen and finds the child views, so bind must be called to
 * fill text and wire click handlers before showAtLocation displays it. Switch changes go to the
 * auto-translation repository from ServiceLocator. When the limit is reached, the switch is
 * flipped back, and isRevertingSwitch keeps that flip from reaching the repository.
 */
package com.evsanor.dravino.android.core.translation

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.toGone
import com.evsanor.dravino.android.reading.nativeflow.TranslationBadgeView
import com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate.AutoTranslateAlertDialogBuilder
import com.evsanor.dravino.android.view.utils.getTitleWithArrow

class TranslatedPopup(context: Context) : PopupWindow(context) {

    private val translatedIntoContainer: View
    private val translatedIntoLanguageTextView: AppCompatTextView

    private val translatedFromToContainer: View
    private val translatedFromToTextView: AppCompatTextView
    private val translatedFromToSwitch: SwitchCompat

    private val disclaimer: View

    /**
     * True only while the switch listener sets the switch back itself, so the nested change
     * callback returns at once instead of enabling or removing a pair.
     */
    private var isRevertingSwitch = false


    /**
     * Only showTranslationLanguageDialog is abstract, so a lambda listener leaves openSettings as
     * a no-op and the limit dialog's settings button then just closes the popup.
     */
    fun interface Listener {
        fun showTranslationLanguageDialog()
        fun openSettings() {}
    }

    /**
     * Enabling only stores the pair. Disabling first logs the removal (target ISO code before
     * source) and then removes a pair built from the two ISO codes.
     */
    private fun enableAutoTranslation(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        enable: Boolean,
    ) {
        val translationController =
            ServiceLocator.getInstance().translationController.autoTranslationRepository

        val analyticsTracker = ServiceLocator.getInstance().analyticsTracker

        if (enable) {
            translationController.setAutoTranslatePair(source, translate)
        } else {
            analyticsTracker.PR_Auto_Translation_Pair_Remove(
                translate.name2ISO,
                source.name2ISO,
                flowType,
            )
            translationController.removeAutoTranslatePair(
                AutoTranslationLanguagePair(
                    from = source.name2ISO,
                    to = translate.name2ISO,
                )
            )
        }
    }

    private fun isAutoTranslationEnabled(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation?,
        type: AutoTranslationType,
    ): Boolean {
        return ServiceLocator.getInstance().translationController.autoTranslationRepository.isAutoTranslationEnabled(
            source, translate, type
        )
    }

    private fun isAutoTranslationFeatureEnabled(): Boolean {
        return ServiceLocator.getInstance().translationController.autoTranslationRepository.isAutoTranslationFeatureEnabled()
    }

    /**
     * Asks the repository whether the source language has reached its auto-translate limit;
     * checked only when the switch is turned on.
     */
    private fun isLimitReached(source: TranslationLanguages.Translation): Boolean {
        return ServiceLocator.getInstance().translationController.autoTranslationRepository.reachAutoTranslateLimit(
            source
        )
    }

    /**
     * Runs on contentView so context is the popup content's context, which the alert dialog is
     * built from.
     */
    private fun openDisclaimerDialog() = with(contentView) {
        ServiceLocator.getInstance().userNotification.createAlertDialog(
            context,
            R.style.Theme_Dravino_Info_Dialog_Alert,
            context.getString(R.string.translation_disclaimer_title),
            context.getString(R.string.translation_disclaimer)
        ).show()
    }

    fun bind(
        source: TranslationLanguages.Translation,
        translate: TranslationLanguages.Translation?,
        type: AutoTranslationType,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,

        isAutoTranslationMode: Boolean,
        listener: Listener,
    ) = with(contentView) {

        // The from-to row shows only when the feature is enabled and the caller is in
        // auto-translation mode; otherwise it takes no space.
        translatedFromToContainer.visibility =
            if (isAutoTranslationFeatureEnabled() && isAutoTranslationMode) View.VISIBLE else View.GONE
        translatedIntoLanguageTextView.text = translate?.displayName
        translatedFromToTextView.text = context.getTitleWithArrow(
            context.getString(
                R.string.translated_popup_auto_translate_from_to,
                source.displayName,
                translate?.displayName
            ), R.color.colorOnSecondary
        )
        // Set before this call attaches its listener, so a first bind writes nothing to the
        // repository; on a repeated bind the listener from the earlier bind is still attached when
        // this runs.
        translatedFromToSwitch.isChecked = isAutoTranslationEnabled(source, translate, type)

        translatedIntoContainer.setOnClickListener {
            listener.showTranslationLanguageDialog()
            dismiss()
        }

        if (translate != null) {
            // Gets its pair from this bind call; each call replaces the previous listener.
            translatedFromToSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
                if (isRevertingSwitch) return@setOnCheckedChangeListener

                // Only turning the switch on is limited; turning it off always reaches
                // enableAutoTranslation.
                if (isChecked && isLimitReached(source)) {
                    AutoTranslateAlertDialogBuilder().show(
                        context,
                        AutoTranslateAlertDialogBuilder.Content(source, translate),
                        type.toFlowType(),
                        object : AutoTranslateAlertDialogBuilder.Listener {
                            // Nothing to do on continue, since the switch has already been set
                            // back below.
                            override fun onContinue() = Unit

                            override fun onSettingsClicked() {
                                listener.openSettings()
                                dismiss()
                            }
                        })
                    // Setting isChecked calls this listener again synchronously, so the flag must
                    // be raised before and cleared after; for example, an on attempt at the limit
                    // sets the switch to off and ignores that nested call.
                    isRevertingSwitch = true
                    translatedFromToSwitch.isChecked = !isChecked
                    isRevertingSwitch = false
                    return@setOnCheckedChangeListener
                }
                enableAutoTranslation(source, translate, flowType, isChecked)

            }
        } else {
            // Without a target language there is no pair to save, so the switch is hidden and gets
            // no listener.
            translatedFromToSwitch.toGone()
        }

        // The dialog uses the content view's context, so it still shows after the popup is
        // dismissed.
        disclaimer.setOnClickListener {
            openDisclaimerDialog()
            dismiss()
        }
    }

    fun showAtLocation(translationBadgeView: TranslationBadgeView) {

        translationBadgeView.getLocationOnScreen(IntArray(2))
        // The badge only anchors the window; placement is bottom-centered with a 144-unit offset
        // from the bottom edge.
        showAtLocation(
            translationBadgeView,
            Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL,
            0,
            GlobalConfiguration.getDimensionSize(144)

        )
    }

    init {

        // Inflated without a parent, so the window size is set below rather than read from the
        // layout root.
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_translated, null)
        val point = GlobalConfiguration.getAppUsableScreenSize(context)

        // Each dimension is capped by the usable screen size; for example, a 360 px width on a 320
        // px wide screen gives 320.
        width = context.resources.getDimension(R.dimen.translated_popup_width).toInt()
            .coerceAtMost(point.x)
        height = context.resources.getDimension(R.dimen.translated_popup_height).toInt()
            .coerceAtMost(point.y)
        // Focusable together with a non-null background lets outside touches and back dismiss the
        // popup; transparency leaves the layout's own background visible.
        isFocusable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        translatedIntoContainer = contentView.findViewById(R.id.translated_into_container)
        translatedIntoLanguageTextView =
            contentView.findViewById(R.id.translated_into_language_text_view)
        translatedFromToContainer = contentView.findViewById(R.id.auto_translate_container)
        translatedFromToTextView =
            contentView.findViewById(R.id.auto_translate_from_to_text_view)
        translatedFromToSwitch = contentView.findViewById(R.id.auto_translate_switch)
        disclaimer = contentView.findViewById(R.id.disclaimer_text_view)
    }

    /**
     * Picks the flow type passed to the limit dialog; bind's flowType parameter is used only for
     * the removal event.
     */
    private fun AutoTranslationType.toFlowType(): AnalyticsTracker.AutoTranslationPairFlowType {
        return when (this) {
            AutoTranslationType.TEXT_VIEW -> AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ISSUE
            AutoTranslationType.ARTICLE_DETAILS -> AnalyticsTracker.AutoTranslationPairFlowType.DOWNLOADED_ARTICLE

        }
    }
}
