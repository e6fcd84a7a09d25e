/*
 * Replaces each key's literal occurrences with its value, one key at a time in map iteration
 * order.
 */
@file:JvmName("StringFormatterKt")

package com.evsanor.dravino.android.utils.misc

fun formatString(pattern: String, values: Map<String, String>): String {
    var formattedString = pattern
    values.forEach { (key, value) ->
        formattedString = formattedString.replace(key, value)
    }
    return formattedString
}
