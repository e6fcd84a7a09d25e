/*
 * Wraps one onboarding list row, either a header or a publication, as a one-item list plus a
 * numeric row type. Full equality compares the type and the items. equalsByIds matches rows by
 * identity only: headers by header type and publications by cid, so two rows can count as the same
 * entry even when their content differs.
 */
package com.evsanor.dravino.android.oem.onboarding.model

import com.evsanor.dravino.android.core.catalog.Newspaper

import java.util.Collections

sealed class OemOnboardingItemView<T>(item: T, var type: Int) {
    var items: List<T> = emptyList()

    init {
        // Starts as a one-element list holding the constructor item, so firstItem finds a value
        // unless items is later reassigned to an empty list.
        items = Collections.singletonList(item)
    }

    fun firstItem(): T = items.first()

    abstract fun equalsByIds(item: OemOnboardingItemView<*>): Boolean

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as OemOnboardingItemView<*>
        if (type != other.type) return false
        if (items != other.items) return false

        return true
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + items.hashCode()
        return result
    }

    class Header(
        val text: String,
        val description: String,
        val headerType: HeaderType,
    ) : OemOnboardingItemView<List<String>>(listOf(text, description), Type) {
        companion object {
            const val Type = 2
        }

        override fun equalsByIds(item: OemOnboardingItemView<*>): Boolean =
            type == item.type && (item is Header && headerType == item.headerType)
    }

    class Publication(newspaper: Newspaper) : OemOnboardingItemView<Newspaper>(newspaper, Type) {
        companion object {
            const val Type = 1
        }

        override fun equalsByIds(item: OemOnboardingItemView<*>): Boolean =
            type == item.type && (item is Publication && firstItem().cid == item.firstItem().cid)
    }

    enum class HeaderType {
        Normal,
        Big,
        Top
    }
}
