/*
 * Pairs an arbitrary expression with an integer index that is kept private.
 */
package app.filter

class IndexedExpression (val expr: Any, private val index: Int)
