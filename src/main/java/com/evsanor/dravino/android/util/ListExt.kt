package com.evsanor.dravino.android.util

/**
 * Whether two lists hold the same elements in the same order: the same list, or equal sizes with
 * each pair the same instance or equal.
 */
fun isListContentEqualsOrSame(first: List<*>, second: List<*>): Boolean =
    first === second || (first.size == second.size && first.indices.all { first[it] === second[it] || first[it] == second[it] })
