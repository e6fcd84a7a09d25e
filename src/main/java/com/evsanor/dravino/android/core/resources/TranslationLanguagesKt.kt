/*
 * Sorts translation lists in place by display name, using a default-locale collator that ignores
 * case but not accents.
 */
@file:JvmName("TranslationLanguagesKt")

package com.evsanor.dravino.android.core.resources

import java.text.Collator

internal fun MutableList<TranslationLanguages.Translation>.sort() {
    val collator = Collator.getInstance()
    collator.strength = Collator.SECONDARY
    this.sortWith(Comparator { o1, o2 ->
        collator.compare(o1.displayName, o2.displayName)
    })
}
