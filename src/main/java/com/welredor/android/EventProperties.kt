package com.welredor.android

import java.time.format.DateTimeFormatter

/**
 * The properties attached to a tracked event: string keys to values, where a value may itself be
 * an EventProperties or a list. Later keys win when two sets are merged.
 */
class EventProperties private constructor(internal val map: Map<String, Any?>) {

    fun toBuilder(): Builder = Builder(map)

    /** The properties as plain maps and lists, nested EventProperties included. */
    fun toFlattenedMap(): Map<String, Any> =
        map.entries.mapNotNull { (key, value) -> flatten(value)?.let { key to it } }.toMap()

    class Builder internal constructor(initial: Map<String, Any?>) {
        private val values = LinkedHashMap(initial)

        constructor() : this(emptyMap())

        fun with(key: String, value: Any?): Builder = apply { values[key] = value }

        fun build(): EventProperties = EventProperties(values.toMap())
    }

    override fun equals(other: Any?): Boolean = other is EventProperties && other.map == map

    override fun hashCode(): Int = map.hashCode()

    override fun toString(): String = "EventProperties($map)"

    companion object {
        /** Local date-time as the server expects it, e.g. 2024-03-01T10:15:30. */
        val LOCAL_TIME_DATE_FORMATTER: DateTimeFormatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME

        @JvmStatic
        fun from(vararg pairs: Pair<String, Any?>): EventProperties = EventProperties(linkedMapOf(*pairs))

        /**
         * Joins two sets; a key present in both takes the value of [second]. Two nulls give null.
         */
        @JvmStatic
        fun merge(first: EventProperties?, second: EventProperties?): EventProperties? = when {
            first == null -> second
            second == null -> first
            else -> EventProperties(first.map + second.map)
        }

        private fun flatten(value: Any?): Any? = when (value) {
            null -> null
            is EventProperties -> value.toFlattenedMap()
            is List<*> -> value.mapNotNull { flatten(it) }
            else -> value
        }
    }
}
