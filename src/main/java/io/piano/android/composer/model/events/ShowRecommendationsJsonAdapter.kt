/*
 * Converts between a JSON object and a ShowRecommendations, matching the seven known keys by index
 * through Moshi's Options and handing each value to a typed adapter obtained once from the Moshi
 * instance. fromJson reads keys in any order into local variables and records an error for each
 * required key that is null or absent. It then throws one JsonDataException listing every recorded
 * problem, and builds the object only if there were none. placeholder is the only key that may be
 * null or absent. toJson writes all seven keys in a fixed order.
 */
package io.piano.android.composer.model.events

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import io.piano.android.composer.model.DisplayMode

import kotlin.KotlinNullPointerException

import app.text.addMissingProperty
import app.text.addUnexpectedNull
import app.text.readObjectToEmptySet

internal class ShowRecommendationsJsonAdapter(moshi: Moshi) : JsonAdapter<ShowRecommendations>() {

    /**
     * Order matters here: selectName returns the index of the matched name in this list, and the
     * when branches 0 to 6 in fromJson depend on exactly this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "widgetId",
        "placeholder",
        "containerSelector",
        "displayMode",
        "showCloseButton",
        "siteId",
        "type"
    )

    /**
     * Shared by widgetId, containerSelector, siteId and type in both directions, so fromJson still
     * checks each of its results for null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "widgetId"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java, emptySet(), "placeholder"
    )

    private val displayModeAdapter: JsonAdapter<DisplayMode> = moshi.adapter(
        DisplayMode::class.java, emptySet(), "displayMode"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "showCloseButton"
    )

    override fun fromJson(reader: JsonReader): ShowRecommendations? {
        // Every unexpected null and missing property is collected before failing
        var errors = readObjectToEmptySet(reader, "reader")
        // Each required key gets an IsDefined flag that is set only when the key was present with
        // a null value. This keeps the missing-property checks after the loop from reporting the
        // same key a second time.
        var widgetId: String? = null
        var widgetIdIsDefined = false
        var placeholder: String? = null
        var containerSelector: String? = null
        var containerSelectorIsDefined = false
        var displayMode: DisplayMode? = null
        var displayModeIsDefined = false
        var showCloseButton: Boolean? = null
        var showCloseButtonIsDefined = false
        var siteId: String? = null
        var siteIdIsDefined = false
        var type: String? = null
        var typeIsDefined = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName does not consume a name it fails to match, so both the name and
                    // its value must be skipped to keep the reader aligned with the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = addUnexpectedNull("widgetId", "widgetId", reader, errors)
                        widgetIdIsDefined = true
                    } else {
                        // A repeated key overwrites the earlier value, so the last occurrence
                        // wins.
                        widgetId = value
                    }
                }
                // placeholder has no flag and no check: an absent key and an explicit null both
                // leave it null.
                1 -> placeholder = nullableStringAdapter.fromJson(reader)
                2 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = addUnexpectedNull("containerSelector", "containerSelector", reader, errors)
                        containerSelectorIsDefined = true
                    } else {
                        containerSelector = value
                    }
                }
                3 -> {
                    val value = displayModeAdapter.fromJson(reader)
                    if (value == null) {
                        errors = addUnexpectedNull("displayMode", "displayMode", reader, errors)
                        displayModeIsDefined = true
                    } else {
                        displayMode = value
                    }
                }
                4 -> {
                    val value = booleanAdapter.fromJson(reader)
                    if (value == null) {
                        errors = addUnexpectedNull("showCloseButton", "showCloseButton", reader, errors)
                        showCloseButtonIsDefined = true
                    } else {
                        showCloseButton = value
                    }
                }
                5 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = addUnexpectedNull("siteId", "siteId", reader, errors)
                        siteIdIsDefined = true
                    } else {
                        siteId = value
                    }
                }
                6 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        errors = addUnexpectedNull("type", "type", reader, errors)
                        typeIsDefined = true
                    } else {
                        type = value
                    }
                }
            }
        }
        reader.endObject()
        if (!widgetIdIsDefined && widgetId == null) {
            errors = addMissingProperty("widgetId", "widgetId", reader, errors)
        }
        if (!containerSelectorIsDefined && containerSelector == null) {
            errors = addMissingProperty("containerSelector", "containerSelector", reader, errors)
        }
        if (!displayModeIsDefined && displayMode == null) {
            errors = addMissingProperty("displayMode", "displayMode", reader, errors)
        }
        if (!showCloseButtonIsDefined && showCloseButton == null) {
            errors = addMissingProperty("showCloseButton", "showCloseButton", reader, errors)
        }
        if (!siteIdIsDefined && siteId == null) {
            errors = addMissingProperty("siteId", "siteId", reader, errors)
        }
        if (!typeIsDefined && type == null) {
            errors = addMissingProperty("type", "type", reader, errors)
        }
        // Example: an object with "siteId": null and no "type" key yields two entries, an
        // unexpected null for siteId and a missing property for type, joined with newlines into a
        // single exception message.
        if (errors.size != 0) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        // The !! casts depend on the errors check above. Every required value that is still null
        // here has already been passed to addUnexpectedNull or addMissingProperty.
        return ShowRecommendations(
            widgetId!!,
            placeholder,
            containerSelector!!,
            displayMode!!,
            showCloseButton!!,
            siteId!!,
            type!!
        )
    }

    override fun toJson(writer: JsonWriter, value: ShowRecommendations?) {
        // A null value is rejected with an exception rather than being written as JSON null.
        value ?: throw KotlinNullPointerException(
            "value was null! Wrap in .nullSafe() to write nullable values."
        )
        writer.beginObject()
        writer.name("widgetId")
        stringAdapter.toJson(writer, value.widgetId)
        writer.name("placeholder")
        nullableStringAdapter.toJson(writer, value.placeholder)
        writer.name("containerSelector")
        stringAdapter.toJson(writer, value.containerSelector)
        writer.name("displayMode")
        displayModeAdapter.toJson(writer, value.displayMode)
        writer.name("showCloseButton")
        booleanAdapter.toJson(writer, value.showCloseButton)
        writer.name("siteId")
        stringAdapter.toJson(writer, value.siteId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ShowRecommendations)"
}
