package app.filter

/**
 * Accepts an input when builder.invokeToStringValue returns exactly value; a null conversion never
 * matches.
 */
internal class EqualsValueCheck(
    private val builder: PredicateBuilder,
    private val value: String
) : (Any?) -> Boolean {
    override fun invoke(input: Any?): Boolean {
        return builder.invokeToStringValue(input) == value
    }
}
