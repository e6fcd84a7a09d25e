package app.filter

/**
 * Returns whether left >= right; NaN on either side gives false.
 */
internal object GreaterOrEqualValues : (Double, Double) -> Boolean {
    override fun invoke(left: Double, right: Double): Boolean = left >= right
}
