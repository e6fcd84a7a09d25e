package app.functional

import algebra.Comparing

/** Numeric number type,
 * which simplifies the whole numeric system. There are only two kinds of numbers:
 * - NInt corresponds to integer numbers
 * - NFloat corresponds to float numbers
 * Adding or multiplying two NInt values gives an NInt, any other combination gives an NFloat.
 */
sealed interface Numeric: Comparable<Numeric> {
    operator fun plus(that: Numeric): Numeric {
        if (this is NInt && that is NInt) {
            // Long addition wraps on overflow; the result stays NInt and is never promoted to
            // NFloat.
            return NInt(this.number + that.number)
        } else {
            // Any NFloat operand widens both to Double, so Longs beyond 2^53 lose precision.
            return NFloat(this.number.toDouble() + that.number.toDouble())
        }
    }

    operator fun times(that: Numeric): Numeric {
        if (this is NInt && that is NInt) {
            return NInt(this.number * that.number)
        } else {
            return NFloat(this.number.toDouble() * that.number.toDouble())
        }
    }

    val number: Number

    data class NInt(override val number: Long): Numeric {
        override fun compareTo(other: Numeric): Int =
            when (other) {
                is NFloat -> Comparing.compare(number.toDouble(), other.number)
                is NInt -> Comparing.compare(number, other.number)
            }

        /**
         * Same Double widening as mixed arithmetic.
         */
        fun toFloat() = NFloat(number.toDouble())
    }

    data class NFloat(override val number: Double): Numeric {
        override fun compareTo(other: Numeric): Int =
            when (other) {
                is NFloat -> Comparing.compare(number, other.number)
                is NInt -> Comparing.compare(number, other.number.toDouble())
            }
    }
}
