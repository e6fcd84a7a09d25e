/*
 * Defines a fixed list of five highlight colors as hex codes, exposed to Java under the
 * HighlightColorKt class name.
 */
@file:JvmName("HighlightColorKt")

package com.evsanor.dravino.android.publications.books.model

val highlightColors = listOf(
    HighlightColor("#FCCB4D"),
    HighlightColor("#A0EA9F"),
    HighlightColor("#66C2FF"),
    HighlightColor("#EB99FF"),
    HighlightColor("#FF7FD3")
)
