/*
 * An open ArrayList whose size and removeAt simply call the ArrayList versions.
 */
package com.evsanor.dravino.android.reading.nativeflow.model

open class PartialCollection<T>(initialCapacity: Int = 0) : ArrayList<T>(initialCapacity) {

    override val size: Int
        get() = super.size

    override fun removeAt(index: Int): T = super.removeAt(index)
}
