/*
 * Builds an audio file URL by appending the article id, a language suffix and ".mp3" to a base
 * URL.
 */
package com.evsanor.dravino.android.core

import java.util.Locale

object AudioUrl {

    fun create(baseAudioUrl: String, articleId: String, languageISO: String, original: String): String {
        // Example with languageISO "de": original "de" (compared ignoring case) gives "_de";
        // otherwise, with device country "AT", an available de_AT locale gives "$_de-AT", and
        // without one "$de_de".
        val moniker: String =
            if (original.equals(languageISO, ignoreCase = true)) {
                "_" + languageISO
            } else {
                val country = Locale.getDefault().country
                val supportedLocale = Locale.getAvailableLocales().firstOrNull {
                    it.toString() == languageISO + "_" + country
                }
                if (supportedLocale != null) {
                    "\$_$languageISO-$country"
                } else {
                    "\$${languageISO}_$languageISO"
                }
            }
        return baseAudioUrl + articleId + moniker + ".mp3"
    }

}
