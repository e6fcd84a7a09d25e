package app.filter

import kotlin.math.max

/**
 * Combines two doubles by keeping the larger, using kotlin.math.max.
 */
internal object MaxNumbers : (Double, Double) -> Double {
    override fun invoke(left: Double, right: Double): Double = max(left, right)
}
