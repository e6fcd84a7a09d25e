/*
 * Keeps a JSON element as pretty-printed text in a tokenless block of type Int.MAX_VALUE.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.google.gson.GsonBuilder
import com.google.gson.JsonElement

class DebugUnknown(jsonElement: JsonElement) : FlowBlock {
    /**
     * The text is built only once, when the block is constructed.
     */
    val json: String = GsonBuilder().setPrettyPrinting().create().toJson(jsonElement)
    override val itemId: Long
        get() = hashCode().toLong()

    override val token: String?
        get() = null

    override val type: Int
        get() = Int.MAX_VALUE
}
