package app.filter

import app.event.Event3

/**
 * Applies operation to an event's property at path and the fixed value, both as doubles, property
 * on the left; a null event, missing property or failed conversion gives false.
 */
internal class NumberCompare(
    private val path: List<String>,
    private val builder: PredicateBuilder,
    private val operation: (Double, Double) -> Boolean,
    private val value: Number
) : (Event3?) -> Boolean {
    override fun invoke(event: Event3?): Boolean {
        if (event == null) return false
        val target = event.findProperty(path) ?: return false
        return builder.invokeToDouble(target)?.let { number -> operation(number.toDouble(), value.toDouble()) } ?: false
    }
}
