package app.filter

/**
 * Predicate that is true only for a null input.
 */
internal object IsNull : (Any?) -> Boolean {
    override fun invoke(value: Any?): Boolean = value == null
}
