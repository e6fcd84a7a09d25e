/*
 * Builds and shows a dialog listing target translation languages. The source language comes from
 * the library item, else the article, else the user's default locales. Callers chain the setters
 * and then call build(). build() re-enters itself asynchronously when it must first fetch the
 * translation config, or when it has no source language and must wait for the user's locale
 * settings. Both results are cached in the companion and reused by later builders. Pending
 * requests sit in compositeDisposable and are cleared when the dialog is dismissed.
 */
package com.evsanor.dravino.android.reading.nativeflow.dialog

import timber.log.Timber
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.widget.Toast

import androidx.annotation.StyleRes
import androidx.appcompat.app.AlertDialog

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.core.net.UserService
import com.evsanor.dravino.android.core.resources.TranslationLanguages
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

class TranslationLanguagesDialogBuilder(private val context: Context?, private val original: TranslationLanguages.Translation?) {

    private val compositeDisposable: CompositeDisposable = CompositeDisposable()
    private var onSelected: ((selected: TranslationLanguages.Translation) -> Unit)? = null
    private var article: Article? = null
    private var myLibraryItem: MyLibraryItem? = null
    private var mode: FlowMode? = null
    /**
     * NO_STYLE makes build() fall back to the default light dialog theme.
     */
    private var styleId = NO_STYLE
    /**
     * Set when build() had to wait for usedLanguages. The settings callback resets it and calls
     * build() again.
     */
    private var rebuildOnSettings = false

    companion object {
        private const val NO_STYLE = -1
        /**
         * Shared by all builders and filled by the first successful config load in build().
         */
        private var translationLanguages: TranslationLanguages? = null

        /**
         * Stays null until a settings request succeeds, so a failed request is retried on the next
         * call.
         */
        internal var usedLanguages: Set<String>? = null
    }

    private fun addBorderAndDividers(dialog: AlertDialog) {
        // Applied on show, which gives the list a 1px themed divider and the window the e-ink
        // bordered background.
        dialog.setOnShowListener {
            dialog.listView.divider = ColorDrawable(dialog.context.getColor(dialog.context.resolveAttributeResourceId(R.attr.colorDivider, R.color.colorDivider)))
            dialog.listView.dividerHeight = 1
            dialog.window?.setBackgroundDrawable(dialog.context.getDrawable(R.drawable.pageview_dialog_bg))
        }
    }

