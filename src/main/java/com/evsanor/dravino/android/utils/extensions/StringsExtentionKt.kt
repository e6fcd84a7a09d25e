/*
 * Small string helpers: an empty constant, a null-or-blank check, removal of a single occurrence
 * and prefix stripping.
 */
@file:JvmName("StringsExtentionKt")

package com.evsanor.dravino.android.utils.extensions

val String.Companion.EMPTY
    get() = ""

fun CharSequence?.isNotNullNorEmpty() = this != null && isNotBlank()

/**
 * Cuts out the first match found by indexOf; with no match the text comes back unchanged.
 */
fun CharSequence.removeLast(oldValue: String): String {
    val index = indexOf(oldValue)
    if (index == -1) return this.toString()
    return subSequence(0, index).toString() +
            subSequence(index + oldValue.length, length).toString()
}

fun String.removeStringHubPrefix(): String = if (contains("PR.Android."))
    this.substringAfter("PR.Android.")
else
    this
