/*
 * Tracks how far media playback has got, as a small state machine of Stopped, Resumed and Paused.
 * Each transition returns a new state rather than changing this one, and passes the furthest
 * position reached to the callback. While resumed, the current position is worked out as the
 * resumed position plus the time elapsed since the resumed timestamp. Once Stopped, every call
 * returns the same state and never calls the callback.
 */
package com.welredor.android

import kotlin.math.max

sealed class MediaState {
    object Stopped : MediaState()
    /**
     * The furthest position reached so far; no transition ever lowers it.
     */
    sealed class Running(
        open val maxPositionMs: Long
    ) : MediaState() {
        data class Resumed(
            val resumedTimestamp: Long,
            val resumedPosition: Long,
            override val maxPositionMs: Long
        ) : Running(maxPositionMs)

        data class Paused(
            override val maxPositionMs: Long,
            val pausedPosition: Long
        ) : Running(maxPositionMs)
    }

    /**
     * @param currentTime the current timestamp
     */
    fun pause(
        currentTime: Long,
        updatePercentageViewed: (Long) -> Unit
    ): MediaState {
        return when (this) {
            is Running.Resumed -> {
                // Position grows with the clock: resumed at time 1000 from position 500 and paused
                // at 4000 gives position 3500.
                val timeResumed = currentTime - this.resumedTimestamp
                val pausedPosition = this.resumedPosition + timeResumed
                Running.Paused(max(pausedPosition, maxPositionMs), pausedPosition).also { new ->
                    updatePercentageViewed(new.maxPositionMs)
                }
            }

            is Running.Paused -> this
            Stopped -> this
        }
    }

    /**
     * @param currentTime the current timestamp
     */
    fun resume(
        position: Long?,
        currentTime: Long,
        updatePercentageViewed: (Long) -> Unit
    ): MediaState {
        // A negative seek is clamped to 0, and null means carry on from the current position.
        val positionNonNegative: Long? = position?.coerceAtLeast(0L)
        return when (this) {
            is Running.Resumed -> {
                val timeResumed = currentTime - this.resumedTimestamp
                val resumedPosition = this.resumedPosition + timeResumed
                // Resuming while already running sets a new anchor at currentTime; a seek
                // backwards moves the position but keeps the maximum.
                Running.Resumed(
                    currentTime,
                    positionNonNegative ?: resumedPosition,
                    max(
                        positionNonNegative ?: 0L,
                        max(resumedPosition, maxPositionMs)
                    )
                ).also { new ->
                    updatePercentageViewed(new.maxPositionMs)
                }
            }

            is Running.Paused -> {
                Running.Resumed(
                    currentTime,
                    positionNonNegative ?: pausedPosition,
                    max(positionNonNegative ?: 0L, maxPositionMs)
                ).also { new ->
                    updatePercentageViewed(new.maxPositionMs)
                }
            }

            Stopped -> this
        }
    }

    /**
     * @param currentTime the current timestamp
     */
    fun stop(
        currentTime: Long,
        updatePercentageViewed: (Long) -> Unit
    ): MediaState {
        return when (this) {
            is Running.Resumed -> {
                val timeResumed = currentTime - this.resumedTimestamp
                val resumedPosition = this.resumedPosition + timeResumed
                val maxPositionMs = max(resumedPosition, maxPositionMs)
                updatePercentageViewed(maxPositionMs)
                Stopped
            }

            is Running.Paused -> {
                // No callback here, because pause already reported this maximum.
                Stopped
            }

            Stopped -> this
        }
    }
}
