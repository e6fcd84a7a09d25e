/*
 * Sealed set of inputs a view can send, so a when-expression over them must cover every case.
 */
package com.evsanor.dravino.android.radio.v2.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner

sealed interface ViewAction {
    class Init(val lifecycleOwner: LifecycleOwner, val args: Bundle) : ViewAction
    /**
     * Signals without data are singleton objects, while those carrying data are classes.
     */
    object LicensePurchased : ViewAction
    object ClearMediaSession : ViewAction
    class InitPdfController(val cid: String, val date: String) : ViewAction
    class SendCommand(val command: String) : ViewAction
}
