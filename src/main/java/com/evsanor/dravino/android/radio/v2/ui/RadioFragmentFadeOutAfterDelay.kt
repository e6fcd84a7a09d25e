/*
 * Waits two seconds, then switches to the main dispatcher to start the fade-out on the view.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun RadioFragment.fadeOutAfterDelay(view: View) {
    // If the calling coroutine is cancelled during this wait, the fade never runs.
    delay(2000)
    withContext(Dispatchers.Main) {
        fadeOut(view)
    }
}
