package app.functional

/**
 * Inline wrapper around a list of commands.
 */
@JvmInline
value class PrimitiveCommands(val commands: List<Command>)
