/*
 * Pairs optional commands with a payload; normalizePayload copies the node, normalizing only the
 * payload.
 */
package app.functional

data class StateNode(
    val commands: PrimitiveCommands?,
    val payload: Payload,
) {
    companion object

    fun normalizePayload(): StateNode =
        StateNode(
            commands = commands,
            payload = payload.normalize(),
        )

}
