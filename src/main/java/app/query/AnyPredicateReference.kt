/*
 * Lets a PropertyIdentifier be invoked on a predicate list, with the injected PredicateBuilder's
 * anyPredicate building the combined predicate.
 */
package app.query

import app.filter.PredicateBuilder
import app.filter.PropertyIdentifier

internal class AnyPredicateReference internal constructor(private val predicateBuilder: PredicateBuilder) {
    /**
     * This extension resolves only where an instance of this class is the receiver in scope.
     */
    internal operator fun PropertyIdentifier.invoke(predicates: List<Predicate>): Predicate =
        anyPredicate(this, predicates)

    internal fun anyPredicate(propertyIdentifier: PropertyIdentifier, predicates: List<Predicate>): Predicate =
        predicateBuilder.anyPredicate(propertyIdentifier, predicates)
}
