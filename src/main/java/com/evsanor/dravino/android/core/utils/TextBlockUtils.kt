/*
 * Joins the texts of TextBlocks and skips null or empty ones, so no doubled separators appear;
 * "a", "", "b" gives "a,b".
 */
package com.evsanor.dravino.android.core.utils

import com.evsanor.dravino.android.core.layout.TextBlock

fun List<TextBlock>.joinWithComma(): String {
    return filter { !it.text.isNullOrEmpty() }
        .joinToString(",") { it.text ?: "" }
}

fun List<TextBlock>.joinWithNewLine(): String {
    return filter { !it.text.isNullOrEmpty() }
        .joinToString("\n") { it.text ?: "" }
}
