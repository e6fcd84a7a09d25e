/*
 * Turns video and ad property objects into nested EventProperties for event payloads. Each mapper
 * wraps its fields in one outer map under a single key, "video" or "ad". The video mapper nests
 * the subtitle settings one level deeper. Both mappers take their key names from the private
 * constants here, so renaming a constant changes the payload that is sent.
 */
package com.welredor.android.internal.mediatracker

import com.welredor.android.AdTracker
import com.welredor.android.EventProperties
import com.welredor.android.MediaTracker

/**
 * Both mappers use this key, so changing it renames the title field in video and ad payloads
 * alike.
 */
private const val TITLE = "title"

private const val GENRE = "genre"

private const val CONTENT_TYPE = "content_type"

private const val AGE_RATING = "age_rating"

private const val RUNTIME = "runtime"

private const val COUNTRY = "country"

private const val ORIGINAL_LANGUAGE = "original_language"

private const val AUDIO_LANGUAGE = "audio_language"

private const val SUBTITLES = "subtitles"

/**
 * These two keys appear only inside the nested subtitles map.
 */
private const val SUBTITLES_ENABLED = "enabled"

private const val SUBTITLES_LANGUAGE = "language"

private const val SEASON_NUMBER = "season_number"

private const val EPISODE_NUMBER = "episode_number"

private const val CONSECUTIVE_EPISODES = "consecutive_episodes"

private const val IAB_CATEGORIES = "iab_categories"

private const val VIDEO = "video"

private const val DURATION = "duration"

private const val MUTED = "muted"

private const val CAMPAIGN_ID = "campaign_id"

private const val CREATIVE_ID = "creative_id"

private const val AD = "ad"

/**
 * Some field names change on output: runtimeSec is written under "runtime", and
 * areSubtitlesEnabled under "enabled" inside "subtitles".
 */
internal fun MediaTracker.VideoProperties.toEventProperties(): EventProperties =
    EventProperties.from(
        VIDEO to EventProperties.from(
            TITLE to title,
            GENRE to genre,
            CONTENT_TYPE to contentType,
            AGE_RATING to ageRating,
            RUNTIME to runtimeSec,
            COUNTRY to country,
            ORIGINAL_LANGUAGE to originalLanguage,
            AUDIO_LANGUAGE to audioLanguage,
            SUBTITLES to EventProperties.from(
                SUBTITLES_ENABLED to areSubtitlesEnabled,
                SUBTITLES_LANGUAGE to subtitlesLanguage
            ),
            SEASON_NUMBER to seasonNumber,
            EPISODE_NUMBER to episodeNumber,
            CONSECUTIVE_EPISODES to consecutiveEpisodes,
            IAB_CATEGORIES to iabCategories
        )
    )

/**
 * durationInSeconds is written under "duration" and isMuted under "muted".
 */
internal fun AdTracker.AdProperties.toEventProperties(): EventProperties =
    EventProperties.from(
        AD to EventProperties.from(
            TITLE to title,
            DURATION to durationInSeconds,
            MUTED to isMuted,
            CAMPAIGN_ID to campaignId,
            CREATIVE_ID to creativeId
        )
    )
