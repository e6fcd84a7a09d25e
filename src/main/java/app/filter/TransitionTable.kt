package app.filter

/**
 * Holds the four arrays of a transition table: character rows, target rows,
 * an integer array and a boolean array.
 */
class TransitionTable(
    sources: Array<CharArray>,
    targets: Array<IntArray>,
    suArray: IntArray,
    teArray: BooleanArray) {

    /**
     * Character rows of the table.
     */
    val sources: Array<CharArray> = sources

    /**
     * Integer target rows of the table.
     */
    val target: Array<IntArray> = targets

    /**
     * Integer values of the table.
     */
    val suArray: IntArray = suArray

    /**
     * Boolean flags of the table.
     */
    val teArray: BooleanArray = teArray
}
