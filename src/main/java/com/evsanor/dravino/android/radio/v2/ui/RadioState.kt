/*
 * Closed set of radio screen state updates. Each is a small data class holding one value, so a
 * when over RadioState can cover every case without an else branch.
 */
package com.evsanor.dravino.android.radio.v2.ui

import com.evsanor.dravino.android.radio.events.ArticleChangedEvent

sealed interface RadioState {

    data class PlaybackState(
        val isPlaying: Boolean
    ) : RadioState

    data class Buffering(
        val isBuffering: Boolean
    ) : RadioState

    data class Duration(
        val value: Int
    ) : RadioState

    data class PlaybackRateChanged(
        val value: Int
    ) : RadioState

    /**
     * Carries the whole article event rather than fields copied out of it.
     */
    data class ArticleChanged(
        val event: ArticleChangedEvent
    ) : RadioState

    data class TimelineState(
        val isEnabled: Boolean
    ) : RadioState
}
