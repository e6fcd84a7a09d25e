/*
 * Holds a mutable flag that turns comments off; comments are enabled by default.
 */
package com.evsanor.dravino.android.core.layout

data class Restrictions(
    var commentsDisabled: Boolean = false
)
