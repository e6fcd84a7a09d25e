/*
 * Folds the numeric values of matching array elements in an event into one result. The array at
 * path is filtered with elementPredicate. Each element's value at valuePath is read as a double
 * and merged into an accumulator with combine, starting from initial. finish then shapes the
 * total.
 */
package app.filter

import app.event.Event3
import app.query.QJsonExpression

internal class AggregateFold(
    private val path: List<String>,
    private val builder: PredicateBuilder,
    private val elementPredicate: (QJsonExpression.QPrimitive) -> Boolean,
    private val initial: Double,
    private val finish: (Double) -> Any?,
    private val combine: (Double, Double) -> Double,
    private val valuePath: List<String>
) : (Event3) -> Any? {
    override fun invoke(event: Event3): Any? {
        val value = event.getProperty(path)
        val elements = value?.let { builder.invokeFilterElements(it, elementPredicate) }
        if (elements != null) {
            var acc = initial
            for (element in elements) {
                // Elements without a numeric value at valuePath contribute the initial value
                val extracted = element.getProperty(valuePath)?.let { builder.invokeToDouble(it) }?.toDouble() ?: initial
                acc = combine(acc, extracted)
            }
            // A null from finish(acc) falls back to finish(initial), the same result as when path
            // yields no elements; e.g. with addition and initial 0, values 2 and 3 give
            // finish(5.0).
            return finish(acc) ?: finish(initial)
        }
        return finish(initial)
    }
}
