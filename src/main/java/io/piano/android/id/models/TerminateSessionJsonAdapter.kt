/*
 * Reads and writes TerminateSession as a JSON object with the keys token, session_count and
 * session_limit. The two string fields share one String adapter, and session_count uses an Int
 * adapter. All of these are taken from the Moshi instance at construction. fromJson accepts keys
 * in any order and skips unknown ones. It constructs the object only after consuming it, and only
 * if every field was present and non-null. Otherwise it throws a single JsonDataException that
 * lists every problem. toJson writes the three keys in a fixed order and refuses a null value.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.KotlinNullPointerException

class TerminateSessionJsonAdapter(moshi: Moshi) : JsonAdapter<TerminateSession>() {
  /**
   * Positions 0, 1 and 2 match the when branches in fromJson, and a name not in this list gives
   * -1.
   */
  private val options = JsonReader.Options.of("token", "session_count", "session_limit")

  /**
   * Shared by token and session_limit, since both properties are non-null strings.
   */
  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "newToken")

  /**
   * Asks for the adapter of the primitive int type rather than the boxed Integer.
   */
  private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "sessionCount")

  override fun fromJson(reader: JsonReader): TerminateSession? {
    // All problems are collected and reported together once the object has been read.
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var newToken: String? = null
    var sessionCount: Int? = null
    var sessionLimit: String? = null
    // Each WasNull flag marks a key present with JSON null, so the missing-property checks after
    // endObject do not add a second error for it.
    var newTokenWasNull = false
    var sessionCountWasNull = false
    var sessionLimitWasNull = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors += Util.unexpectedNull("newToken", "token", reader)
            newTokenWasNull = true
          } else {
            newToken = value
          }
        }
        1 -> {
          val value = intAdapter.fromJson(reader)
          if (value == null) {
            errors += Util.unexpectedNull("sessionCount", "session_count", reader)
            sessionCountWasNull = true
          } else {
            sessionCount = value
          }
        }
        2 -> {
          // session_limit is read as text through the same String adapter used for token.
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors += Util.unexpectedNull("sessionLimit", "session_limit", reader)
            sessionLimitWasNull = true
          } else {
            sessionLimit = value
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (!newTokenWasNull && newToken == null) {
      errors += Util.missingProperty("newToken", "token", reader)
    }
    // Example: {"token":"a","session_limit":"5"} reaches here with sessionCount null and its flag
    // false, adding one missingProperty error for session_count.
    if (!sessionCountWasNull && sessionCount == null) {
      errors += Util.missingProperty("sessionCount", "session_count", reader)
    }
    if (!sessionLimitWasNull && sessionLimit == null) {
      errors += Util.missingProperty("sessionLimit", "session_limit", reader)
    }
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // Any local still null would have caused an error above, so the casts and !! here only see set
    // values.
    return TerminateSession(
        newToken = newToken as String,
        sessionCount = sessionCount!!,
        sessionLimit = sessionLimit as String
    )
  }

  override fun toJson(writer: JsonWriter, value: TerminateSession?) {
    if (value == null) {
      throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Keys are written in this fixed order no matter what order they were read in.
    writer.name("token")
    stringAdapter.toJson(writer, value.newToken)
    writer.name("session_count")
    intAdapter.toJson(writer, value.sessionCount)
    writer.name("session_limit")
    stringAdapter.toJson(writer, value.sessionLimit)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TerminateSession)"
}
