/*
 * Compares an event's property at path with a fixed primitive operand, picking the conversion by
 * the operand's kind: string form for strings, doubles for numbers,
 * PredicateBuilder.invokeToBoolean for booleans.
 */
package app.filter

import app.event.Event3
import app.query.QJsonExpression

internal class PropertyCompare(
    private val path: List<String>,
    private val operand: QJsonExpression.QPrimitive,
    private val builder: PredicateBuilder
) : (Event3?) -> Boolean {
    override fun invoke(event: Event3?): Boolean {
        if (event == null) return false
        val property = event.findProperty(path)
        // A missing property is not rejected up front but passed on as null, so a null operand
        // matches it; any other operand kind throws IllegalArgumentException.
        return when (val current = operand) {
            is QJsonExpression.QPrimitive.QString -> builder.invokeToStringValue(property) == current.value
            is QJsonExpression.QPrimitive.QDouble -> builder.invokeToDouble(property) == current.value
            is QJsonExpression.QPrimitive.QLong -> builder.invokeToDouble(property) == current.value
            is QJsonExpression.QPrimitive.QBoolean -> PredicateBuilder.invokeToBoolean(builder, property) == current.value
            is QJsonExpression.QPrimitive.QNull -> property == null
            else -> throw IllegalArgumentException("invalid property type when comparing properties [$operand]")
        }
    }
}
