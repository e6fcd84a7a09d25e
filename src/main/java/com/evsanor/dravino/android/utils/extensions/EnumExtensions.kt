/*
 * Looks up an enum constant by its uppercased name, and returns null for null input.
 */
package com.evsanor.dravino.android.utils.extensions

import java.util.Locale

inline fun <reified T : Enum<T>> getEnumTypeValue(type: String?): T? {
    return if (type != null) {
        // Names with no matching constant throw IllegalArgumentException.
        enumValueOf<T>(type.uppercase(Locale.US))
    } else {
        null
    }
}
