/*
 * Unknown carries a null value and stands for every unmatched rel string.
 */
package com.evsanor.dravino.android.core.layout

enum class RelatedLinkRelation(
    val value: String?
) {
    Continuation("continuation"), Unknown(null)
}
