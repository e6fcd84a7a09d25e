package app.filter

/**
 * Predicate that accepts every input, null included.
 */
internal object AlwaysTrue : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = true
}
