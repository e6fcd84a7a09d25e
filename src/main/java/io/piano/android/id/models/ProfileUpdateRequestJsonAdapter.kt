/*
 * Converts ProfileUpdateRequest to and from a JSON object with the keys form_name and
 * custom_field_values. It uses a String adapter and a list adapter, both taken from the Moshi
 * instance when the adapter is built. Reading accepts the keys in any order and keeps each decoded
 * value in a local. It builds the request only after endObject, and only once both fields were
 * present and non-null. Writing always emits both keys in a fixed order and rejects a null request
 * rather than writing JSON null.
 */
package io.piano.android.id.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import kotlin.KotlinNullPointerException

class ProfileUpdateRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ProfileUpdateRequest>() {
  /**
   * Positions in this list drive the when branches in fromJson: 0 is form_name and 1 is
   * custom_field_values, and selectName returns -1 for any other name.
   */
  private val options = JsonReader.Options.of("form_name", "custom_field_values")

  private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "formName")

  private val listOfNullableEAdapter =
      moshi.adapter<List<CustomField?>>(Types.newParameterizedType(List::class.java,
      CustomField::class.java), emptySet(), "customFields")

  override fun fromJson(reader: JsonReader): ProfileUpdateRequest? {
    // All problems are collected and reported together once the object has been read.
    var errors: Set<Throwable> = emptySet()
    reader.beginObject()
    var formName: String? = null
    var customFields: List<CustomField?>? = null
    // The WasNull flags separate a key sent as JSON null, which is already reported as
    // unexpectedNull, from a key that is absent, so one field never gets two errors.
    var formNameWasNull = false
    var customFieldsWasNull = false
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          val value = stringAdapter.fromJson(reader)
          if (value == null) {
            errors += Util.unexpectedNull("formName", "form_name", reader)
            formNameWasNull = true
          } else {
            formName = value
          }
        }
        1 -> {
          val value = listOfNullableEAdapter.fromJson(reader)
          if (value == null) {
            errors += Util.unexpectedNull("customFields", "custom_field_values", reader)
            customFieldsWasNull = true
          } else {
            customFields = value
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
    // Example: {"custom_field_values": []} leaves formName null with its flag false, so a
    // missing-property error is added here.
    if (!formNameWasNull && formName == null) {
      errors += Util.missingProperty("formName", "form_name", reader)
    }
    if (customFields == null && !customFieldsWasNull) {
      errors += Util.missingProperty("customFields", "custom_field_values", reader)
    }
    // Example: {"form_name": null} produces two messages, unexpectedNull for formName and
    // missingProperty for customFields, joined by newlines into one exception.
    if (errors.isNotEmpty()) {
      throw JsonDataException(errors.joinToString("\n"))
    }
    // Reaching this point means both locals were set, because any null left over would have added
    // an error above.
    return ProfileUpdateRequest(
        formName = formName as String,
        customFields = customFields!!
    )
  }

  override fun toJson(writer: JsonWriter, value: ProfileUpdateRequest?) {
    if (value == null) {
      throw KotlinNullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("form_name")
    stringAdapter.toJson(writer, value.formName)
    writer.name("custom_field_values")
    listOfNullableEAdapter.toJson(writer, value.customFields)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(ProfileUpdateRequest)"
}