    private fun loadLanguageSettings() {
        if (usedLanguages == null) {
            compositeDisposable.add(UserService.userSettings()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ userSettings ->
                        val languages = mutableSetOf<String>()
                        val settings = userSettings.asJsonObject

                        if (settings.has("DefaultLocales")) {
                            // Keep only the language part of each locale, e.g. "en" of "en-US"
                            settings.getAsJsonArray("DefaultLocales")
                                    .forEach { language ->
                                        languages.add(language.asString.split("-")[0])
                                    }
                        } else {
                            // Without DefaultLocales, the user is treated as reading English only.
                            languages.add("en")
                        }

                        usedLanguages = languages
                        if (rebuildOnSettings) {
                            rebuildOnSettings = false
                            build()
                        }

                    }, { e ->
                        Timber.e(e)
                        // Only a builder that is waiting on the settings tells the user. Otherwise
                        // the failure is just logged.
                        if (rebuildOnSettings) Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show()
                    }))
        }
    }

    fun build() {
        val languages = translationLanguages
        if (languages == null) {
            // With no cached config, build() loads it, caches it and runs again. On failure,
            // nothing beyond the log happens and no dialog appears.
            compositeDisposable.add(ClientConfigService.loadClientConfig()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ config ->
                        translationLanguages = TranslationLanguages(config.asJsonObject.getAsJsonObject("translation"))
                        build()
                    }, { e ->
                        Timber.e(e)
                    }))

            return
        } else {
            languages.applyCurrentLocale()
            // Starts the settings request early, so usedLanguages may already be set when the
            // fallback branch needs it.
            loadLanguageSettings()
        }

        // The library item wins only in SmartFlow or TextView mode. For example, a TextView item
        // with languageIso "de" uses the "de" entry even when an article is also set.
        val translation = when {
            (mode == FlowMode.SmartFlow || mode == FlowMode.TextView) && myLibraryItem != null -> translationLanguages?.get(myLibraryItem!!.languageIso)
            article != null -> translationLanguages?.get(article!!.originalLanguageIso)
            else -> {
                // While usedLanguages is null, build() runs again once the settings arrive.
                if (usedLanguages == null) {
                    rebuildOnSettings = true
                    return
                }
                // Codes with no entry in translationLanguages are dropped. If none remain, the
                // user gets the unsupported-language toast and no dialog.
                val nonUniqueItems = usedLanguages?.mapNotNull { iso ->
                    translationLanguages?.get(iso)
                }

                nonUniqueItems?.toSet()?.let {
                    when {
                        it.isEmpty() -> {
                            Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show()
                            return
                        }
                        else -> TranslationLanguages.GroupTranslation(it)
                    }
                }
            }
        }

        // A null here means the library item's or the article's language had no entry.
        if (translation == null) {
            Toast.makeText(context, R.string.language_not_supported, Toast.LENGTH_LONG).show()
            return
        }

        val availableTranslations =  translation.getDisplayTranslations(original)
        val labels = availableTranslations.map { it.displayName }.toTypedArray()

        // Any style passed to setStyleId overrides the default
        // Theme_Dravino_Light_Dialog_NoActionBar.
        val alertBuilder = AlertDialog.Builder(context!!, if (styleId == NO_STYLE) R.style.Theme_Dravino_Light_Dialog_NoActionBar else styleId)

        alertBuilder.setTitle(R.string.translate)

        alertBuilder.setItems(labels) { di: DialogInterface, i: Int ->
            di.dismiss()

            val to = availableTranslations[i]

            // For the locale fallback, the source reported is the GroupTranslation's name2ISO.
            ServiceLocator.getInstance().analyticsTracker.PR_Translate(translation.name2ISO, to.name2ISO)

            val iso = to.name2ISO
            // Picking the original's own language is not saved as the last used one. The
            // comparison ignores case, and with no original every chosen code is saved.
            if (!iso.equals(original?.name2ISO ?: "", ignoreCase = true)) {
                ServiceLocator.getInstance().userSettings.setLastUsedTranslationLanguageIso(iso)
            }

            // Runs after the dialog is dismissed and the choice is recorded.
            onSelected?.invoke(to)
        }

        alertBuilder.setOnDismissListener {
            // Drops any config or settings request still pending for this builder once the dialog
            // closes.
            compositeDisposable.clear()
        }

        val dialog = alertBuilder.create()
        // Gives screen readers a description of the language list.
        dialog.listView.contentDescription = dialog.context.getString(R.string.translation_languages_dialog_list_view_content_description)

        if (ServiceLocator.getInstance().userSettings.isEinkMode) {
            addBorderAndDividers(dialog)
        }

        dialog.show()
    }

    fun setArticle(article: Article?): TranslationLanguagesDialogBuilder {
        this.article = article
        return this
    }

    fun setLibraryItem(item: MyLibraryItem?): TranslationLanguagesDialogBuilder {
        myLibraryItem = item
        return this
    }

    fun setListener(onSelected: (selected: TranslationLanguages.Translation) -> Unit): TranslationLanguagesDialogBuilder {
        this.onSelected = onSelected
        return this
    }

    fun setSmartFlowMode(mode: FlowMode?): TranslationLanguagesDialogBuilder {
        this.mode = mode
        return this
    }

    fun setStyleId(@StyleRes styleId: Int): TranslationLanguagesDialogBuilder {
        this.styleId = styleId
        return this
    }
}
