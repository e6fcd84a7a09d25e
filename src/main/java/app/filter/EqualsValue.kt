package app.filter

/**
 * Matches inputs whose string form from builder.invokeToStringValue equals value exactly.
 */
internal class EqualsValue(
    private val builder: PredicateBuilder,
    private val value: String
) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return builder.invokeToStringValue(input) == value
    }
}
