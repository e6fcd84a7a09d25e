package app.filter

/**
 * Strict double comparison: true only when left exceeds right.
 */
internal object GreaterThan : (Double, Double) -> Boolean {
    override fun invoke(left: Double, right: Double): Boolean = left > right
}
