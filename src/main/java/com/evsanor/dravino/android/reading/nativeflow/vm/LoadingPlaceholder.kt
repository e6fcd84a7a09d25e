/*
 * Loading variant reporting its own fixed type and item id, -5.
 */
package com.evsanor.dravino.android.reading.nativeflow.vm

class LoadingPlaceholder : Loading() {
    override val type
        get() = -5

    override val itemId
        get() = -5L
}
