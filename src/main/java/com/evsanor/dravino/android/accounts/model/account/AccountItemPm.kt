package com.evsanor.dravino.android.accounts.model.account

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.util.isListContentEqualsOrSame

data class AccountItemPm(
    val enabled: Boolean,
    val selected: Boolean,
    val service: Service?,
    val title: String?,
    val secondary: String?,
    val isAvatarAvailable: Boolean,
    val avatarUrl: String?
) : AccountItemMarker {
    // Items are the same when they refer to the same service
    override fun isItemSame(other: Any?): Boolean {
        // Both sides with a null service give null ids, so two items without a service count as
        // the same item.
        val selectors = arrayOf<AccountItemPm.() -> Any?>({ service?.id })
        // The type check runs first because the selectors can only be applied to an AccountItemPm.
        if (other !is AccountItemPm) return false
        val selector = selectors[0]
        val value = selector(this)
        val otherValue = selector(other)
        if (value is List<*>) {
            if (otherValue !is List<*> || !isListContentEqualsOrSame(value, otherValue)) return false
        } else if (selector(this) != selector(other)) {
            return false
        }
        return true
    }

    // Compares the displayed fields; lists are compared by content
    override fun isContentSame(other: Any?): Boolean {
        // isAvatarAvailable and avatarUrl are compared, so an item whose only change is its
        // avatar reports changed content.
        val selectors = arrayOf<AccountItemPm.() -> Any?>(
            { enabled }, { selected }, { service }, { title }, { secondary },
            { isAvatarAvailable }, { avatarUrl }
        )
        if (other !is AccountItemPm) return false
        for (selector in selectors) {
            val value = selector(this)
            val otherValue = selector(other)
            if (value is List<*>) {
                if (otherValue !is List<*> || !isListContentEqualsOrSame(value, otherValue)) return false
            } else if (selector(this) != selector(other)) {
                return false
            }
        }
        return true
    }
}
