/*
 * Loading variant reporting its own fixed type and item id, -3.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

class LoadingFullscreen : Loading() {
    override val type: Int
        get() = -3

    override val itemId: Long
        get() = -3L
}
