/*
 * Builds function objects that test or aggregate event properties. Each predicate reads the value
 * at a property path from an event, turns it into a string, number or element list through the
 * builder's internal helpers, and checks it against a literal, a set, a transition table or an
 * element filter. The nested classes keep a builder reference only to call those helpers, and all
 * their fields are read-only. Operator objects combine two numbers as doubles, and the averaging
 * aggregate folds filtered elements into a mean.
 */
package app.filter

import app.event.Event
import kotlin.text.V1

/**
 * Builds predicates and aggregate functions over event properties.
 */
class PredicateBuilder {

    /**
     * Returns true on the first check that hits, in this order: literal transition, exact pattern
     * key, negated patterns, wildcard patterns. An empty table gives false.
     */
    fun matchesValue(
        table: TransitionTable,
        value: String
    ): Boolean {
        // Check literal value matching
        if (table.valueTransitions.containsKey(value)) {
            return true
        }
        // Check exact pattern match
        if (table.patternTransitions.containsKey(value)) {
            return true
        }
        // Then check negated patterns: match if value is NOT in negatedValues
        if (table.negatedPatternTransitions.values.any { negatedValues ->
                !negatedValues.contains(value)
            }) {
            return true
        }
        // Check if value matches any wildcard pattern
        for (pattern in table.activePatterns) {
            if (value.matchesWildcard(pattern)) {
                return true
            }
        }
        return false
    }

    /**
     * Gives false for a null event or a missing property. Otherwise it is true when at least one
     * collection element passes the filter.
     */
    private class PropertyMatchesFilter(
        private val path: List<PropertyIdentifier>,
        private val builder: PredicateBuilder,
        private val filter: (Any?) -> Boolean
    ) : (Event<*>?) -> Boolean {

        override fun invoke(c: Event<*>?): Boolean = c?.getPropertyValue(path)
            ?.let { p -> builder.invokeAnyMatch(p, filter) }
            ?: false
    }

    /**
     * Inverts the wrapped predicate, and passes null straight through to it.
     */
    private class NegatedPredicate(
        private val predicate: (Any?) -> Boolean
    ) : (Any?) -> Boolean {
        override fun invoke(p1: Any?): Boolean {
            return !predicate(p1)
        }
    }

    /**
     * Gives false for a null event or a missing property. Otherwise it tests the property's string
     * form against the table with matchesValue.
     */
    private class PropertyValueMatchPredicate(
        private val path: List<PropertyIdentifier>,
        private val builder: PredicateBuilder,
        private val table: TransitionTable,
    ) : (Event<*>?) -> Boolean {
        override fun invoke(c: Event<*>?): Boolean {
            val property = c?.getPropertyValue(path)
            if (c != null && property != null) {
                return builder.invokeToStringValue(property)
                    ?.let { value -> builder.matchesValue(table,value) }
                    ?: false
            }

            return false
        }
    }

    /**
     * Gives true only for false itself; both null and true give false.
     */
    private object IsFalsePredicate : Function1<Boolean?, Boolean> {
        override fun invoke(b: Boolean?): Boolean {
            return b != null && b == false
        }
    }

    /**
     * Is true when the collection property holds an element whose string form equals the given
     * value.
     */
    private class PropertyAnyMatchPredicate(
        private val path: List<PropertyIdentifier>,
        private val builder: PredicateBuilder,
        private val value: String,
    ) : (Event<*>?) -> Boolean {

        private class PropertyValueEqualsPredicate(
            private val builder: PredicateBuilder,
            private val value: String,
        ) : (Any?) -> Boolean {
            /**
             * A null element turns into a null string, which never equals the non-null value.
             */
            override fun invoke(o: Any?): Boolean {
                return builder.invokeToStringValue(o) == this@PropertyValueEqualsPredicate.value
            }
        }

        override fun invoke(o: Event<*>?): Boolean {

            val value = o?.getPropertyValue(path)
            return if (o != null && value != null) {
                value.let { obj -> builder.invokeAnyMatch(obj, PropertyValueEqualsPredicate(builder, this.value)) }?.let { it } == true
            } else {
                false
            }
        }
    }

    /**
     * Converts both operands to Double before adding, so Int 2 plus Long 3 gives 5.0.
     */
    private object AddOperator : Function2<Number, Number, Double> {
        override fun invoke(first: Number, second: Number): Double {
            return first.toDouble() + second.toDouble()
        }
    }

