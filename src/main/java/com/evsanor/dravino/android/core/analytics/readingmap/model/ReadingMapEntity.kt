package com.evsanor.dravino.android.core.analytics.readingmap.model

import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The reading statistics of one kind of reading (type): the frames read, sent to the server
 * with the device, OS, app and session descriptions AppConfiguration sets at start.
 */
class ReadingMapEntity(val type: Int) {

    var frames: MutableList<BaseFrame>? = mutableListOf()
        private set
    private var date: Date = Date()

    val isValid: Boolean
        get() = frames?.isNotEmpty() == true

    /** Adds a valid frame; an invalid one (nothing read) is dropped and false returned. */
    fun addFrame(frame: BaseFrame?): Boolean {
        if (frame == null || !frame.isValid()) return false
        (frames ?: mutableListOf<BaseFrame>().also { frames = it }).add(frame)
        return true
    }

    fun clearFrames() {
        frames?.clear()
    }

    fun clone(): ReadingMapEntity = ReadingMapEntity(type).also {
        it.frames = frames?.toMutableList()
        it.date = date
    }

    fun updateDateBeforePush() {
        date = Date()
    }

    fun serializeFrames(): String = framesJson().toString()

    fun serialize(): String = serialize(framesJson())

    /** The full message with [data] as its frames (frames stored while offline). */
    fun serialize(data: JsonElement): String = JsonObject().apply {
        addProperty("type", type)
        addProperty("date", simpleDateFormat.format(date))
        deviceJson?.let { add("device", it) }
        osJson?.let { add("os", it) }
        appJson?.let { add("app", it) }
        sessionJson?.let { add("session", it) }
        add("frames", data)
    }.toString()

    private fun framesJson(): JsonArray = JsonArray().also { array -> frames?.forEach { array.add(it.serialize()) } }

    companion object {
        const val TYPE_NEWSPAPER = 0
        const val TYPE_SMART_FLOW = 1
        const val TYPE_ARTICLE = 2
        const val TYPE_DOCUMENT = 3
        /** Book reading events, sent to the book event service (ReadArticlesApi). */
        const val TYPE_BOOK = 4
        /** Articles listened to (radio). */
        const val TYPE_RADIO = 5

        @JvmField
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

        @JvmField
        var deviceJson: JsonElement? = null
        @JvmField
        var osJson: JsonElement? = null
        @JvmField
        var appJson: JsonElement? = null
        @JvmField
        var sessionJson: JsonElement? = null

        @JvmStatic
        fun createEntity(type: Int) = ReadingMapEntity(type)

        @JvmStatic
        fun createNewspaperEntity() = ReadingMapEntity(TYPE_NEWSPAPER)

        @JvmStatic
        fun createDocumentEntity() = ReadingMapEntity(TYPE_DOCUMENT)

        @JvmStatic
        fun createArticleEntity() = ReadingMapEntity(TYPE_ARTICLE)

        @JvmStatic
        fun createBookEntity() = ReadingMapEntity(TYPE_BOOK)

        /** SmartFlow reading is counted apart from the other article lists (feeds, search, text view). */
        @JvmStatic
        fun createNativeFlowEntity(mode: FlowMode) = ReadingMapEntity(if (mode == FlowMode.SmartFlow) TYPE_SMART_FLOW else TYPE_ARTICLE)

        @JvmStatic
        fun createRadioEntity() = ReadingMapEntity(TYPE_RADIO)
    }
}
