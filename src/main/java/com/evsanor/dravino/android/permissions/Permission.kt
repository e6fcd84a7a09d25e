/*
 * Lists the two permission kinds, PUSH and LOCATION, that callers can name.
 */
package com.evsanor.dravino.android.permissions

enum class Permission {
    PUSH,
    LOCATION
}
