/*
 * Converts SegmentLookupRequest to and from JSON, where the keys "siteGroupIds" and "context"
 * stand for the properties siteGroups and segmentContext. Only siteGroupIds is required; the other
 * four keys are optional, and fromJson records which of them appeared in a bit mask. When all four
 * appeared, the public constructor is called directly. Otherwise the constructor Kotlin generates
 * for default arguments is found by reflection and given the mask, so the class's own defaults
 * fill in the absent ones. toJson always writes all five keys.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.KotlinNullPointerException

class SegmentLookupRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SegmentLookupRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "siteGroupIds",
            "identities",
            "candidateSegmentIds",
            "shortIds",
            "context")
    private val siteGroupsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "siteGroups")
    private val identitiesAdapter: JsonAdapter<List<UserIdentity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, UserIdentity::class.java), emptySet(),
                    "identities")
    private val candidateSegmentIdsAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "candidateSegmentIds")
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "shortIds")
    private val segmentContextAdapter: JsonAdapter<SegmentLookupRequest.SegmentContext> =
            moshi.adapter(SegmentLookupRequest.SegmentContext::class.java, emptySet(), "segmentContext")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): SegmentLookupRequest {
        var errors = emptySet<String>()
        var siteGroups: List<String>? = null
        var _siteGroups_and_shortIds_unexpectedNull = false
        var identities: List<UserIdentity>? = null
        var candidateSegmentIds: List<String>? = null
        // Starts at false so that a value can be passed to the constructor when the key is absent;
        // in that case bit 0x8 stays set, and the class default is used instead of this value.
        var shortIds = false
        var segmentContext: SegmentLookupRequest.SegmentContext? = null
        // A cleared bit marks a parameter that was present, so its default value is not applied
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = siteGroupsAdapter.fromJson(reader)
                    if (_value != null) {
                        siteGroups = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("siteGroups", "siteGroupIds", reader)
                        // Only siteGroups sets this flag, which keeps the missing-property check
                        // below from also reporting a null siteGroupIds.
                        _siteGroups_and_shortIds_unexpectedNull = true
                    }
                }
                1 -> {
                    // This field is optional and nullable, so a JSON null is stored as it is. It
                    // still clears the bit, so the constructor gets null rather than the default.
                    identities = identitiesAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    candidateSegmentIds = candidateSegmentIdsAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    val _value = booleanAdapter.fromJson(reader)
                    if (_value != null) {
                        shortIds = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("shortIds", "shortIds", reader)
                    }
                    // The bit is cleared even after a null, but the error recorded just above
                    // makes the read throw before construction.
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    segmentContext = segmentContextAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing siteGroupIds is the only absent key that counts as an error; the others fall
        // back to defaults.
        if (!_siteGroups_and_shortIds_unexpectedNull && siteGroups == null) {
            errors = errors.addMissingProperty("siteGroups", "siteGroupIds", reader)
        }
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // Bits 0x2, 0x4, 0x8 and 0x10 sum to 0x1E, and -1 with those bits cleared is -31. This
        // holds only when all four optional keys appeared; bit 0 is never cleared, since
        // siteGroups has no default.
        if (mask == -31) {
            val result = SegmentLookupRequest(
                    siteGroups!!,
                    identities,
                    candidateSegmentIds,
                    shortIds,
                    segmentContext
            )
            return result
        }
        // Some optional parameters were absent: let the defaults constructor fill them in
        val result = SegmentLookupRequest::class.java.getDeclaredConstructor(
                List::class.java,
                List::class.java,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                SegmentLookupRequest.SegmentContext::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
        ).newInstance(
                siteGroups,
                identities,
                candidateSegmentIds,
                shortIds,
                segmentContext,
                mask,
                null
        )
        // For example, {"siteGroupIds":["g"],"shortIds":true} clears only 0x8 and leaves the mask
        // at -9, so identities, candidateSegmentIds and context take their declared defaults.
        return result
    }

    override fun toJson(writer: JsonWriter, value: SegmentLookupRequest?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written on every call, and a null optional property is passed to its
        // adapter as it is.
        writer.beginObject()
        writer.name("siteGroupIds")
        siteGroupsAdapter.toJson(writer, value.siteGroups)
        writer.name("identities")
        identitiesAdapter.toJson(writer, value.identities)
        writer.name("candidateSegmentIds")
        candidateSegmentIdsAdapter.toJson(writer, value.candidateSegmentIds)
        writer.name("shortIds")
        booleanAdapter.toJson(writer, value.shortIds)
        writer.name("context")
        segmentContextAdapter.toJson(writer, value.segmentContext)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("SegmentLookupRequest").append(')')
    }
}
