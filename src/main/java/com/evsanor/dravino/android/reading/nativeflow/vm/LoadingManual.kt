/*
 * Loading variant reporting its own fixed type and item id, -4.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

class LoadingManual : Loading() {
    override val type: Int
        get() = -4

    override val itemId: Long
        get() = -4L
}
