/*
 * Pairs a source and target language code, written and parsed as "from-to".
 */
package com.evsanor.dravino.android.core.translation

data class AutoTranslationLanguagePair(val from: String, val to: String) {

    companion object {
        fun fromString(s: String): AutoTranslationLanguagePair? {
            val split = s.split('-')
            // Any other number of dashes, as in "zh-Hant-en" or "en", yields null.
            if (split.size == 2)
                return AutoTranslationLanguagePair(split[0], split[1])
            return null
        }
    }

    override fun toString(): String {
        return "$from-$to"
    }
}
