/*
 * Describes a list item with a fixed title and a subtitle that depends on a Context.
 */
package com.evsanor.dravino.android.reading.nativeflow.navigationmenu.model

import android.content.Context

interface CommonSeeAllListItem {
    val title: String
    fun getSubTitle(context: Context): String
}
