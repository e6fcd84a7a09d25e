/*
 * Accepts an event whose property at path, as a string, is not reported by
 * builder.invokeContainsHash as present in set; a null event, missing property or null string
 * gives false.
 */
package app.filter

import app.event.Event3

internal class NotInSet(
    private val path: List<String>,
    private val builder: PredicateBuilder,
    private val set: Set<String>
) : (Event3?) -> Boolean {
    override fun invoke(event: Event3?): Boolean {
        val value = event?.findProperty(path)
        val stringValue = if (value != null) builder.invokeToStringValue(value) else null
        return if (event != null && value != null && stringValue != null) {
            !builder.invokeContainsHash(stringValue, set)
        } else {
            false
        }
    }
}
