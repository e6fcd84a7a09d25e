/*
 * Playback paces as percentages of normal speed; FAST is 1.5x.
 */
package com.evsanor.dravino.android.radio.player.tts

internal enum class Pace(val value: Int) {
    SLOW(50),
    REGULAR(100),
    FAST(150),
    THE_FASTEST(200)
}
