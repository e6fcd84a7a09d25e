/*
 * Reads and writes UserExternalTypedData as a JSON object with required keys "type", "id" and
 * "profile", the last holding the item list. fromJson walks the keys once, storing each non-null
 * value and recording an error message for each explicit null. After the object ends, it adds a
 * message for each property that never appeared, then throws a single JsonDataException listing
 * all of them. The object is built only when no message was recorded, so all three values are
 * non-null by then. toJson writes the same three keys in a fixed order.
 */
package io.piano.android.cxense.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.text.addMissingProperty
import app.text.addUnexpectedNull
import app.text.readObjectToEmptySet
import kotlin.KotlinNullPointerException

class UserExternalTypedDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserExternalTypedData>() {

    /**
     * Positions in this list are the cases of the when in fromJson: 0 is type, 1 is id and 2 is
     * profile.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "id", "profile")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "type")

    /**
     * The property is items but its JSON key is "profile"; the error messages name both.
     */
    private val listOfNullableEAdapter: JsonAdapter<List<ExternalTypedItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    ExternalTypedItem::class.java), emptySet(), "items")

    override fun toString(): String = "GeneratedJsonAdapter(UserExternalTypedData)"

    override fun fromJson(reader: JsonReader): UserExternalTypedData {
        var type: String? = null
        var id: String? = null
        var items: List<ExternalTypedItem>? = null
        var missingProperties  = readObjectToEmptySet(reader, "reader")
        // set when an explicit null was already reported for the property
        var set1: Boolean = false
        var set2: Boolean = false
        var set3: Boolean = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key and its value are skipped, so extra fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        missingProperties = addUnexpectedNull("type", "type", reader, missingProperties)
                        set1 = true
                    } else {
                        type = value
                    }
                }
                1 -> {
                    val value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        missingProperties = addUnexpectedNull("id", "id", reader, missingProperties)
                        set2 = true
                    } else {
                        id = value
                    }
                }
                2 -> {
                    val value = listOfNullableEAdapter.fromJson(reader)
                    if (value == null) {
                        missingProperties = addUnexpectedNull("items", "profile", reader, missingProperties)
                        set3 = true
                    } else {
                        items = value
                    }
                }
            }
        }
        reader.endObject()
        // The flag stops a second report for the same property:
        // {"type":null,"id":"a","profile":[]} gives one unexpected-null message for type and no
        // missing one, while {"id":"a"} gives missing type and missing items.
        if (!set1 && type == null) {
            missingProperties = addMissingProperty("type", "type", reader, missingProperties)
        }
        if (!set2 && id == null) {
            missingProperties = addMissingProperty("id", "id", reader, missingProperties)
        }
        if (!set3 && items == null) {
            missingProperties = addMissingProperty("items", "profile", reader, missingProperties)
        }

        if (missingProperties.isNotEmpty()) {
            throw JsonDataException(missingProperties.joinToString("\n"))
        }

        // The !! cannot fail, because every null property added a message and threw above.
        return UserExternalTypedData(
            type!!,
            id!!,
            items!!
        )
    }

    override fun toJson(writer: JsonWriter, value: UserExternalTypedData?) {
        if (value == null) {
            throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("profile")
        listOfNullableEAdapter.toJson(writer, value.items)
        writer.endObject()
    }
}
