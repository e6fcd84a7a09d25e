/*
 * Wraps each row of a channel list as either a text header or a newspaper, and tags each kind with
 * its own numeric type constant.
 */
package com.evsanor.dravino.android.oem.channels.model

import com.evsanor.dravino.android.core.catalog.Newspaper

sealed class ChannelsItemView<out T>(val item: T, val type: Int) {

    abstract fun getId(): Any

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Runtime classes are compared, so a header and a newspaper are never equal even when
        // their wrapped items match.
        if (javaClass != other?.javaClass) return false

        other as ChannelsItemView<*>

        if (type != other.type) return false
        if (item != other.item) return false

        return true
    }

    /**
     * Compares type and id only, so a newspaper row whose other fields changed still counts as the
     * same row. Headers use their text as the id.
     */
    fun equalsByIds(item: ChannelsItemView<*>): Boolean {
        return type == item.type && getId() == item.getId()
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + (item?.hashCode() ?: 0)
        return result
    }


    class HeaderItemView(text: String) : ChannelsItemView<String>(text, Type) {
        override fun getId(): String = item

        companion object {
            const val Type = 2
        }
    }

    class NewspaperItemView(newspaper: Newspaper) : ChannelsItemView<Newspaper>(newspaper, Type) {
        override fun getId(): String = item.cid

        companion object {
            const val Type = 1
        }
    }
}
