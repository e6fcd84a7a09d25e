package com.evsanor.dravino.android.radio.player.tts

internal class StringTokens(string: String) {
    /// The amount of commas in the original string.
    val commas: Int

    /// The amount of dots in the original string.
    val dots: Int

    /// The amount of dashes in the original string.
    val dashes: Int

    /// The words of the string. Commas, dots, etc, have been removed.
    val words: List<String>

    init {
        var count = 0
        // These count raw characters, so "3.5" adds a dot and "e-mail" adds a dash.
        for (i in 0 until string.length) {
            if (string[i] == ',') {
                count++
            }
        }
        this.commas = count

        count = 0
        for (i in 0 until string.length) {
            if (string[i] == '.') {
                count++
            }
        }
        this.dots = count

        count = 0
        for (i in 0 until string.length) {
            if (string[i] == '-') {
                count++
            }
        }
        this.dashes = count

        // Removes all of the following tokens in all freaking ways.
        var newText = string.replace(", ", " ")
            .replace(". ", " ")
            .replace(".\n", " ")
            .replace("\u201C", " ")
            .replace("\u201D", " ")
            .replace("\"", " ")
            .replace(".\t", " ")
            .replace("- ", " ")
            .replace("/", " ")
            .replace("\\", " ")

        // "Hi, there." gives ["Hi", "there."]. Leading whitespace or an empty string yields an
        // empty first word.
        this.words = newText.split("\\s+".toRegex())
    }
}
