/*
 * Broadcast receiver that calls the given callback when the system sends
 * ACTION_AUDIO_BECOMING_NOISY, such as when headphones are unplugged. It ignores other intents and
 * a null intent.
 */
package com.evsanor.dravino.android.radio.v2.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager

class HeadsetConnectionReceiver(
    private val onHeadsetDisconnected: () -> Unit,
) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == AudioManager.ACTION_AUDIO_BECOMING_NOISY) {
            onHeadsetDisconnected()
        }
    }
}
