/*
 * Wraps Android audio focus for playback and keeps at most one focus listener at a time. A request
 * first abandons any earlier listener. It then installs a new one that forwards each focus change
 * to the caller's AudioServiceListener and asks for lasting focus on the music stream. Abandoning
 * releases that listener and clears the field.
 */
package com.evsanor.dravino.android.radio.service

import android.content.Context
import android.media.AudioManager

class AudioServiceUtils {

    /**
     * Set by each request and cleared by abandon. AudioManager matches requests and releases by
     * this instance, so the same object has to be passed to abandonAudioFocus.
     */
    private var focusChangeListener: AudioManager.OnAudioFocusChangeListener? = null

    fun requestAudioFocus(context: Context, listener: AudioServiceListener?) {
        requestAudioFocusInternal(context, listener)
    }

    fun abandonAudioFocus(context: Context) {
        abandonAudioFocusInternal(context)
    }

    private fun requestAudioFocusInternal(context: Context, listener: AudioServiceListener?) {
        // The previous listener is released first so it does not stay registered with the system
        // once its reference is overwritten.
        if (focusChangeListener != null)
            abandonAudioFocus(context)
        focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
            listener?.onAudioFocusChange(focusChange)
        }
        // Must run after the field is assigned, because the request passes the new listener.
        requestAudioFocus(context)
    }

    private fun abandonAudioFocusInternal(context: Context) {
        focusChangeListener?.let {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            audioManager.abandonAudioFocus(focusChangeListener)
        }
        focusChangeListener = null
    }

    private fun requestAudioFocus(context: Context) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        audioManager.requestAudioFocus(
            focusChangeListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
    }

    interface AudioServiceListener {
        fun onAudioFocusChange(focusChange: Int)
    }

}
