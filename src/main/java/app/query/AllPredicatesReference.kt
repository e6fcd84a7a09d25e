/*
 * Lets a PropertyIdentifier be invoked on a predicate list, with the injected PredicateBuilder's
 * allPredicates building the combined predicate.
 */
package app.query

import app.filter.PredicateBuilder
import app.filter.PropertyIdentifier

internal class AllPredicatesReference internal constructor(private val predicateBuilder: PredicateBuilder) {
    /**
     * Callers can write id(predicates) only where an instance of this class is in scope as
     * receiver.
     */
    internal operator fun PropertyIdentifier.invoke(predicates: List<Predicate>): Predicate =
        allPredicates(this, predicates)

    internal fun allPredicates(propertyIdentifier: PropertyIdentifier, predicates: List<Predicate>): Predicate =
        predicateBuilder.allPredicates(propertyIdentifier, predicates)
}
