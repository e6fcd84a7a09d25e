/*
 * True only when the given list equals the stored sequence in order.
 */
package com.evsanor.dravino.android.oem

class ComboSequenceMatcher(private val comboSequence: List<Int>) : (List<Int>) -> Boolean {
    override fun invoke(it: List<Int>): Boolean = it == comboSequence
}
