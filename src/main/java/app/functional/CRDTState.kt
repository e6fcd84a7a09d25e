/*
 * Wraps an Outcome of a StateNode, and its methods build new states by rewriting the node's
 * commands and payload. The secondary constructors chain down to a Success node, and the as
 * methods read the payload back as one kind of Bound.
 */
package app.functional

import kotlinx.serialization.Serializable

@Serializable(with = CRDTStateSerializer::class)
data class CRDTState(val state: Outcome<StateNode>) {

    fun clearCommands(): CRDTState {
        return withCommands(null)
    }

    fun clearNodes(): CRDTState {
        return CRDTState(state.map { node -> node.normalizePayload() })
    }

    /**
     * Only Outcome.Empty counts here, so a success with an empty payload does not.
     */
    fun isEmptyState() = state is Outcome.Empty

    fun withCommands(value: List<Command>?): CRDTState {
        // Keeps the payload and replaces the command list, and clearCommands passes null.
        return CRDTState(state.map { node -> StateNode(value, node.payload) })
    }

    companion object {
        val Empty = CRDTState(Outcome.Empty)

        fun ofLong(command: Command, value: Long): CRDTState {
            return CRDTState(PrimitiveCommands.identity(listOf(command)), Payload.tuper(listOf(Outcome.Success(Numeric.IntNumber(value)))))
        }

        fun ofDouble(command: Command, value: Double): CRDTState {
            return CRDTState(PrimitiveCommands.identity(listOf(command)), Payload.tuper(listOf(Outcome.Success(Numeric.FloatNumber(value)))))
        }
    }

    /**
     * The payload constructor reaches this one with null commands, and it delegates to the node
     * constructor, which wraps the node in a Success.
     */
    private constructor(commands: List<Command>?, payload: Payload<CRDTState>) : this(
        StateNode(
            commands = commands,
            payload = payload
        ))

    constructor(node: StateNode) : this(Outcome.Success(node))

    constructor(payload: Payload<CRDTState>) : this(null, payload)

    constructor(stringMap: Map<String, CRDTState>) : this(Payload.StringGroup(stringMap))

    fun <K: Comparable<K>> asCountLimit(): Bound.CountLimit<K>? {
        // Count, unique and windowed bounds are read from a ValueGroup payload. Because K is
        // erased, the cast checks only the class.
        return state.value()
            ?.payload
            ?.let { it as? Payload.ValueGroup<*>}
            ?.value as? Bound.CountLimit<K>
    }

    fun <K: Comparable<K>> asUniqueLimit(): Bound.UniqueLimit<K>? {
        return state.value()
            ?.payload
            ?.let { it as? Payload.ValueGroup<*>}
            ?.value as? Bound.UniqueLimit<K>
    }

    fun <K: Comparable<K>> asWindowed(): Bound.Windowed<K>? {
        return state.value()
            ?.payload
            ?.let { it as? Payload.ValueGroup<*>}
            ?.value as? Bound.Windowed<K>
    }

    fun <K> asUnbounded(): Bound.Unbounded<K>? {
        val node = state.value()
            ?.payload
        // An unbounded map may sit under either a string group or a number group, and the string
        // group is tried first.
        return ((node as? Payload.StringGroup)?.value as? Bound.Unbounded<K>)
            ?: ((node as? Payload.NumberGroup)?.value as? Bound.Unbounded<K>)
    }
}
