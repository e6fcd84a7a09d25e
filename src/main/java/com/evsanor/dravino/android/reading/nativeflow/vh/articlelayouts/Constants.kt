/*
 * Holds one shared default, a maximum line count of four.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh.articlelayouts

internal class Constants {
    companion object {
        const val DEFAULT_MAX_LINES = 4
    }
}
