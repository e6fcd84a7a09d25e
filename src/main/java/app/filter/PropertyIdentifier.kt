/*
 * Inline value class that wraps a private list of strings as an identifier.
 */
package app.filter

@JvmInline
value class PropertyIdentifier(private val value: List<String>)
