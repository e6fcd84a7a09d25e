/*
 * Builds boolean predicates and numeric aggregators as closures or predicate objects that are
 * created once and then evaluated against values of type P or against Event3 records. Each path
 * lookup goes through getProperty2, which reads from an Event3 directly and otherwise through the
 * injected PropertyAccessor. The private to* converters then coerce the found value before any
 * comparison. Set and hashed-equality checks compare hashString output, not the raw string.
 * Array-valued properties are scanned element by element, and allOf, anyOf and negate compose the
 * predicates built here.
 */
package app.filter

import app.core.Event3
import app.core.PropertyAccessor
import app.query.QJsonExpression
import app.query.QJsonExpression.QPrimitive.QBoolean
import app.query.QJsonExpression.QPrimitive.QDouble
import app.query.QJsonExpression.QPrimitive.QLong
import app.query.QJsonExpression.QPrimitive.QNull
import app.query.QJsonExpression.QPrimitive.QString

/**
 * sha1 and encodeBase64 are injected and used only by hashString. prop supplies every path lookup,
 * array access and type coercion for values that are not Event3.
 */
class PredicateSet<P> constructor(
    private val prop: PropertyAccessor<P>,
    private val sha1: (ByteArray) -> ByteArray,
    private val encodeBase64: (ByteArray) -> String,
) {
    /**
     * Fixed path read by the time predicates that take no path argument, such as longEquals and
     * longLessThan.
     */
    private val timePath = listOf("time")

    // --- Private helpers ---
    private val booleanIdentity: (Boolean) -> Boolean = { it }

    private fun <T> combinePredicates(
        fs: List<(T) -> Boolean>,
        shortCircuit: Boolean,
    ): (T) -> Boolean {
        return { v -> evaluateCombined(fs, shortCircuit, v) }
    }

    /**
     * shortCircuit is the result that ends evaluation early. With false (allOf), the first failing
     * predicate returns false; with true (anyOf), the first passing one returns true. An empty
     * list falls through to !shortCircuit, so allOf(empty) is true and anyOf(empty) is false.
     */
    private fun <T> evaluateCombined(
        fs: List<(T) -> Boolean>,
        shortCircuit: Boolean,
        v: T,
    ): Boolean {
        fs.forEach { f ->
            if (f(v) == shortCircuit) return shortCircuit
        }
        return !shortCircuit
    }

    // Only elements accepted by pred are checked; returns shortCircuit as soon as filt gives shortCircuit
    private fun matchElements(
        o: P,
        filt: (P?) -> Boolean,
        pred: (P?) -> Boolean,
        shortCircuit: Boolean,
    ): Boolean {
        // A value that is not an array gives false in both modes, even for bothMatch, where every
        // element passing vacuously might be expected.
        val size = prop.arrayLength(o) ?: return false
        for (i in 0 until size) {
            // Null elements are skipped, so they can neither satisfy nor break the match.
            val element = prop.arrayIndex(o, i) ?: continue
            if (pred(element) && filt(element) == shortCircuit) {
                return shortCircuit
            }
        }
        return !shortCircuit
    }

    /**
     * A missing or non-numeric value yields false. The threshold is widened to Double, so the Long
     * 3 and the property value 3.0 compare as equal.
     */
    private fun pathNumberCompare(
        ps: List<String>,
        i: Number,
        op: (Double, Double) -> Boolean,
    ): (P?) -> Boolean =
        { po ->
            val p = getProperty2(po, ps)
            p != null && (toDouble(p)?.let { op(it, i.toDouble()) } ?: false)
        }

    private fun propertyNumberCompare(
        ps: List<String>,
        i: Number,
        op: (Double, Double) -> Boolean,
    ): (Event3<P>) -> Boolean = NumberCompare(ps, this, op, i)

    /**
     * A missing property never reaches pred and gives false.
     */
    private fun matchOnValue(
        ps: List<String>,
        pred: (P?) -> Boolean,
    ): (P?) -> Boolean = { po -> getProperty2(po, ps)?.let(pred) ?: false }


    // --- Public predicates  ---

    fun notEqualsString(propertyPath: List<String>, i: String): (P?) -> Boolean {
        // Runs only when the path resolves, so a missing property gives false, not "not equal".
        return matchOnValue(propertyPath) { toStringValue(it) != i }
    }

    fun notEqualsStringProperty(ps: List<String>, i: String): (Event3<P>) -> Boolean {
        // Unlike notEqualsString, a missing property converts to null, and null != i is true.
        return { cr -> toStringValue(cr?.getProperty(ps)).let { it != i } }
    }

    fun negatedPrimitiveEquals(propertyPath: List<String>, cp2: QJsonExpression.QPrimitive?): (P?) -> Boolean {
        return negate(primitiveEquals(propertyPath, cp2))
    }

    fun negatedPropertyPrimitiveEquals(
        propertyPath: List<String>,
        cp2: QJsonExpression.QPrimitive?,
    ): (Event3<P>) -> Boolean {
        return negate(propertyPrimitiveEquals(propertyPath, cp2))
    }

    fun containsSubstring(propertyPath: List<String>, sub: String): (P?) -> Boolean {
        return matchOnValue(propertyPath, SubstringMatch(sub, this))
    }

    fun inSet(ps: List<String>, hs: List<String>): (P?) -> Boolean {
        val set = hs.toSet()
        // Returns true only when the property exists, converts to a string and its hash prefix is
        // in the set. hs must therefore hold hashString outputs, not plain strings.
        return { po ->
            val p = if (po != null) getProperty2(po, ps) else null
            val ss = if (p != null) toStringValue(p) else null
            ss != null && containsHashed(ss, set)
        }
    }

    // computes hash on s and checks if hash is in hs
    private fun containsHashed(s: String, hs: Set<String>) = hashString(s) in hs

    fun containsSubstringProperty(propertyPath: List<String>, sub: String): (Event3<P>) -> Boolean {
        return PropertyStringMatchPredicate(sub, this, propertyPath)
    }

    fun inSetProperty(ps: List<String>, hs: List<String>): (Event3<P>) -> Boolean {
        return PropertyInSetPredicate(ps, this, hs.toSet())
    }

    /**
     * Reads the fixed time path and tests it with between. A missing or unconvertible time gives
     * false.
     */
    fun longInRange(i1: Number, i2: Number): (P?) -> Boolean =
        { path ->
            path?.let(::getTimeProperty)
                ?.let(between(i1.toLong(), i2.toLong()))
                ?: false
        }

    fun notInSet(ps: List<String>, hs: List<String>): (P?) -> Boolean {
        val sethashed = hs.toSet()
        // A missing property makes the chain null and yields false, so a value without the
        // property is neither in nor out of the set.
        return { po ->
            po?.let { getProperty2(it, ps) }
                ?.let(::toStringValue)
                ?.let { containsHashed(it, sethashed) }
                ?.not() ?: false
        }
    }

    // --- Time ---
    fun longEquals(i: Number): (P?) -> Boolean {
        val l = i.toLong()
        // A missing time gives null, which never equals l, so the result is false.
        return { po -> getTimeProperty(po) == l }
    }

    fun longEqualsProperty(ps: List<String>, i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po -> getTimeAtPath(ps, po) == l }
    }

    fun notInSetProperty(ps: List<String>, hs: List<String>): (Event3<P>) -> Boolean {
        return NotInSet(ps, this, hs.toSet())
    }

    fun stringEquals(ps: List<String>, s: String): (P?) -> Boolean {
        return { po ->
            val p = if (po != null) getProperty2(po, ps) else null
            val ss = if (p != null) toStringValue(p) else null
            // s is compared with the hash prefix of the property string, so callers pass an
            // already hashed value.
            ss != null && hashString(ss) == s
        }
    }

    fun longGreaterThan(i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po -> getTimeProperty(po)?.let { it > l } ?: false }
    }

    fun stringNotEquals(ps: List<String>, s: String): (P?) -> Boolean {
        return { po ->
            val p = if (po != null) getProperty2(po, ps) else null
            val ss = if (p != null) toStringValue(p) else null
            // A missing property gives false, just as in stringEquals, so the two are not
            // complements.
            ss != null && hashString(ss) != s
        }
    }

    fun longGreaterOrEqual(i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po -> getTimeProperty(po)?.let { it >= l } ?: false }
    }

    fun longGreaterOrEqualProperty(ps: List<String>, i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po ->
            val x = getTimeAtPath(ps, po)
            // A missing value is treated as 0. For example, l = 5 gives 0 >= 5, false, while l =
            // -2 gives true.
            if (x != null) x >= l else l <= 0L
        }
    }

    fun longGreaterThanProperty(ps: List<String>, i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po ->
            val x = getTimeAtPath(ps, po)
            // Missing counts as 0: the result is true only when l is negative.
            if (x != null) x > l else l < 0L
        }
    }

    fun longLessThan(i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po -> getTimeProperty(po)?.let { it < l } ?: false }
    }

    fun longLessOrEqual(i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po -> getTimeProperty(po)?.let { it <= l } ?: false }
    }

    fun longLessOrEqualProperty(ps: List<String>, i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po ->
            val x = getTimeAtPath(ps, po)
            // Missing counts as 0: for example, l = 0 gives true and l = -1 gives false.
            if (x != null) x <= l else l >= 0L
        }
    }

    fun longLessThanProperty(ps: List<String>, i: Number): (P?) -> Boolean {
        val l = i.toLong()
        return { po ->
            val x = getTimeAtPath(ps, po)
            // Missing counts as 0, so the result is true only for a positive l.
            if (x != null) x < l else l > 0L
        }
    }

    fun longNotEquals(i: Number): (P?) -> Boolean {
        val l = i.toLong()
        // A missing time gives false rather than true.
        return { po -> getTimeProperty(po)?.let { it != l } ?: false }
    }

    fun longNotEqualsProperty(ps: List<String>, i: Number): (P?) -> Boolean {
        val l = i.toLong()
        // A missing value gives false, unlike the other path-based time predicates, which treat it
        // as 0.
        return { po -> getTimeAtPath(ps, po)?.let { it != l } ?: false }
    }


    fun identityFunction(): (Boolean) -> Boolean = booleanIdentity


    // --- Generic Comparison Operators ---
    fun <T> identityMapper(): (T) -> T = Identity

    fun primitiveNotMatch(c: QJsonExpression.QPrimitive): (P?) -> Boolean {
        return PropertyNotMatch(c, this)
    }

    fun primitiveCondition(j: QJsonExpression.QPrimitive): (P?) -> Boolean {
        return ConditionPredicate(j, this)
    }

    fun stringEqualsValue(i: String): (P?) -> Boolean = { x ->
        x?.let(::toStringValue)?.let { it == i } ?: false
    }

    /**
     * A null input or an unconvertible value gives true, the opposite default of
     * stringEqualsValue.
     */
    fun stringNotEqualsValue(i: String): (P?) -> Boolean = { x ->
        x?.let(::toStringValue)?.let { it != i } ?: true
    }

    fun numberGreaterThan(i: Double): (P?) -> Boolean = { x ->
        x?.let(::toDouble)?.let { it > i } ?: false
    }

    fun numberGreaterOrEqual(i: Double): (P?) -> Boolean = { x ->
        x?.let(::toDouble)?.let { it >= i } ?: false
    }

    fun numberLessThan(i: Double): (P?) -> Boolean = { x ->
        x?.let(::toDouble)?.let { it < i } ?: false
    }

    fun numberLessOrEqual(i: Double): (P?) -> Boolean = { x ->
        x?.let(::toDouble)?.let { it <= i } ?: false
    }

    /**
     * Scans str once through the transition table. On each character it follows suArray links back
     * toward state 0 until a transition for that character exists. It returns true as soon as the
     * reached state is flagged in teArray. Matching is case-insensitive only on the input side,
     * because str is lowercased while the table's characters are used as given.
     */
    fun matchesFsm(
        fsm: TransitionTable,
        str: String,
    ): Boolean {
        val sources = fsm.sources
        val destinations = fsm.targets
        val suffixDepth = fsm.suArray
        val matchingSuffix = fsm.teArray


        // An empty table accepts every string.
        if (sources.isEmpty()) {
            return true
        }
        var state = (0)

        val s = str.lowercase()
        for (c0 in s) {
            // follow the failure links until c0 has a transition or the root is reached
            var c01 = sources[state].indexOf(c0)
            // State 0 is the root. When it has no transition for c0, the character is skipped and
            // the state stays at 0.
            while (state > 0 && c01 == -1) {
                state = suffixDepth[state]
                c01 = sources[state].indexOf(c0)
            }
            if (c01 != -1) {
                state = destinations[state][c01]
                // Stops at the first accepting state, so a table built from one pattern reports
                // its first occurrence without reading the rest of the string.
                if (matchingSuffix[state]) {
                    return true
                }
            }
        }

        return false
    }

    fun matchesFsmOnPath(ps: List<String>, fsm: TransitionTable): (P?) -> Boolean {
        return { po ->
            val s = getProperty2(po, ps)?.let(::toStringValue)
            // A missing or non-string property is false, not run through the empty-table case.
            s != null && matchesFsm(fsm, s)
        }
    }

    fun matchesFsmProperty(ps: List<String>, fsm: TransitionTable): (Event3<P>) -> Boolean {
        return PropertyFsmMatch(ps, this, fsm)
    }


    fun pathNumberGreaterThan(propertyPath: List<String>, number: Number): (P?) -> Boolean {
        return pathNumberCompare(propertyPath, number, GreaterThan)
    }

    fun <U> mapEachProperty(
        ps: List<String>,
        u: (Int) -> U,
        p: (P?) -> Boolean,
    ): (Event3<P>) -> U {
        return CountSize(ps, this, p, u)
    }

    fun allPredicatesOnPath(propertyPath: List<String>, predicates: List<(P?) -> Boolean>): (Event3<P>) -> Boolean {
        return AllMatch(propertyPath, predicates)
    }

    /**
     * Number instances are converted directly, and anything else goes through prop.asNumber, which
     * may return null.
     */
    private fun toDouble(x: P?): Double? {
        return when (x) {
            is Number -> x.toDouble()
            else -> x?.let(prop::asNumber)
        }
    }

    private fun toTime(x: P?): Long? {
        return x?.let(prop::asTime)
    }

    private fun toStringValue(x: P?): String? {
        return x?.let(prop::asString)
    }

    private fun toBoolean(x: P?): Boolean? {
        return x?.let(prop::asBoolean)
    }

    /**
     * An Event3 is cast unchecked, and other values are converted by the accessor, which may yield
     * null.
     */
    private fun toPropertyObject(property: P): Event3<P>? {
        return when (property) {
            is Event3<*> -> property as Event3<P>
            else -> {
                prop.asPropertyObject(property)
            }
        }
    }

    private fun <A : Comparable<A>> between(min: A, max: A): (A?) -> Boolean = InRange(min, max)

    fun <T> alwaysTrue(): (T) -> Boolean = AlwaysTrue

    fun stringContains(sub: String): (P?) -> Boolean {
        return StringEqualsIgnoreCase(sub, this)
    }

    fun <T> allOf(fs: List<(T) -> Boolean>): (T) -> Boolean {
        // With false as the short-circuit value, evaluation stops at the first false.
        return combinePredicates(fs, false)
    }

    fun <T> negate(f: (T) -> Boolean): (T) -> Boolean = NegatedPredicate(f)

    fun anyPredicatesOnPath(propertyPath: List<String>, predicates: List<(P?) -> Boolean>): (Event3<P>) -> Boolean {
        return AnyMatch(propertyPath, predicates)
    }


    fun <T> anyOf(fs: List<(T) -> Boolean>): (T) -> Boolean {
        // With true as the short-circuit value, evaluation stops at the first true.
        return combinePredicates(fs, true)
    }

    fun <T> equalsValue(i: T): (P?) -> Boolean {
        // The comparison is chosen once, at construction, by the runtime type of i. Any type other
        // than String, Number or Boolean throws IllegalArgumentException when the predicate is
        // built, not when it is evaluated.
        val sameTypeCheck = when (i) {
            is String -> ({ p: P? -> toStringValue(p) == i })
            is Number -> ({ p: P? -> toDouble(p) == i.toDouble() })
            is Boolean -> ({ p: P? -> toBoolean(p) == i })
            else -> throw IllegalArgumentException("invalid property type ${i}")
        }

        return { p ->
            p?.let {
                // The value itself is treated as an array. A value for which arrayLength returns
                // null yields false.
                anyElementSatisfies(it, sameTypeCheck)
            } ?: false
        }
    }

    private fun anyElementSatisfies(
        it: P,
        sameTypeCheck: (P?) -> Boolean,
    ): Boolean {
        // Returns false for a non-array and true if any element passes. Null elements are passed
        // to the check, not skipped.
        val size = prop.arrayLength(it) ?: return false
        if (size == 0) {
            // An empty array asks the check about null. With equalsValue("x"), that means null ==
            // "x", which is false.
            return sameTypeCheck(null)
        }
        for (i in 0 until size) {
            val element = prop.arrayIndex(it, i)
            if (sameTypeCheck(element)) {
                return true
            }
        }
        return false
    }

    fun anyElementContains(i: String): (P?) -> Boolean {
        return { p ->
            p?.let {
                anyElementSatisfies(it, EqualsValue(this, i))
            } ?: false
        }
    }


    fun anyElementEquals(p: List<String>, p1: String): (P?) -> Boolean {
        val f: (P?) -> Boolean = EqualsValueCheck(this, p1)

        // Resolves the path first. Only an array found there is searched for a matching element.
        return { p2 ->
            getProperty2(p2, p)
                ?.let { anyElementSatisfies(it, f) }
                ?: false
        }

    }


    fun literalEqualsOnElements(propertyPath: List<String>, literal: String): (Event3<P>) -> Boolean {
        return PropertyAnyMatchPredicate(propertyPath, this, literal)
    }


    fun primitiveEqualsOnPath(
        propertyPath: List<String>,
        i: QJsonExpression.QPrimitive,
    ): (P?) -> Boolean {
        // A QNull argument throws when the predicate is built. QLong values are widened to Double,
        // so QLong(2) matches a property holding 2.0.
        val checkSameType = when (i) {
            is QString -> ({ p: P? -> toStringValue(p) == i.value })
            is QDouble -> ({ p: P? -> toDouble(p) == i.value })
            is QLong -> ({ p: P? -> toDouble(p) == i.value.toDouble() })
            is QBoolean -> ({ p: P? -> toBoolean(p) == i.value })
            is QNull -> throw IllegalArgumentException("invalid property type when comparing properties [$i]")
        }
        return { p ->
            getProperty2(p, propertyPath)?.let {
                anyElementSatisfies(it, checkSameType)
            } ?: false
        }
    }


    fun primitiveEqualsOnProperty(
        propertyPath: List<String>,
        value: QJsonExpression.QPrimitive,
    ): (Event3<P>) -> Boolean {
        // Unlike primitiveEqualsOnPath, QNull is accepted here and matches a null element value.
        val check = when (value) {
            is QString -> ({ p: P? -> toStringValue(p) == value.value })
            is QDouble -> ({ p: P? -> toDouble(p) == value.value })
            is QLong -> ({ p: P? -> toDouble(p) == value.value.toDouble() })
            is QBoolean -> ({ p: P? -> toBoolean(p) == value.value })
            is QNull -> ({ p: P? -> p == null })
        }

        return PropertyMatchesFilter(propertyPath, this, check)
    }

    fun bothMatch(p: List<String>, p1: (P?) -> Boolean, p2: (P?) -> Boolean): (P?) -> Boolean {
        // p2 selects which elements are checked and p1 tests them. The result is true when every
        // selected element passes p1, for example [1, 5] with p2 = (>2) and p1 = (<10) gives true.
        return { po ->
            val property = getProperty2(po, p)
            property?.let {
                matchElements(it, p1, p2, false)
            } ?: false
        }
    }

    fun primitiveEquals(
        path: List<String>,
        other: QJsonExpression.QPrimitive?,
    ): (P?) -> Boolean {
        // The property is resolved on every call. A null other also reaches the throw, so the
        // error surfaces on evaluation rather than construction.
        return { p ->
            when (val primitive = getProperty2(p, path)) {
                else -> when (other) {
                    is QJsonExpression.QPrimitive.QString -> primitive.let { toStringValue(it) == other.value }
                    is QJsonExpression.QPrimitive.QDouble -> primitive.let { toDouble(it) == other.value }
                    is QJsonExpression.QPrimitive.QLong -> primitive.let { toDouble(it) == other.value.toDouble() }
                    is QJsonExpression.QPrimitive.QBoolean -> primitive.let { toBoolean(it) == other.value }
                    is QJsonExpression.QPrimitive.QNull -> primitive == null
                    else -> {
                        throw IllegalArgumentException("invalid property type when comparing properties [$other]")
                    }

                }
            }

        }

    }

    fun propertyPrimitiveEquals(
        propertyPath: List<String>,
        j: QJsonExpression.QPrimitive?,
    ): (Event3<P>) -> Boolean = PropertyCompare(propertyPath, j, this)

    fun stringEqualsOnPath(
        propertyPath: List<String>,
        value: String,
    ): (P?) -> Boolean {
        return matchOnValue(propertyPath) { f ->
            f?.let(::toStringValue)?.let { it == value } ?: false
        }
    }

    fun stringEqualsProperty(ps: List<String>, s: String): (Event3<P>) -> Boolean {
        // A missing property becomes null, which never equals s, so the result is false.
        return { cr -> toStringValue(cr?.getProperty(ps)).let { it == s } }
    }

    fun <U> maxOfNumeric(
        ps: List<String>,
        rs: List<String>,
        p: (Double) -> U,
        c: (Event3<P>) -> Boolean,
    ): (Event3<P>) -> U = mapNumeric(ps, rs, p, c, MaxNumbers, Double.NEGATIVE_INFINITY)

    fun pathNumberGreaterOrEqual(propertyPath: List<String>, number: Number): (P?) -> Boolean {
        return pathNumberCompare(propertyPath, number, GreaterOrEqualNumbers)
    }

    fun <V> mapNumericProperties(
        ps: List<String>,
        properties: List<String>,
        f: (Double) -> V,
        c: (Event3<P>) -> Boolean,
    ): (Event3<P>) -> V {
        return AveragePropertyAggregate(ps, this, c, f, properties)
    }

    fun propertyNumberGreaterOrEqual(propertyPath: List<String>, number: Number): (Event3<P>) -> Boolean {
        return propertyNumberCompare(propertyPath, number, GreaterOrEqualValues)
    }

    fun <V> minOfNumeric(ps: List<String>, properties: List<String>, f: (Double) -> V, c: (Event3<P>) -> Boolean): (Event3<P>) -> V {
        return mapNumeric(ps, properties, f, c, MinOperator, Double.POSITIVE_INFINITY)
    }

    fun propertyNumberGreaterThan(propertyPath: List<String>, number: Number): (Event3<P>) -> Boolean {
        return propertyNumberCompare(propertyPath, number, GreaterThanNumbers)
    }

    fun pathNumberLessThan(propertyPath: List<String>, number: Number): (P?) -> Boolean {
        return pathNumberCompare(propertyPath, number, LessThan)
    }

    /**
     * The shared builder for sum, product, min and max: each caller supplies its operator and
     * starting value, both of which are handed on unchanged.
     */
    private fun <V> mapNumeric(
        ps: List<String>,
        properties: List<String>,
        f: (Double) -> V,
        c: (Event3<P>) -> Boolean,
        op: (Double, Double) -> Double,
        initial: Double,
    ): (Event3<P>) -> V {
        return AggregateFold(ps, this, c, initial, f, op, properties)
    }

    fun <V> productOfNumeric(ps: List<String>, properties: List<String>, f: (Double) -> V, c: (Event3<P>) -> Boolean): (Event3<P>) -> V {
        return mapNumeric(ps, properties, f, c, MultiplyOperator, 1.0)
    }

    fun pathNumberLessOrEqual(propertyPath: List<String>, number: Number): (P?) -> Boolean {
        return pathNumberCompare(propertyPath, number, LessOrEqual)
    }

    fun <V> sumOfNumeric(ps: List<String>, properties: List<String>, f: (Double) -> V, c: (Event3<P>) -> Boolean): (Event3<P>) -> V {
        return mapNumeric(ps, properties, f, c, AddOperator, 0.0)
    }

    fun propertyNumberLessOrEqual(propertyPath: List<String>, number: Number): (Event3<P>) -> Boolean {
        return propertyNumberCompare(propertyPath, number, LessOrEqualNumbers)
    }

    fun eitherMatches(p: List<String>, p1: (P?) -> Boolean, p2: (P?) -> Boolean): (P?) -> Boolean {
        // Same roles as in bothMatch, but true as soon as one element selected by p2 passes p1. An
        // array with no selected elements gives false.
        return { po ->
            val property = getProperty2(po, p)
            property?.let { matchElements(it, p1, p2, true) } ?: false
        }
    }

    fun propertyNumberLessThan(propertyPath: List<String>, number: Number): (Event3<P>) -> Boolean {
        return propertyNumberCompare(propertyPath, number, LessThanNumbers)
    }

    @Suppress("UNCHECKED_CAST")
    fun fromIndexedExpression(cse: IndexedExpression): (P?) -> Boolean {
        // The cast is unchecked because the parameter and result types are erased. A wrongly typed
        // expression only fails when the predicate is invoked.
        return cse.expr as (P?) -> Boolean
    }

    private fun getTimeProperty(po: P?): Long? {
        return (if (po != null) getProperty2(po, timePath) else null)?.let(::toTime)
    }

    private fun getTimeAtPath(ps: List<String>, po: P?): Long? {
        return (if (po != null) getProperty2(po, ps) else null)?.let(::toTime)
    }

    private fun getProperty2(o: P?, path: List<String>): P? {
        // A null o gives null without touching the accessor, so every caller's missing-value
        // default starts here.
        return when (o) {
            is Event3<*> -> (o as Event3<P>).getProperty(path).let { it }
            else -> if (o != null) prop.getProperty(o, path) else null
        }
    }

    /**
     * Encodes the string as UTF-8 bytes, digests them with the injected sha1, Base64-encodes the
     * digest and keeps the first eight characters. The in-set and hashed-equality predicates
     * compare against this short prefix.
     */
    fun hashString(s: String): String {
        val buf = s.toByteArray(Charsets.UTF_8)
        val hashedBytes: ByteArray = sha1(buf)
        // substring(0, 8) throws if the encoded digest is shorter than eight characters.
        val hashedWithoutPadding = encodeBase64(hashedBytes).substring(0, 8)
        return hashedWithoutPadding
    }

    /**
     * Returns null for a non-array, which is distinct from an empty list. Null elements and
     * elements that do not convert to Event3 are dropped before the predicate runs.
     */
    private fun filterElements(o: P, predicate: (Event3<P>) -> Boolean): List<Event3<P>>? {
        val size = prop.arrayLength(o) ?: return null
        val result = ArrayList<Event3<P>>(size)
        for (i in 0 until size) {
            val element = prop.arrayIndex(o, i) ?: continue
            toPropertyObject(element)
                ?.takeIf(predicate)
                ?.let(result::add)
        }
        return result
    }

    /**
     * Same contract as filterElements, but it keeps the raw elements instead of converting them.
     */
    private fun filterValues(o: P, predicate: (P) -> Boolean): List<P>? {
        val size = prop.arrayLength(o) ?: return null
        val result = ArrayList<P>(size)
        for (i in 0 until size) {
            val element = prop.arrayIndex(o, i) ?: continue
            if (predicate(element)) {
                result.add(element)
            }
        }
        return result
    }
}
