/*
 * A selectable page range whose end defaults to its start page.
 */
package com.evsanor.dravino.android.core.layout

data class Section(
    val startPage: Page,
    var endPage: Page = startPage,
    var isSelected: Boolean = false
)
