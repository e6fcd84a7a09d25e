package app.filter

import app.event.Event3

/**
 * Counts the array elements at path that the predicate accepts, then passes that count to
 * toResult.
 */
internal class CountSize(
    private val path: List<String>,
    private val builder: PredicateBuilder,
    private val predicate: (Any?) -> Boolean,
    private val toResult: (Int) -> Any?
) : (Event3) -> Any? {
    override fun invoke(event: Event3): Any? {
        val value = event.getProperty(path)
        val list = value?.let { PredicateBuilder.invokeFilterArray(builder, it, predicate) }
        val size = list?.size
        // A missing array or a null result falls back to a count of zero
        return size?.let { toResult(it) } ?: toResult(0)
    }
}
