/*
 * Inverts the per-kind comparison against a fixed primitive operand: an input passes when its
 * string, double or boolean conversion differs from the operand's value, and a null operand
 * accepts any non-null input.
 */
package app.filter

import app.query.QJsonExpression

internal class PropertyNotMatch(
    private val operand: QJsonExpression.QPrimitive,
    private val builder: PredicateBuilder
) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return when (val current = operand) {
            is QJsonExpression.QPrimitive.QString -> builder.invokeToStringValue(input) != current.value
            is QJsonExpression.QPrimitive.QDouble -> builder.invokeToDouble(input) != current.value
            is QJsonExpression.QPrimitive.QLong -> builder.invokeToDouble(input) != current.value.toDouble()
            is QJsonExpression.QPrimitive.QBoolean -> PredicateBuilder.invokeToBoolean(builder, input) != current.value
            is QJsonExpression.QPrimitive.QNull -> input != null
        }
    }
}
