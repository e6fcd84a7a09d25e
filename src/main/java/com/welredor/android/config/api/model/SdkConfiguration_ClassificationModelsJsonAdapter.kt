/*
 * Moshi adapter for SdkConfiguration.ClassificationModels that maps is_enabled and debounce_ms.
 * Reading records in mask0 which keys appeared. When both did, it calls the constructor directly;
 * otherwise it calls the defaults-aware constructor through reflection and caches it in
 * constructorRef. Writing always emits both keys.
 */
package com.welredor.android.config.api.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("UNCHECKED_CAST")
class SdkConfiguration_ClassificationModelsJsonAdapter(moshi: Moshi) :
  JsonAdapter<SdkConfiguration.ClassificationModels>() {
  private val options: JsonReader.Options = JsonReader.Options.of("is_enabled",
      "debounce_ms")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isEnabled")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "debounceMs")

  /**
   * Volatile so that a constructor looked up on one thread is seen by others; two threads may both
   * look it up before either stores it.
   */
  @Volatile
  private var constructorRef: Constructor<SdkConfiguration.ClassificationModels>? = null

  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("SdkConfiguration.ClassificationModels").append(')')
   }

  override fun fromJson(reader: JsonReader): SdkConfiguration.ClassificationModels {
    // These starting values are only placeholders; any field not read is filled with the class
    // default through the mask.
    var isEnabled: Boolean? = false
    var debounceMs: Long? = 0L
    // All bits start set. Reading is_enabled clears bit 0 and reading debounce_ms clears bit 1,
    // and a bit that is still set tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          isEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEnabled",
              "is_enabled", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          debounceMs = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("debounceMs",
              "debounce_ms", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: reading both keys gives 0xffffffff and ~1 and ~2 = 0xfffffffc. Reading only
    // is_enabled leaves 0xfffffffe, so debounceMs takes its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      // Both properties were read; call constructor directly
      SdkConfiguration.ClassificationModels(
          isEnabled = isEnabled as Boolean,
          debounceMs = debounceMs as Long
      )
    } else {
      // Reflectively invoke constructor, as declared defaults require masking
      val localConstructor: Constructor<SdkConfiguration.ClassificationModels> =
          this.constructorRef ?:
          SdkConfiguration.ClassificationModels::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the DefaultConstructorMarker parameter.
      localConstructor.newInstance(
          isEnabled as Boolean,
          debounceMs as Long,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SdkConfiguration.ClassificationModels?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("is_enabled")
    booleanAdapter.toJson(writer, value_.isEnabled)
    writer.name("debounce_ms")
    longAdapter.toJson(writer, value_.debounceMs)
    writer.endObject()
  }
}
