/*
 * Tests an event's property at path against every predicate, stopping at the first false; a null
 * event or property gives false, an empty predicate list true.
 */
package app.filter

import app.event.Event3

internal class AllMatch(
    private val path: List<String>,
    private val predicates: List<(Any?) -> Boolean>
) : (Event3?) -> Boolean {
    override fun invoke(event: Event3?): Boolean {
        if (event == null) return false
        val value = event.findProperty(path) ?: return false
        var matches = true
        for (predicate in predicates) {
            matches = predicate.invoke(value)
            if (!matches) break
        }
        return matches
    }
}
