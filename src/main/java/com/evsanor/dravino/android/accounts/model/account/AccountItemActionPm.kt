/*
 * Action row at the end of the account list, identified only by its title resource id. Both
 * comparison methods run the same check over a one-entry array of property getters. A list value
 * would be compared by content through isListContentEqualsOrSame, and anything else with ==.
 * Because actionTitle is an Int, two actions match exactly when their titles are equal, and any
 * other type never matches.
 */
package com.evsanor.dravino.android.accounts.model.account

import com.evsanor.dravino.android.util.isListContentEqualsOrSame

class AccountItemActionPm(val actionTitle: Int) : AccountItemMarker {
    override fun isContentSame(other: Any?): Boolean {
        // Each getter is applied to both objects, and only the first entry is checked.
        val properties = arrayOf<AccountItemActionPm.() -> Any?>({ actionTitle })
        if (other !is AccountItemActionPm) {
            return false
        }
        // Compare the selected property, treating lists by content
        val property = properties[0]
        val value = property(this)
        val otherValue = property(other)
        if (value is List<*>) {
            if (otherValue !is List<*> || !isListContentEqualsOrSame(value, otherValue)) {
                return false
            }
        } else if (property(this) != property(other)) {
            return false
        }
        return true
    }

    /**
     * Same check as isContentSame, so the title serves as both item identity and content.
     */
    override fun isItemSame(other: Any?): Boolean {
        val properties = arrayOf<AccountItemActionPm.() -> Any?>({ actionTitle })
        if (other !is AccountItemActionPm) {
            return false
        }
        // Compare the selected property, treating lists by content
        val property = properties[0]
        val value = property(this)
        val otherValue = property(other)
        if (value is List<*>) {
            if (otherValue !is List<*> || !isListContentEqualsOrSame(value, otherValue)) {
                return false
            }
        } else if (property(this) != property(other)) {
            return false
        }
        return true
    }
}
