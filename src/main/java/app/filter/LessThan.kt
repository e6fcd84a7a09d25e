package app.filter

/**
 * Strict comparison: true only when left is below right.
 */
internal object LessThan : (Double, Double) -> Boolean {
    override fun invoke(left: Double, right: Double): Boolean = left < right
}
