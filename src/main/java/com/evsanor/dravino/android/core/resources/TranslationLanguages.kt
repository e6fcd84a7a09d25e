/*
 * Parses a translation configuration JSON into a collator-sorted list and a code-keyed map of
 * languages, each with the codes it can be translated into. get lazily turns those codes into
 * Translation objects, reusing configured entries and creating display-only ones for unknown
 * codes, and caches the list on the entry. Translation equality depends only on the language code,
 * and the de-duplication in getDisplayTranslations and GroupTranslation relies on that. The
 * enabled flag lives in a private SharedPreferences file named "translation".
 */
package com.evsanor.dravino.android.core.resources

import com.google.gson.JsonObject
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import timber.log.Timber
import java.io.Serializable
import java.util.Locale

class TranslationLanguages(translationObject: JsonObject) {

    private val items = mutableListOf<Translation>()
    private val languageMappings = LinkedHashMap<String, Translation>()
    private val preferences = ServiceLocator.getInstance().context.getSharedPreferences("translation", 0)

    init {
        // Expects an "enable" boolean and a "languages" object mapping each code to a "name" and a
        // "pairs" array; a missing or mistyped field stops parsing with a log entry, and entries
        // added so far stay unsorted.
        try {
            // A false flag forces the stored setting off; a true flag leaves the user's stored
            // choice unchanged.
            if (!translationObject.getAsJsonPrimitive("enable").asBoolean) {
                preferences.edit().putBoolean("enabled", false).apply()
            }

            for ((name2ISO, value) in translationObject.getAsJsonObject("languages").entrySet()) {
                val langObj = value.asJsonObject
                val pairList = langObj.getAsJsonArray("pairs").map { it.asString }
                val displayName = langObj.get("name").asString

                val translation = Translation(name2ISO, displayName, pairList)
                items.add(translation)
                languageMappings[translation.name2ISO] = translation
            }

            items.sort()

        } catch (t: Exception) {
            Timber.e(t)
        }


    }


    /**
     * Reads false when nothing has been stored yet.
     */
    var isEnabled: Boolean
        get() {
            return preferences.getBoolean("enabled", false)
        }
        set(value) {
            preferences.edit().putBoolean("enabled", value).apply()
        }

    /**
     * Replaces each configured name with the default locale's name for the code, first letter
     * capitalized, e.g. "de" becomes "German" in English and "Allemand" in French; the list is not
     * re-sorted.
     */
    fun applyCurrentLocale() {
        items.forEach {
            val displayName = Locale.forLanguageTag(it.name2ISO).getDisplayName(Locale.getDefault())
            it.displayName = displayName.substring(0, 1).uppercase(Locale.ROOT) + displayName.substring(1)
            languageMappings[it.name2ISO] = it
        }
    }

    /**
     * Returns null for an unknown or null code; the pair list is built once, because
     * availableTranslations stays non-null afterwards.
     */
    operator fun get(iso: String?): Translation? {
        return languageMappings[iso]?.also {
            if (it.availableTranslations == null) {
                it.availableTranslations = it.availableTranslationCodes?.map {
                    // Codes without a configured entry get a display-only Translation, with "zt"
                    // named from a string resource and others from Locale in the default locale.
                    languageMappings[it] ?: Translation(it, if (it == "zt")
                        ServiceLocator.getInstance().context.getString(R.string.languages_zt) else Locale(it).displayName)
                }?.toMutableList()?.also {
                    it.sort()
                }
            }
        }
    }

    /**
     * Equality and hashing use only name2ISO, so two entries with the same code but different
     * names count as duplicates.
     */
    open class Translation(var name2ISO: String, var displayName: String) : Serializable {

        constructor(code: String, name: String, pairList: List<String>) : this(code, name) {
            this.availableTranslationCodes = pairList
        }

        var availableTranslationCodes: List<String>? = null

        var availableTranslations: MutableList<Translation>? = null

        override fun equals(other: Any?): Boolean {
            return other is Translation && other.name2ISO == this.name2ISO
        }

        override fun hashCode(): Int {
            return name2ISO.hashCode()
        }

        /**
         * Orders original first, then the last-used language, then the sorted pairs; distinct
         * keeps first occurrences, so with original English, last-used "de" and pairs French,
         * German, Spanish the result is English, German, French, Spanish.
         */
        fun getDisplayTranslations(original: Translation?): List<Translation> {
            val lastTranslationLanguage = ServiceLocator.getInstance().userSettings.lastUsedTranslationLanguageIso()
            val result = mutableListOf<Translation>()
            availableTranslations?.let {
                result.addAll(it)
                it.find { it.name2ISO.lowercase(Locale.ROOT) == lastTranslationLanguage.lowercase(Locale.ROOT) }?.let {
                    result.add(0, it)
                }
            }

            original?.let { result.add(0, it) }
            return result.distinct()
        }
    }

    /**
     * Skips the first translation in set iteration order and merges the pair lists of the rest,
     * deduplicated by code and sorted; entries whose list was never built through get contribute
     * nothing.
     */
    class GroupTranslation(translations: Set<Translation>) : Translation("", "") {
        init {
            val list = translations.drop(1).flatMap { it.availableTranslations ?: emptyList() }.distinct().toMutableList()
            list.sort()
            availableTranslations = list
        }
    }
}
