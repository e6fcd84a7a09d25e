package com.welredor.android

import android.net.Uri

import com.welredor.android.common.WelredorParams

/**
 * An [EventTracker] that is used to track key events that happen with media.
 * You can track play, pause and stop events.
 */
interface MediaTracker : EventTracker {

    /**
     * Tracks regular events, but adds the internal properties of the [MediaTracker]
     * @param eventName the name of the event tracked
     */
    fun trackWithMediaProperties(eventName: String)

    /**
     * Tracks regular events, but adds the internal properties of the [MediaTracker]
     * @param eventName the name of the event tracked
     * @param eventProperties the properties associated to the event tracked
     */
    fun trackWithMediaProperties(eventName: String, eventProperties: EventProperties?)

    /**
     * Starts tracking playing media
     *
     * @param position the playback position, relative to the beginning of the media
     */
    fun play(position: Long? = null)

    /**
     * Stops tracking any media playback in this tracker
     */
    fun stop()

    /**
     * Pauses tracking playback of media
     */
    fun pause()

    /**
     * Tracks an associated ad view
     *
     * @param durationMs the duration of the ad view tracked
     * @param adProperties properties associated with the ad
     *
     * @return an [AdTracker] that is used to track interactions with the ad.
     */
    fun trackAdView(durationMs: Long, adProperties: AdTracker.AdProperties? = null): AdTracker

    /**
     * Updates the duration of the media being played
     *
     * @param duration the duration. Use [UNKNOWN_DURATION] if the duration is unknown
     */
    fun setDuration(duration: Long)

    /**
     * A [MediaTracker.VideoProperties] contains the metadata of the associated media being tracked by a [MediaTracker]
     *
     * @property title the title of the media
     * @property genre a description of the genre of the media
     * @property contentType the type of the media
     * @property country the country of origin of the media
     * @property runtimeSec the length in seconds of the associated video content
     * @property ageRating the PG rating of the media
     * @property originalLanguage Original Language
     * @property audioLanguage Original audio language
     * @property areSubtitlesEnabled Were subtitles enabled during the view
     * @property subtitlesLanguage Original  subtitle language
     * @property episodeNumber the number of the particular episode
     * @property seasonNumber the associated season number
     * @property consecutiveEpisodes the number of consecutive episodes
     * @property iabCategories the IAB categories of the media
     */
    class VideoProperties @JvmOverloads internal constructor(
        val title: String? = null,
        val genre: List<String>? = null,
        val contentType: List<String>? = null,
        val country: String? = null,
        val runtimeSec: Int? = null,
        val ageRating: String? = null,
        val originalLanguage: String? = null,
        val audioLanguage: String? = null,
        val areSubtitlesEnabled: Boolean? = null,
        val subtitlesLanguage: String? = null,
        val seasonNumber: Int? = null,
        val episodeNumber: Int? = null,
        val consecutiveEpisodes: Int? = null,
        val iabCategories: List<String>? = null
    ) : WelredorParams {
        init {
            // Null counts as zero here, so an unset runtime passes. Any negative value makes
            // construction throw IllegalArgumentException, including through Builder.build(). Zero
            // is allowed.
            require((runtimeSec ?: 0) >= 0) { "runtimeSec should not be negative" }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Comparing javaClass rather than using "is" means only exact VideoProperties
            // instances can be equal. Null and other types return false here.
            if (javaClass != other?.javaClass) return false

            other as VideoProperties

            if (title != other.title) return false
            // Lists compare by content and order, so two separate lists with the same elements in
            // the same order are equal, but a reordered list is not.
            if (genre != other.genre) return false
            if (contentType != other.contentType) return false
            if (country != other.country) return false
            if (runtimeSec != other.runtimeSec) return false
            if (ageRating != other.ageRating) return false
            if (originalLanguage != other.originalLanguage) return false
            if (audioLanguage != other.audioLanguage) return false
            if (areSubtitlesEnabled != other.areSubtitlesEnabled) return false
            if (subtitlesLanguage != other.subtitlesLanguage) return false
            if (seasonNumber != other.seasonNumber) return false
            if (episodeNumber != other.episodeNumber) return false
            if (consecutiveEpisodes != other.consecutiveEpisodes) return false
            if (iabCategories != other.iabCategories) return false

            return true
        }

        // This must stay in step with equals: every field compared there is mixed in here, in the
        // same order, with 31 as the multiplier and 0 for null. Int? fields add their value
        // directly, which matches Int.hashCode. For example, with only seasonNumber = 2 set, the
        // result is 2 after that step, then 62, 1922 and finally 59582 after the last three
        // fields.
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (genre?.hashCode() ?: 0)
            result = 31 * result + (contentType?.hashCode() ?: 0)
            result = 31 * result + (country?.hashCode() ?: 0)
            result = 31 * result + (runtimeSec ?: 0)
            result = 31 * result + (ageRating?.hashCode() ?: 0)
            result = 31 * result + (originalLanguage?.hashCode() ?: 0)
            result = 31 * result + (audioLanguage?.hashCode() ?: 0)
            result = 31 * result + (areSubtitlesEnabled?.hashCode() ?: 0)
            result = 31 * result + (subtitlesLanguage?.hashCode() ?: 0)
            result = 31 * result + (seasonNumber ?: 0)
            result = 31 * result + (episodeNumber ?: 0)
            result = 31 * result + (consecutiveEpisodes ?: 0)
            result = 31 * result + (iabCategories?.hashCode() ?: 0)
            return result
        }

