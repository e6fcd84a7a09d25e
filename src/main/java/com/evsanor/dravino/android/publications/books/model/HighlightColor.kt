/*
 * Wraps one color code string as a value with structural equality.
 */
package com.evsanor.dravino.android.publications.books.model

data class HighlightColor(val hexColorCode: String)
