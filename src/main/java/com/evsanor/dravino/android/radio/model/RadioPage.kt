/*
 * Holds one page's number, title and pixel size.
 */
package com.evsanor.dravino.android.radio.model

class RadioPage(
    val number: String,
    val title: String,
    val width: Int,
    val height: Int
)
