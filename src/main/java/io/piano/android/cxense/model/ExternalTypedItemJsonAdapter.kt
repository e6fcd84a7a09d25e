/*
 * Maps ExternalTypedItem to and from a JSON object holding a string "group" and a TypedItem
 * "item", each handled by an adapter resolved from Moshi when this adapter is created. Reading is
 * a single pass over the object's keys that tracks, per field, the value seen and whether JSON
 * null appeared. After the closing brace the gaps are turned into messages, and any message aborts
 * the read. Writing is the reverse, key by key in a fixed order.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import kotlin.KotlinNullPointerException

class ExternalTypedItemJsonAdapter(moshi: Moshi) : JsonAdapter<ExternalTypedItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
            "group",
            "item")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "group")
    /**
     * TypedItem is read and written through whatever adapter Moshi has registered for it, so its
     * nested shape is decided there.
     */
    private val typedItemAdapter: JsonAdapter<TypedItem> =
            moshi.adapter(TypedItem::class.java, emptySet(), "item")

    @Suppress("UNCHECKED_CAST")
    override fun fromJson(reader: JsonReader): ExternalTypedItem {
        var errors = emptySet<String>()
        var group: String? = null
        var _group_and_item_and_group_unexpectedNull = false
        var item: TypedItem? = null
        var _group_and_item_and_item_unexpectedNull = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    val _value = stringAdapter.fromJson(reader)
                    if (_value != null) {
                        group = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("group", "group", reader)
                        _group_and_item_and_group_unexpectedNull = true
                    }
                }
                1 -> {
                    val _value = typedItemAdapter.fromJson(reader)
                    if (_value != null) {
                        item = _value
                    } else {
                        errors =
                                errors.addUnexpectedNull("item", "item", reader)
                        _group_and_item_and_item_unexpectedNull = true
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Keys outside the options list, such as an extra "id", are dropped together
                    // with their whole value, nested or not, so they never cause an error.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Skipped when the key was present but null, so a null group reports one error rather than
        // two.
        if (!_group_and_item_and_group_unexpectedNull && group == null) {
            errors = errors.addMissingProperty("group", "group", reader)
        }
        if (!_group_and_item_and_item_unexpectedNull && item == null) {
            errors = errors.addMissingProperty("item", "item", reader)
        }
        // Messages are joined with newlines, and the set keeps each distinct message only once.
        if (errors.isNotEmpty()) {
            throw JsonDataException(errors.joinToString("\n"))
        }
        val result = ExternalTypedItem(group!!, item!!)
        return result
    }

    override fun toJson(writer: JsonWriter, value: ExternalTypedItem?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("item")
        typedItemAdapter.toJson(writer, value.item)
        writer.endObject()
    }

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("ExternalTypedItem").append(')')
    }
}
