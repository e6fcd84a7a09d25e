/*
 * Carries a list of trackers, empty unless one is given.
 */
package com.evsanor.dravino.common

data class Params(
    val trackers: List<Any> = emptyList(),
)
