package com.evsanor.dravino.android.callback

/**
 * Implemented by the radio screen so that its host can pause what is being read aloud.
 */
interface RadioFragmentCallback {
    fun stopPlayback()
}
