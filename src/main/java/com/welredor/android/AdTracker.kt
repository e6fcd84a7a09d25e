package com.welredor.android

import androidx.annotation.Keep
import com.welredor.android.common.WelredorParams

/**
 * Ad event tracker for client-side events.
 */
interface AdTracker : EventTracker {
    /**
     * Call this the first time an ad plays and every time it is un-paused.
     */
    fun play(positionMs: Long? = null)

    /**
     * Call this every time the ad is paused.
     */
    fun pause()

    /**
     * This should be called when the ad playback completes. Note that the tracker is closed on calling this..
     */
    fun completion()

    /**
     * This should be called when the ad is clicked.
     */
    fun clicked()

    /**
     * Tracks an Event which includes [AdProperties]. Useful for any
     * events specific to ad playback.
     * @param eventName  Name of the Event.
     */
    fun trackWithAdProperties(eventName: String)

    /**
     * Tracks an Event which includes [AdProperties] and custom [EventProperties].
     * @param eventName  Name of the Event.
     * @param customProperties Any custom properties you wish to attach to the event.
     */
    fun trackWithAdProperties(eventName: String, customProperties: EventProperties)

    /**
     * Ad metadata attached to tracked events. Every field is optional and the value cannot change
     * after construction.
     */
    class AdProperties @JvmOverloads constructor(
        val title: String? = null,
        val durationInSeconds: Int? = null,
        val isMuted: Boolean? = null,
        val campaignId: String? = null,
        val creativeId: String? = null
    ) : WelredorParams {
        init {
            // A null duration passes. Only a negative value is rejected, with
            // IllegalArgumentException.
            require((durationInSeconds ?: 0) >= 0) { "Duration should not be negative" }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Exact class match, so an instance is never equal to an object of any other type.
            if (javaClass != other?.javaClass) return false

            other as AdProperties

            if (title != other.title) return false
            if (durationInSeconds != other.durationInSeconds) return false
            if (isMuted != other.isMuted) return false
            if (campaignId != other.campaignId) return false
            if (creativeId != other.creativeId) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            // A null duration hashes as 0, the same as a duration of 0, but equals still tells
            // them apart.
            result = 31 * result + (durationInSeconds ?: 0)
            result = 31 * result + (isMuted?.hashCode() ?: 0)
            result = 31 * result + (campaignId?.hashCode() ?: 0)
            result = 31 * result + (creativeId?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "AdProperties(title=$title, durationInSeconds=$durationInSeconds, isMuted=$isMuted, " +
                "campaignId=$campaignId, creativeId=$creativeId)"
        }

        @Keep
        class Builder {
            private var title: String? = null
            private var durationInSeconds: Int? = null
                set(value) {
                    // Checked here so a negative value fails at setDurationInSeconds rather than
                    // later at build. The constructor checks it again.
                    require((value ?: 0) >= 0) { "Duration should not be negative" }
                    field = value
                }
            private var isMuted: Boolean? = null
            private var campaignId: String? = null
            private var creativeId: String? = null

            /**
             * Each setter returns this builder for chaining. Passing null clears a value set
             * earlier.
             */
            fun setTitle(title: String?) = apply { this.title = title }
            fun setDurationInSeconds(durationInSeconds: Int?) = apply { this.durationInSeconds = durationInSeconds }
            fun setIsMuted(isMuted: Boolean?) = apply { this.isMuted = isMuted }
            fun setCampaignId(campaignId: String?) = apply { this.campaignId = campaignId }
            fun setCreativeId(creativeId: String?) = apply { this.creativeId = creativeId }

            fun build(): AdProperties {
                return AdProperties(
                    title,
                    durationInSeconds,
                    isMuted,
                    campaignId,
                    creativeId
                )
            }
        }
    }

    companion object {
        /**
         * A duration of 0 makes AdTrackerImpl skip percentage-viewed updates.
         */
        const val UNKNOWN_DURATION: Long = 0
    }
}
