package app.filter

/**
 * Returns a read-only map with all entries of this map, overwritten by the entries of [with].
 */
fun <T, U> Map<T, out U>.mergeMaps(with: Map<T, out U>): Map<T, U> {
    // Neither input changes. E.g. {a=1,b=2} merged with {b=3} gives {a=1,b=3}.
    return buildMap<T, U> {
        putAll(this@mergeMaps)
        putAll(with)
    }
}
