package com.evsanor.dravino.android.core

import android.content.Context

/**
 * Reads app resources for classes that hold no Context of their own, such as view models.
 */
class ResourcesManager(private val context: Context) {

    fun getString(id: Int): String = context.getString(id)

    fun getString(id: Int, vararg formatArgs: Any): String = context.getString(id, *formatArgs)

    fun getInteger(id: Int): Int = context.resources.getInteger(id)

    /** The id of the resource [name] of [type] ("string", "drawable", ...), 0 when there is none. */
    fun getResourceId(type: String, name: String): Int = context.resources.getIdentifier(name, type, context.packageName)
}
