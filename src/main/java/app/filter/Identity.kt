package app.filter

/**
 * Function that returns its input unchanged, including null.
 */
internal object Identity : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = input
}
