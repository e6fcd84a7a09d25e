package com.evsanor.dravino.android.reading.nativeflow

import com.evsanor.dravino.android.core.resources.TranslationLanguages

/**
 * Contract for views that can apply a translation and report which language they show.
 */
interface TranslatableView {
    fun translate(translation: TranslationLanguages.Translation)
    val translatedLanguageIso: String?
}
