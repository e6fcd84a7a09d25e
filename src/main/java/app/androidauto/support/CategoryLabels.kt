/*
 * Maps Android Auto category ids to Spanish display labels, looking them up by a normalized form
 * so that case, surrounding spaces, Spanish accents and ñ don't matter.
 */
package app.androidauto.support

object CategoryLabels {
    val labels: Map<String, String> = mapOf(
        "audios-3-min" to "Audios 3 min",
        "playlist" to "Lista de reproducción",
        "home" to "Hoy",
    )

    fun labelFor(categoryId: String): String {
        // Unknown ids return the raw input, not the normalized form: " Playlist " finds its label,
        // while "News" stays "News".
        return labels[normalizeCategory(categoryId)] ?: categoryId
    }

    val categoryIds: List<String> = listOf("audios-3-min", "playlist", "home")

    fun normalizeCategory(category: String): String {
        return category.lowercase()
            .replace("á", "a")
            .replace("é", "e")
            .replace("í", "i")
            .replace("ó", "o")
            .replace("ú", "u")
            .replace("ñ", "n")
            .trim()
    }
}
