/*
 * Models a result that is a value, an error message or nothing, and gives the rules for pairing
 * two results and for ordering them. flatCombine does the pairing, and combine only wraps its
 * function's result in Value. The TupleMerger argument matters only when it is ClampMerger. map
 * and value on every case go through OutcomeDefaults, so Empty and Error pass through untouched.
 */
package app.functional

import algebra.Comparing

sealed interface Outcome<out A> {
    companion object COMPANION {
        /**
         * A null argument yields Empty, so wrapValue never builds a Value that holds null.
         */
        fun <A> wrapValue(v: A?): Outcome<A> = when (v) {
            null -> Empty
            else -> Value(v)
        }

        fun <A> combine(
            merger: TupleMerger,
            left: Outcome<A>, right: Outcome<A>,
            fn: (A, A) -> A,
        ): Outcome<A> = flatCombine(merger, left, right) { a, b ->
            Value(fn(a, b))
        }

        /**
         * Outside the clamp merger, an Error on either side beats a Value and a Value beats Empty,
         * and fn runs only when both sides are Value. For example, Value(a) with Error(e) gives
         * Error(e), and Empty paired with anything gives the right side.
         */
        fun <A> flatCombine(merger: TupleMerger, left: Outcome<A>, right: Outcome<A>, fn: (A, A) -> Outcome<A>): Outcome<A> = when {
            // The clamp merger resolves errors and empty sides before any values are combined.
            merger == TupleMerger.ClampMerger && left is Error && right is Error && left.error > right.error -> left
            // Under the clamp merger a left Error survives only where its message sorts later;
            // otherwise the result is Empty. Equal messages fall through to the joined Error.
            merger == TupleMerger.ClampMerger && left is Error && right is Error && left.error < right.error -> Empty
            // This check comes before the left-Empty one, so under the clamp merger a right Empty
            // keeps a left Error or Value, and two Empty sides give Empty.
            merger == TupleMerger.ClampMerger && right is Empty -> left
            // This is reached only when right is not Empty, so under the clamp merger a left Empty
            // swallows a right Error or Value.
            merger == TupleMerger.ClampMerger && left is Empty -> Empty
            else -> when (left) {
                is Value -> when (right) {
                    is Value -> fn(left.v, right.v)
                    is Empty -> left
                    is Error -> right
                }
                is Empty -> right
                is Error -> when (right) {
                    is Error -> Error(Comparing.join(left.error, right.error))
                    else -> left
                }
            }
        }
        // region ORDER
        /**
         * Compare to empty last. i.e left < EMPTY always
         */
        private fun compareEmptyLast(left: Outcome<*>, right: Outcome<*>): Int = when {
            left is Empty && right is Empty -> 0
            left is Empty -> 1
            right is Empty -> -1
            // Errors rank before every Value here, so the ascending order is Error, then Value,
            // then Empty.
            left is Error && right is Error -> Comparing.compare(left.error, right.error)
            left is Error -> -1
            right is Error -> 1
            left is Value<*> && right is Value<*> -> Comparing.compare(left.v as Comparable<Any>, right.v as Comparable<Any>)
            else -> 0
        }

        /**
         * Compare to empty first. i.e left > EMPTY always
         */
        private fun compareEmptyFirst(left: Outcome<*>, right: Outcome<*>): Int = when {
            left is Empty && right is Empty -> 0
            left is Empty -> -1
            right is Empty -> 1
            left is Error && right is Error -> Comparing.compare(left.error, right.error)
            // An Error here ranks after every Value, so the order is Empty, then Value, then
            // Error. This is not the reverse of the ascending order.
            left is Error -> 1
            right is Error -> -1
            left is Value<*> && right is Value<*> -> Comparing.compare(left.v as Comparable<Any>, right.v as Comparable<Any>)
            else -> 0
        }

        /**
         * Order empty last !!
         */
        fun <A : Comparable<A>> ascendingComparator(): Comparator<Outcome<A>> =
            Comparator { x, y -> compareEmptyLast(x, y) }

        /**
         * Order empty first !!
         */
        fun <A : Comparable<A>> descendingComparator(): Comparator<Outcome<A>> =
            Comparator { x, y -> compareEmptyFirst(x, y) }
        // endregion
    }

    /**
     * Empty and Error are typed as Outcome of Nothing, so they are returned as they are and still
     * fit any Outcome<B>.
     */
    object OutcomeDefaults {
        fun <A, B> mapValue(outcome: Outcome<A>, transform: (A) -> B): Outcome<B> = when (outcome) {
            is Empty -> outcome
            is Error -> outcome
            is Value -> Value(transform(outcome.v))
        }

        fun <A> valueOrNull(outcome: Outcome<A>): A? = when (outcome) {
            is Empty -> null
            is Error -> null
            is Value -> outcome.v
        }
    }

    fun <B> map(f: (A) -> B): Outcome<B> = OutcomeDefaults.mapValue(this, f)

    /**
     * Both Empty and Error give null, so value() cannot tell those two apart.
     */
    fun value(): A? = OutcomeDefaults.valueOrNull(this)

    /**
     * No value
     */
    object Empty: Outcome<Nothing> {
        override fun <B> map(f: (Nothing) -> B): Outcome<B> = OutcomeDefaults.mapValue(this, f)
        override fun value(): Nothing? = OutcomeDefaults.valueOrNull(this)
    }

    /**
     * Carries an error message in place of a value.
     */
    data class Error(
        val error: String,
    ): Outcome<Nothing> {
        override fun <B> map(f: (Nothing) -> B): Outcome<B> = OutcomeDefaults.mapValue(this, f)
        override fun value(): Nothing? = OutcomeDefaults.valueOrNull(this)
    }

    data class Value<A>(val v: A): Outcome<A> {
        override fun <B> map(f: (A) -> B): Outcome<B> = OutcomeDefaults.mapValue(this, f)
        override fun value(): A? = OutcomeDefaults.valueOrNull(this)
    }
}
