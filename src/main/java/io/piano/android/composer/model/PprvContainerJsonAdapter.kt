/*
 * Converts between JSON objects with "consent" and "purposes" keys and PprvContainer, and both
 * keys are required. Two map adapters are fetched from the Moshi instance once, at construction,
 * and every fromJson and toJson call reuses them. fromJson walks the object's names through the
 * options table and stores each recognised value. It gathers problems in an errors collection and
 * throws one JsonDataException listing them before the container is built. toJson writes the same
 * two names in fixed order.
 */
package io.piano.android.composer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.piano.android.consents.models.Purpose
import app.text.addMissingProperty
import app.text.addUnexpectedNull
import app.text.readObjectToEmptySet

class PprvContainerJsonAdapter(moshi: Moshi) : JsonAdapter<PprvContainer>() {
    /**
     * The when branches in fromJson match on index order here: 0 is "consent" and 1 is "purposes".
     * Reordering this list without the branches swaps the fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("consent", "purposes")

    /**
     * JSON object names are strings, and Moshi's map adapter reads them through the Int adapter,
     * so a key "3" becomes 3. Int::class.javaObjectType gives Integer because generic type
     * arguments must be boxed.
     */
    private val consentAdapter: JsonAdapter<Map<Int, ConsentModeWrapper>> = moshi.adapter(Types.newParameterizedType(
        Map::class.java, Int::class.javaObjectType, ConsentModeWrapper::class.java),
        setOf(), "consent")

    private val purposesAdapter: JsonAdapter<Map<Int, Purpose>> = moshi.adapter(Types.newParameterizedType(
        Map::class.java, Int::class.javaObjectType, Purpose::class.java),
        setOf(), "purposes")

    override fun fromJson(reader: JsonReader): PprvContainer? {
        var errors = readObjectToEmptySet(reader, "reader")
        var consent: Map<Int, ConsentModeWrapper>? = null
        // This flag becomes true only when a null value was reported, so the missing-property
        // check after the loop does not report the same key a second time.
        var consent_set = false
        var purposes: Map<Int, Purpose>? = null
        var purposes_set = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    consent = consentAdapter.fromJson(reader)
                    if (consent == null) {
                        errors = addUnexpectedNull("consent", "consent", reader, errors)
                        consent_set = true
                    }
                }
                1 -> {
                    purposes = purposesAdapter.fromJson(reader)
                    if (purposes == null) {
                        errors = addUnexpectedNull("purposes", "purposes", reader, errors)
                        purposes_set = true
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
        if (!consent_set && consent == null) {
            errors = addMissingProperty("consent", "consent", reader, errors)
        }
        if (!purposes_set && purposes == null) {
            errors = addMissingProperty("purposes", "purposes", reader, errors)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        return PprvContainer(
            consent = consent!!,
            purposes = purposes!!
        )
    }

    @Suppress("UNNECESSARY_NOT_NULL_ASSERTION")
    override fun toJson(writer: JsonWriter, value_: PprvContainer?) {
        if (value_ == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("consent")
        consentAdapter.toJson(writer, value_.consent)
        writer.name("purposes")
        purposesAdapter.toJson(writer, value_.purposes)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PprvContainer)"
}
