/*
 * Context helpers that look up resources by name and resolve theme attributes to colors or
 * resource ids, each falling back to a default.
 */
@file:JvmName("ContextUtilsKt")

package com.evsanor.dravino.android.utils.ui

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import timber.log.Timber
fun Context.getResourceId(id: String, type: String): Int {
    return try {
        val resourceId = resources.getIdentifier(id, type, packageName)
        // getIdentifier returns 0 when nothing matches; that case, and any thrown exception (which
        // is logged), both become -1.
        resourceId.takeIf { it != 0 } ?: -1
    } catch (e: java.lang.Exception) {
        Timber.e(e)
        -1
    }
}


@ColorInt
fun Context.resolveAttributeColor(@AttrRes attr: Int): Int {
    val ta = this.theme.obtainStyledAttributes(intArrayOf(attr))
    // The typed array is recycled in finally even if getColor throws; an unset attribute gives 0.
    try {
        return ta.getColor(0, 0)
    } finally {
        ta.recycle()
    }
}

fun Context.resolveAttributeResourceId(@AttrRes attrId: Int, fallbackResId: Int): Int{
    val typedValue = TypedValue()
    val result = this.theme.resolveAttribute(attrId, typedValue, true)
    return if (result)
        typedValue.resourceId
    else
        fallbackResId
}
