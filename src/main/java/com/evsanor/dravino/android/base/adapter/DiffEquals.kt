/*
 * Lets items compare identity and content against another object.
 */
package com.evsanor.dravino.android.base.adapter

interface DiffEquals {
    fun isItemSame(other: Any?): Boolean
    fun isContentSame(other: Any?): Boolean
}
