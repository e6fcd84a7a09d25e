// Stand-in for the Piano SDK (io.piano.android:* is not served): the error-collecting helpers that the
// tree's generated Cxense adapters call on their error set. Each returns a new set with one message added.
package io.piano.android.cxense.model

import com.squareup.moshi.JsonReader
import com.squareup.moshi.internal.Util

internal fun Set<String>.addUnexpectedNull(propertyName: String, jsonName: String, reader: JsonReader): Set<String> =
    this + Util.unexpectedNull(propertyName, jsonName, reader).message.orEmpty()

internal fun Set<String>.addMissingProperty(propertyName: String, jsonName: String, reader: JsonReader): Set<String> =
    this + Util.missingProperty(propertyName, jsonName, reader).message.orEmpty()
