/*
 * Matches an input against a fixed primitive operand, choosing the comparison by the operand's
 * kind: strings by string form, numbers as doubles, booleans through
 * PredicateBuilder.invokeToBoolean, and a null operand only matches a null input.
 */
package app.filter

import app.query.QJsonExpression

internal class ConditionPredicate(
    private val operand: QJsonExpression.QPrimitive,
    private val builder: PredicateBuilder
) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return when (val current = operand) {
            is QJsonExpression.QPrimitive.QString -> builder.invokeToStringValue(input) == current.value
            is QJsonExpression.QPrimitive.QDouble -> builder.invokeToDouble(input) == current.value
            is QJsonExpression.QPrimitive.QLong -> builder.invokeToDouble(input) == current.value.toDouble()
            is QJsonExpression.QPrimitive.QBoolean -> PredicateBuilder.invokeToBoolean(builder, input) == current.value
            is QJsonExpression.QPrimitive.QNull -> input == null
        }
    }
}