    private object MultiplyOperator : Function2<Number, Number, Double> {
        override fun invoke(first: Number, second: Number): Double {
            return first.toDouble() * second.toDouble()
        }
    }



    /**
     * Elvis binds looser than ==, so the fallback is false == true, which is false. A null s or a
     * missing property string therefore gives false.
     */
    private class PropertyStringMatchPredicate(
        private val s: String?,
        private val builder: PredicateBuilder,
        private val path: List<PropertyIdentifier>,
    ) : (Event<*>?) -> Boolean {
        override fun invoke(c: Event<*>?): Boolean {
            return s?.let { s ->
                val value = builder.invokeToStringValue(c?.getPropertyValue(path))
                value?.let { s.V1(it) }
            } ?: false == true
        }
    }

    /**
     * Compares as doubles, so Int 3 and Long 7 give 3.0. A NaN operand gives NaN.
     */
    private object MinOperator : Function2<Number, Number, Double> {
        override fun invoke(first: Number, second: Number): Double {
            return Math.min(first.toDouble(), second.toDouble())
        }
    }

    /**
     * Needs an exact string match, so an Int 5 property matches "5" but not "05".
     */
    private class PropertyInSetPredicate(
        private val path: List<PropertyIdentifier>,
        private val builder: PredicateBuilder,
        private val set: Set<String>,
    ) : (Event<*>?) -> Boolean {
        override fun invoke(c: Event<*>?): Boolean {
            val property = c?.getPropertyValue(path)
            return if (c != null && property != null) {
                builder.invokeToStringValue(property)?.let { value ->
                    builder.invokeContainsHash(value, this@PropertyInSetPredicate.set)
                }
                    ?: false
            } else {
                false
            }
        }
    }


    /**
     * A null value stays null instead of becoming the text "null".
     */
    internal fun invokeToStringValue(value: Any?): String? {
        return value?.toString()
    }

    internal fun invokeContainsHash(value: String, set: Set<String>): Boolean {
        return set.contains(value)
    }

    /**
     * Keeps the list elements, or the map values, that pass the filter. Any other type returns
     * null, which the average treats like having no elements.
     */
    internal fun invokeFilterElements(
        value: Any,
        filter: (Any?) -> Boolean,
    ): List<Event<*>>? {
       return filter.let { filter ->
           when(value) {
               is List<*> -> (value as List<Event<*>>).filter { filter(it) }
               is Map<*,*> -> (value as Map<PropertyIdentifier, Event<*>>).values.filter { filter(it) }
               else -> null
           }
        }
    }

    /**
     * Only Number instances convert, so a numeric string like "3" gives null.
     */
    internal fun invokeToDouble(value: Any?): Double? {
        return (value as? Number)?.toDouble()
    }

    /**
     * Applies the filter to every list element or map value and reports whether any passed. A
     * non-collection value gives false.
     */
    private fun invokeAnyMatch(
        value: Any?,
        filter: (Any?) -> Boolean,
    ): Boolean {
        return filter?.let { filter ->
            when(value) {
                is Map<*,*> -> (value as Map<PropertyIdentifier, Pair<*,*>>).values.filter { filter(it) }
                is List<*> -> (value as List<Event<*>>).filter { filter(it) }
                else -> null
            }
        }?.isNotEmpty() ?: false
    }

    /**
     * Averages the numeric value at [valuePath] over the elements at [path] that pass [filter]
     * and hands the mean (0.0 when no element passes) to [finish].
     */
    private class AveragePropertyAggregate(
        private val path: List<PropertyIdentifier>,
        private val builder: PredicateBuilder,
        private val filter: (Any?) -> Boolean,
        private val finish: (Double)->  Any?,
        private val valuePath: List<PropertyIdentifier>
    ) : (Event<*>) -> Any? {

        override fun invoke(c: Event<*>): Any? {

            val property = c.getProperty(path)?.let { property ->
                builder.invokeFilterElements(property, filter)
            }

            return if (property != null && property.isNotEmpty()) {

                // A missing or non-numeric value adds 0.0 but still counts in the divisor. For
                // values 2, 4 and one missing, the sum is 6.0 and the mean is 6.0 / 3 = 2.0.
                val value = property.fold(0.0) { acc, field ->
                    acc + (builder.invokeToDouble(field.getProperty(valuePath)) ?: 0.0)
                }

                finish(value / property.size)

            } else finish(0.0)
        }
    }
}
