/*
 * Maps three preset line heights to fixed multipliers and maps those exact multipliers back to the
 * presets.
 */
package com.evsanor.dravino.android.core.reader.books

enum class BookLineHeight {
    SMALL,
    MEDIUM,
    LARGE;

    val value: Float
        get() = when (this) {
            SMALL -> 0.9f
            MEDIUM -> 1.0f
            LARGE -> 1.3f
        }

    companion object {
        /**
         * Matching uses exact float equality, so only 0.9f, 1.0f and 1.3f are accepted; any nearby
         * value such as 0.95f throws.
         */
        fun fromValue(value: Float): BookLineHeight =
            when (value) {
                0.9f -> SMALL
                1.0f -> MEDIUM
                1.3f -> LARGE
                else -> throw IllegalStateException("Unsupported value - $value")
            }
    }
}
