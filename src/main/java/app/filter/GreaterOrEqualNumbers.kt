package app.filter

/**
 * Double comparator returning true when left is at least right.
 */
internal object GreaterOrEqualNumbers : (Double, Double) -> Boolean {
    override fun invoke(left: Double, right: Double): Boolean = left >= right
}
