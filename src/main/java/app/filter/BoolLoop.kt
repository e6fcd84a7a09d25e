package app.filter

/**
 * Exposes a predicate list as one predicate via PredicateBuilder.invokeEvaluateCombined, passing
 * the isAnd flag.
 */
internal class BoolLoop(
    private val predicates: List<(Any?) -> Boolean>,
    private val isAnd: Boolean
) : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean {
        return PredicateBuilder.invokeEvaluateCombined(predicates, isAnd, value)
    }
}
