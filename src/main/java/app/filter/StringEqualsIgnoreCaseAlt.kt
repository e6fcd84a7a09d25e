/*
 * Gives false if value or the converted input is null, else the result of calling V1 on value with
 * it.
 */
package app.filter

import kotlin.text.V1

internal class StringEqualsIgnoreCaseAlt(
    private val value: String?,
    private val builder: PredicateBuilder
) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return value?.let { expected ->
            builder.invokeToStringValue(input)?.let { actual -> expected.V1(actual) }
        } ?: false
    }
}