        // trimMargin strips the indentation and the '|' from each line that has one and drops the
        // blank last line. The result is one field per line, closed by ")". The runtime value is
        // printed under the label "runtime", not "runtimeSec".
        override fun toString() =
            """VideoProperties(
                |title=$title,
                |genre=$genre,
                |contentType=$contentType,
                |country=$country,
                |runtime=$runtimeSec,
                |ageRating=$ageRating,
                |originalLanguage=$originalLanguage,
                |audioLanguage=$audioLanguage,
                |areSubtitlesEnabled=$areSubtitlesEnabled,
                |subtitlesLanguage=$subtitlesLanguage,
                |seasonNumber=$seasonNumber,
                |episodeNumber=$episodeNumber,
                |consecutiveEpisodes=$consecutiveEpisodes,
                |iabCategories=$iabCategories)
                """.trimMargin()

        /**
         * Builder for [MediaTracker.VideoProperties]
         */
        class Builder {
            // Every field starts null, so build() on a fresh Builder gives a value equal to
            // VideoProperties() with all defaults.
            private var title: String? = null
            private var genre: List<String>? = null
            private var contentType: List<String>? = null
            private var country: String? = null
            private var runtimeSec: Int? = null

            private var ageRating: String? = null
            private var originalLanguage: String? = null
            private var audioLanguage: String? = null

            private var areSubtitlesEnabled: Boolean? = null
            private var subtitlesLanguage: String? = null

            private var seasonNumber: Int? = null
            private var episodeNumber: Int? = null
            private var consecutiveEpisodes: Int? = null

            private var iabCategories: List<String>? = null

            /**
             * Sets the title metadata property
             */
            fun setTitle(
                title: String?
            ) = apply { this.title = title }

            /**
             * Sets the genre metadata property
             */
            fun setGenre(
                genre: List<String>?
            ) = apply { this.genre = genre }

            /**
             * Sets the content type metadata property
             */
            fun setContentType(
                contentType: List<String>?
            ) = apply { this.contentType = contentType }

            /**
             * Sets the country of production metadata property
             */
            fun setCountry(
                country: String?
            ) = apply { this.country = country }

            /**
             * Sets the media duration metadata property
             */
            fun setRuntimeSec(
                runtimeSec: Int?
            ) = apply { validateRuntimeSec(runtimeSec) }

            /**
             * Sets the age rating metadata property
             */
            fun setAgeRating(
                ageRating: String?
            ) = apply { this.ageRating = ageRating }

            /**
             * Sets the original language metadata property
             */
            fun setOriginalLanguage(
                originalLanguage: String?
            ) = apply { this.originalLanguage = originalLanguage }

            /**
             * Sets the audio language metadata property
             */
            fun setAudioLanguage(
                audioLanguage: String?
            ) = apply { this.audioLanguage = audioLanguage }

            /**
             * Sets the subtitles enabled metadata property
             */
            fun setAreSubtitlesEnabled(
                areSubtitlesEnabled: Boolean?
            ) = apply { this.areSubtitlesEnabled = areSubtitlesEnabled }

