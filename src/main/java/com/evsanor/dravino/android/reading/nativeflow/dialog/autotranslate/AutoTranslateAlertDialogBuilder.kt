/*
 * Shows a two-button alert that either offers to auto-translate one language into another or, when
 * the repository reports the source language's limit as reached, offers a route to settings
 * instead. show picks the Type once. It then builds the title, the message view and both button
 * label/action pairs from that one value, so every part of the dialog belongs to the same variant.
 * The check box in AutoTranslatePromptView is read only when a button is pressed. Its state goes
 * to onYesClicked or onNoClicked, which update the repository's offer-again flag. The PRESENTED
 * analytics event is logged before the dialog is created.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog.autotranslate

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.view.utils.getTitleWithArrow
import java.util.Locale

class AutoTranslateAlertDialogBuilder {

    fun show(
        context: Context,
        content: Content,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        listener: Listener
    ) {
        // The type is computed once and passed to every builder below. This keeps title, message
        // and buttons consistent even if the repository's limit state changes while the dialog is
        // open.
        val type = getAutoTranslatePromptViewType(content.sourceLocale)
        val title = getTitleWithArrow(context, getTitle(context, type, content))

        val view = getContentView(context, type, content)
        // Both buttons capture the same view instance, so their actions read the check box the
        // user actually sees.
        val positiveButton = getPositiveButton(context, type, content, view, flowType, listener)
        val negativeButton = getNegativeButton(context, type, content, view, flowType, listener)
        ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair_PopUp(
            AnalyticsTracker.AutoTranslationPairPopUpAction.PRESENTED
        )

        AlertDialog.Builder(context, R.style.Theme_Dravino_Info_Dialog_Alert)
            .setTitle(title)
            .setView(view)
            .setPositiveButton(positiveButton.first) { dialog, which ->
                positiveButton.second.invoke(dialog, which)
            }
            .setNegativeButton(negativeButton.first) { dialog, which ->
                negativeButton.second.invoke(dialog, which)
            }
            .create()
            .show()
    }

    /**
     * Returns LIMIT_REACHED exactly when the repository's reachAutoTranslateLimit is true for this
     * source language, otherwise GENERAL.
     */
    private fun getAutoTranslatePromptViewType(sourceLocale: TranslationLanguages.Translation): Type {
        return if (ServiceLocator.getInstance().translationController.autoTranslationRepository
                .reachAutoTranslateLimit(sourceLocale)
        ) {
            Type.LIMIT_REACHED
        } else {
            Type.GENERAL
        }
    }

    private fun getTitle(context: Context, type: Type, content: Content): String {
        return when (type) {
            Type.GENERAL -> {
                // The format arguments are filled in source-then-target order with Locale display
                // names built from name2ISO. For example, codes "fr" and "en" give "French" and
                // "English" when the default locale is English.
                context.getString(R.string.auto_translate_prompt_title_general).format(
                    Locale(content.sourceLocale.name2ISO).displayName,
                    Locale(content.translationLocale.name2ISO).displayName
                )
            }
            Type.LIMIT_REACHED -> {
                context.getString(R.string.auto_translate_prompt_title_limit_reached)
            }
        }
    }

    private fun getContentView(context: Context, type: Type, content: Content): AutoTranslatePromptView {
        return AutoTranslatePromptView(context).apply {
            // The message goes through getTitleWithArrow with colorOnSecondary before binding, so
            // the view gets the result of that call rather than the plain string.
            bind(getTitleWithArrow(context, getMessage(context, type, content), R.color.colorOnSecondary))
        }
    }

    private fun getMessage(context: Context, type: Type, content: Content): String {
        return when (type) {
            Type.GENERAL -> {
                context.getString(R.string.auto_translate_prompt_message_general).format(
                    Locale(content.sourceLocale.name2ISO).displayName,
                    Locale(content.translationLocale.name2ISO).displayName
                )
            }
            Type.LIMIT_REACHED -> {
                context.getString(R.string.auto_translate_prompt_message_limit_reached)
            }
        }
    }

    private fun getPositiveButton(
        context: Context,
        type: Type,
        content: Content,
        view: AutoTranslatePromptView,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        listener: Listener
    ): Pair<String, (DialogInterface, Int) -> Unit> {
        return when (type) {
            Type.GENERAL -> {


                val buttonTitle = context.getString(R.string.auto_translate_prompt_button_general_positive)
                // Logs acceptance with the target code before the source code, then stores the
                // pair and the offer flag. It notifies the listener before dismissing.
                val buttonAction = { dialog: DialogInterface, _: Int ->
                    ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair(
                        true,
                        content.translationLocale.name2ISO,
                        content.sourceLocale.name2ISO,
                        flowType
                    )
                    onYesClicked(content.sourceLocale, content.translationLocale, view.doNotShowAgain())
                    listener.onContinue()
                    dialog.dismiss()
                }

                Pair(buttonTitle, buttonAction)
            }
            // This button leads to settings, but it records the outcome through onNoClicked. No
            // pair is stored and no PR_Auto_Translation_Pair event is logged.
            Type.LIMIT_REACHED -> {
                val buttonTitle = context.getString(R.string.auto_translate_prompt_button_limit_reached_positive)
                val buttonAction = { dialog: DialogInterface, _: Int ->
                    onNoClicked(view.doNotShowAgain())
                    listener.onSettingsClicked()
                    dialog.dismiss()
                }
                Pair(buttonTitle, buttonAction)
            }
        }
    }

    private fun getNegativeButton(
        context: Context,
        type: Type,
        content: Content,
        view: AutoTranslatePromptView,
        flowType: AnalyticsTracker.AutoTranslationPairFlowType,
        listener: Listener
    ): Pair<String, (DialogInterface, Int) -> Unit> {
        return when (type) {
            Type.GENERAL -> {
                val buttonTitle = context.getString(R.string.auto_translate_prompt_button_general_negative)
                // The GENERAL decline logs false with the same argument order as the accept
                // button, then continues the flow just as acceptance does.
                val buttonAction = { dialog: DialogInterface, _: Int ->
                    ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair(
                        false,
                        content.translationLocale.name2ISO,
                        content.sourceLocale.name2ISO,
                        flowType
                    )
                    onNoClicked(view.doNotShowAgain())
                    listener.onContinue()
                    dialog.dismiss()
                }
                Pair(buttonTitle, buttonAction)
            }
            // In the limit variant, declining differs from the positive button only in calling
            // onContinue instead of onSettingsClicked.
            Type.LIMIT_REACHED -> {
                val buttonTitle = context.getString(R.string.auto_translate_prompt_button_limit_reached_negative)
                val buttonAction = { dialog: DialogInterface, _: Int ->
                    onNoClicked(view.doNotShowAgain())
                    listener.onContinue()
                    dialog.dismiss()
                }
                Pair(buttonTitle, buttonAction)
            }
        }
    }

    /**
     * The DENIED event is logged only when the box is checked. The offer-again flag is always the
     * inverse of the box: checked stores false, unchecked stores true.
     */
    internal fun onNoClicked(doNotShowAgain: Boolean) {
        if (doNotShowAgain) {
            ServiceLocator.getInstance().analyticsTracker.PR_Auto_Translation_Pair_PopUp(
                AnalyticsTracker.AutoTranslationPairPopUpAction.DENIED
            )
        }

        ServiceLocator.getInstance().translationController.autoTranslationRepository
            .canOfferAutoTranslationAgain(!doNotShowAgain)
    }

    /**
     * Stores the source/target pair, then sets the offer-again flag to the inverse of the box.
     * Unlike onNoClicked, it logs no DENIED event whatever the box state.
     */
    internal fun onYesClicked(
        source: TranslationLanguages.Translation,
        target: TranslationLanguages.Translation,
        doNotShowAgain: Boolean
    ) {
        ServiceLocator.getInstance().translationController.autoTranslationRepository.run {
            setAutoTranslatePair(source, target)
            canOfferAutoTranslationAgain(!doNotShowAgain)
        }
    }

    /**
     * As a fun interface it can be passed as a lambda that implements onContinue only.
     * onSettingsClicked then stays a no-op, and it is called only by the LIMIT_REACHED positive
     * button.
     */
    fun interface Listener {
        fun onContinue()

        fun onSettingsClicked() {}
    }

    /**
     * Language pair shown in the prompt. sourceLocale drives the limit check, and both locales are
     * stored by onYesClicked.
     */
    data class Content(val sourceLocale: TranslationLanguages.Translation, val translationLocale: TranslationLanguages.Translation)

    enum class Type {
        GENERAL,
        LIMIT_REACHED
    }
}
