/*
 * Declares what a radio player offers: one-time setup, loading an article, transport controls,
 * position and duration queries, and an integer speech rate. setDataSource may throw, so callers
 * must handle its exceptions.
 */
package com.evsanor.dravino.android.radio.player

import android.content.Context
import com.evsanor.dravino.android.radio.model.RadioArticle

internal interface RadioPlayer {

    fun getCurrentPosition(): Long

    fun getDuration(): Long

    fun getSpeechRate(): Int

    fun initMediaPlayer(context: Context, language: String, forceUseEnglish: Boolean)

    fun isPlaying(): Boolean

    fun pause()

    fun release()

    fun reset()

    fun seekTo(position: Long)

    @Throws(Exception::class)
    fun setDataSource(baseContext: Context, article: RadioArticle)

    fun setSpeechRate(value: Int)

    fun start()

}
