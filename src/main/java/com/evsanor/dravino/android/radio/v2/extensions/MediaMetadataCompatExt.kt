/*
 * Kotlin extension properties over MediaMetadataCompat. On the Builder, id, title and duration are
 * write-only: setting one stores the value under the matching METADATA_KEY constant. On built
 * metadata, read-only properties fetch id, title, duration, author, date and rating back by those
 * same keys.
 */
package com.evsanor.dravino.android.radio.v2.extensions

import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.RatingCompat

const val NO_GET = "Property does not have a 'get'"

var MediaMetadataCompat.Builder.id: String
    /**
     * At DeprecationLevel.HIDDEN the getter cannot be called from Kotlin source. It exists only
     * because a var needs one, and it throws IllegalAccessException if reached.
     */
    @Deprecated(NO_GET, level = DeprecationLevel.HIDDEN)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(@Suppress("UNUSED_PARAMETER") value) {
        putString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID, value)
    }

/**
 * Reads back the value stored by the Builder id setter, or null when none was put.
 */
val MediaMetadataCompat.id: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

var MediaMetadataCompat.Builder.title: String?
    @Deprecated(NO_GET, level = DeprecationLevel.HIDDEN)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(@Suppress("UNUSED_PARAMETER") value) {
        putString(MediaMetadataCompat.METADATA_KEY_TITLE, value)
    }

val MediaMetadataCompat.title: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_TITLE)

var MediaMetadataCompat.Builder.duration: Long
    @Deprecated(NO_GET, level = DeprecationLevel.HIDDEN)
    get() = throw IllegalAccessException("Cannot get from MediaMetadataCompat.Builder")
    set(@Suppress("UNUSED_PARAMETER") value) {
        putLong(MediaMetadataCompat.METADATA_KEY_DURATION, value)
    }

/**
 * getLong returns 0 when the key is absent, so a missing duration reads as zero rather than null.
 */
val MediaMetadataCompat.duration: Long
    get() = getLong(MediaMetadataCompat.METADATA_KEY_DURATION)

val MediaMetadataCompat.author: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_AUTHOR)

val MediaMetadataCompat.date: String?
    get() = getString(MediaMetadataCompat.METADATA_KEY_DATE)

val MediaMetadataCompat.rating: RatingCompat?
    get() = getRating(MediaMetadataCompat.METADATA_KEY_RATING)
