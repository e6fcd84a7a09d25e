package app.filter

/**
 * Inclusive range check: both low and high themselves count as inside.
 */
internal class InRange<T : Comparable<T>>(
    private val low: T,
    private val high: T
) : (T) -> Boolean {
    override fun invoke(value: T): Boolean = value >= low && value <= high
}
