/*
 * Models a closed set of commands, each with a count n. Add and Mul also carry an optional Numeric
 * bound through BoundCommand, while Max and Min carry none.
 */
package app.functional

sealed interface Command {
    val n: Int

    /**
     * Returns a new command of the same kind with n set to v; Add and Mul keep their existing
     * bound.
     */
    fun withN(v: Int): Command

    sealed interface BoundCommand: Command {
        val bound: Numeric?
    }

    data class Add(
        override val n: Int = 1,
        override val bound: Numeric? = null
    ): BoundCommand {
        override fun withN(v: Int): Command =
            Add(n = v, bound = bound)

    }

    data class Mul(
        override val n: Int = 1,
        override val bound: Numeric? = null
    ): BoundCommand {
        override fun withN(v: Int): Command =
            Mul(n = v, bound = bound)
    }

    data class Max(override val n: Int = 1): Command {
        override fun withN(v: Int): Command =
            Max(n = v)
    }

    data class Min(override val n: Int = 1): Command {
        override fun withN(v: Int): Command =
            Min(n = v)
    }

    enum class CommandType { ADD, MUL, MAX, MIN }
}