            /**
             * Sets the subtitles language metadata property
             */
            fun setSubtitlesLanguage(
                subtitlesLanguage: String?
            ) = apply { this.subtitlesLanguage = subtitlesLanguage }

            /**
             * Sets the season number metadata property
             */
            fun setSeasonNumber(
                seasonNumber: Int?
            ) = apply { this.seasonNumber = seasonNumber }

            /**
             * Sets the episode number metadata property
             */
            fun setEpisodeNumber(
                episodeNumber: Int?
            ) = apply { this.episodeNumber = episodeNumber }

            /**
             *  Sets the number of consecutive episodes metadata property
             */
            fun setConsecutiveEpisodes(
                consecutiveEpisodes: Int?
            ) = apply { this.consecutiveEpisodes = consecutiveEpisodes }

            /**
             * Sets the IAB categories metadata property
             */
            fun setIabCategories(
                iabCategories: List<String>?
            ) = apply {
                this.iabCategories = iabCategories
            }

            /**
             * Constructs a [VideoProperties] using the parameters set
             *
             * @return a [VideoProperties]
             */
            fun build() = VideoProperties(
                title = title,
                genre = genre,
                contentType = contentType,
                country = country,
                runtimeSec = runtimeSec,
                ageRating = ageRating,
                originalLanguage = originalLanguage,
                audioLanguage = audioLanguage,
                areSubtitlesEnabled = areSubtitlesEnabled,
                subtitlesLanguage = subtitlesLanguage,
                seasonNumber = seasonNumber,
                episodeNumber = episodeNumber,
                consecutiveEpisodes = consecutiveEpisodes,
                iabCategories = iabCategories
            )

            // Checks the new value before storing it
            private fun validateRuntimeSec(runtimeSec: Int?) {
                require((runtimeSec ?: 0) >= 0) { "runtimeSec should not be negative" }
                this.runtimeSec = runtimeSec
            }
        }
    }

    /**
     * A [MediaTracker.PageProperties] contains the metadata of a page being tracked (not the media) by a [MediaTracker]
     *
     * @property title the title of the media page
     * @property url the url of the media page
     * @property referrer the referring url of the media page
     */
    class PageProperties @JvmOverloads internal constructor(
        val title: String? = null,
        val url: Uri? = null,
        val referrer: Uri? = null
    ) : WelredorParams {

        /**
         * Two pages are equal only when title, url and referrer all match. Uri values are compared
         * with Uri.equals, and null equals only null.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PageProperties

            if (title != other.title) return false
            if (url != other.url) return false
            if (referrer != other.referrer) return false

            return true
        }

        /**
         * As in VideoProperties, this must combine exactly the fields that equals compares. With
         * all three fields null the result is 0.
         */
        override fun hashCode(): Int {
            var result = title?.hashCode() ?: 0
            result = 31 * result + (url?.hashCode() ?: 0)
            result = 31 * result + (referrer?.hashCode() ?: 0)
            return result
        }

        override fun toString() = "PageProperties(title=$title, url=$url, referrer=$referrer)"

        /**
         * Builder for [MediaTracker.PageProperties]
         */
        class Builder {
            /**
             * Fields stay null until set. build() passes them straight through, so any unset field
             * ends up null in the PageProperties.
             */
            private var title: String? = null
            private var url: Uri? = null
            private var referrer: Uri? = null

            /**
             * Sets the title metadata property
             */
            fun setTitle(title: String?) = apply { this.title = title }

            /**
             * Sets the url metadata property
             */
            fun setUrl(url: Uri?) = apply { this.url = url }

            /**
             * Sets the referrer metadata property
             */
            fun setReferrer(referrer: Uri?) = apply { this.referrer = referrer }

            /**
             * Constructs a [PageProperties] using the parameters set
             *
             * @return a [PageProperties]
             */
            fun build() = PageProperties(
                title = title,
                url = url,
                referrer = referrer
            )
        }
    }

    companion object {
        /**
         * Passed to setDuration when the length of the media is not known. Because it is 0, a
         * duration of zero is read as unknown.
         */
        const val UNKNOWN_DURATION = 0L
    }
}
