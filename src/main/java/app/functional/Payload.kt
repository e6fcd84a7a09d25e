/*
 * Defines the payload kinds: number and string groups that wrap a Bound, and a tuple of numeric
 * outcomes. Group normalization normalizes the bound and rebuilds the group through withValue.
 */
package app.functional

sealed interface Payload {
    fun normalize(): Payload

    fun isEmpty(): Boolean

    /** A payload holding a [Bound] of values; normalizing it normalizes the bound. */
    interface ValueGroup<K>: Payload {
        val value: Bound<K>

        override fun normalize(): ValueGroup<K> =
            withValue(value.normalize())

        /**
         * Each group returns its own concrete type here, so normalize yields a NumberGroup or
         * StringGroup rather than some other group.
         */
        fun withValue(v: Bound<K>): ValueGroup<K>
    }

    data class NumberGroup(override val value: Bound<Numeric>):
        ValueGroup<Numeric> {
        override fun withValue(v: Bound<Numeric>): NumberGroup =
            NumberGroup(value = v)

        override fun isEmpty(): Boolean = value.isEmpty()
    }

    data class StringGroup(override val value: Bound<String>): ValueGroup<String> {
        constructor(m: Map<String, CRDTState>): this(Bound.Unbounded(m))

        override fun withValue(v: Bound<String>): StringGroup =
            StringGroup(value = v)

        override fun isEmpty(): Boolean = value.isEmpty()
    }

    data class Tuple(val value: List<Outcome<Numeric>>): Payload {
        override fun normalize(): Tuple = this

        override fun isEmpty(): Boolean = value.isEmpty()

        companion object {
            // Wraps every value as Success2, so a tuple built here holds only successful outcomes.
            fun fromValues(ls: List<Numeric>): Tuple {
                val ls = ls.map { n -> Outcome.Success2(n) }
                return Tuple(value = ls)
            }
        }
    }
}
