/*
 * Exposes the platform PendingIntent mutable and immutable flags as read-only properties.
 */
package com.evsanor.dravino.android.core.utils

import android.app.PendingIntent

object PendingIntentUtils {
    val mutableFlag: Int
        get() = PendingIntent.FLAG_MUTABLE

    val immutableFlag: Int
        get() {
            return PendingIntent.FLAG_IMMUTABLE
        }

}
