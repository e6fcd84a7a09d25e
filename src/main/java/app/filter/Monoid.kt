/*
 * Contract for combining two S values, with an identity value.
 */
package app.filter

interface Monoid<S> {
  fun identity(): S
  fun combine(left: S, right: S): S
}
