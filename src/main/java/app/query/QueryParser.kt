/*
 * Compiles a tree of QJsonExpression nodes into event handlers keyed by query name. parse builds a
 * Lookups bundle of shared tables, then resolves each top-level expression with resolveValue.
 * resolveValue returns primitives as values, maps arrays element by element, and sends every
 * function call or reference through the commands table by its name. Each command checks its
 * argument count, turns its arguments into paths, strings, numbers or nested predicates and
 * queries through the resolve helpers, and hands them to the PredicateSet or the
 * EventQueryBuilder, which share one property accessor. Subexpressions referenced by index are
 * built once per parse call and cached in the Lookups, and a query whose parsing raises
 * IllegalArgumentException is left out of the result.
 */
package app.query

import app.core.PropertyAccessor
import app.core.PropertyObject
import app.filter.EventHandler
import app.filter.EventQueryBuilder
import app.filter.IndexedExpression
import app.filter.PredicateSet
import app.filter.PropertyIdentifier
import app.filter.Query
import app.filter.TransitionTable
import app.filter.asNonNull
import app.filter.asNotNull

/**
 * P is the property value type; the accessor and the two byte functions are only passed on to the
 * predicate and query builders below.
 */
class QueryParser<P>(
        propertyType: PropertyAccessor<P>,
        sha1: (ByteArray) -> ByteArray,
        encodeBase64: (ByteArray) -> String
) {
    /**
     * Builds the leaf and combinator predicates; it is also passed to the query builder, so both
     * work with the same predicate instance.
     */
    private val predicates = PredicateSet<P>(propertyType, sha1, encodeBase64)

    /**
     * Builds event-level queries; the parse parameter of the same name shadows it, which is why
     * parse refers to it as this.queries.
     */
    private val queries = EventQueryBuilder(propertyType, predicates)

    /**
     * Dispatch table from command name to builder; each entry receives the shared lookups, its own
     * name (unused by every entry here) and the raw, unresolved arguments. Each entry decides how
     * to read each argument: paths go through resolveStringList, strings through
     * resolveStringValue or resolveText, and everything else through resolveValue, which
     * recursively runs nested calls. A wrong argument count fails a require with
     * IllegalArgumentException; a wrong argument kind fails an as cast instead.
     */
    private val commands = mapOf<String, (Lookups, String, List<QJsonExpression>) -> Any?>(

            "e_" to c@{ lookups, _, params ->
                require(params.size == 2)

                // The second argument is used as the raw primitive node, not resolved, so a number
                // here stays a QLong or QDouble node rather than being looked up in literalsLookup
                // or turned into a Double.
                predicates.pathPrimitiveEquals(
                        resolveStringList(lookups, params[0]),
                        params[1] as QJsonExpression.QPrimitive)
            },
            "n_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.pathPrimitiveNotEquals(
                        resolveStringList(lookups, params[0]),
                        params[1] as QJsonExpression.QPrimitive)
            },
            "g_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // resolveValue turns a QLong into a Double, so both integer and decimal literals
                // pass the Number cast; for example 5 arrives as 5.0.
                predicates.pathNumberGreaterThan(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "ge_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.pathNumberGreaterOrEqual(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "bse" to c@{ lookups, _, params ->
                require(params.size == 2)
                // The value must be an inline string: a QLong would resolve to a Double and fail
                // the String cast, unlike arguments read with resolveStringValue.
                predicates.stringEquals(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as String)
            },
            "bsne" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.stringNotEquals(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as String)
            },

            "bsc" to c@{ lookups, _, params ->
                require(params.size == 2)
                // resolveValue maps a QArray to a list of resolved elements; the List<String> cast
                // checks only that the value is a List, so element types are not checked at this
                // point.
                predicates.inSet(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as List<String>)
            },
            "bsnc" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.notInSet(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as List<String>)
            },
            "bsc_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Same argument shape as bsc: a path, then an array of strings.
                predicates.inSetProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as List<String>)
            },
            "bsnc_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.notInSetProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as List<String>)
            },
            "l_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.pathNumberLessThan(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "le_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.pathNumberLessOrEqual(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "s" to c@{ lookups, _, params ->
                predicates.stringContains(
                        resolveStringValue(lookups, params[0]))
            },
            "s_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Both arguments may be given by index, the first into propertiesLookup and the
                // second into literalsLookup.
                predicates.containsSubstring(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "pe" to c@{ lookups, _, params ->
                require(params.size == 2)
                // As with e_, the compared value is passed through as the primitive node itself.
                predicates.propertyPrimitiveEquals(
                        resolveStringList(lookups, params[0]),
                        params[1] as QJsonExpression.QPrimitive)
            },
            "pn" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.propertyPrimitiveNotEquals(
                        resolveStringList(lookups, params[0]),
                        params[1] as QJsonExpression.QPrimitive)
            },
            "pg" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.propertyNumberGreaterThan(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "pge" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.propertyNumberGreaterOrEqual(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "pl" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.propertyNumberLessThan(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "ple" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.propertyNumberLessOrEqual(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "ps" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.containsSubstringProperty(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "pc" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Path plus raw primitive, with the same argument rules as pe.
                predicates.propertyPrimitiveCompare(
                        resolveStringList(lookups, params[0]),
                        params[1] as QJsonExpression.QPrimitive)
            },
            "pc_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // The second argument is read with resolveStringValue, so it may be an inline
                // string, a literalsLookup index or a null node.
                predicates.literalEqualsOnElements(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "t" to c@{ _, _, params ->
                require(params.isEmpty())
                // Takes no arguments; the same entry is reached through DefaultArgs.textDefault
                // when a padded predicate argument is missing.
                predicates.alwaysTrue()
            },
            "i_" to c@{ _, _, params ->
                require(params.isEmpty())
                // Takes no arguments; reached through DefaultArgs.indexDefault when a padded
                // mapper argument is missing.
                predicates.identityMapper()
            },
            "g" to c@{ lookups, _, params ->
                require(params.size == 1)
                // Cast to Double rather than Number; this holds for both numeric node kinds
                // because resolveValue returns QLong values as Double, so 3 becomes 3.0.
                predicates.numberGreaterThan(
                        resolveValue(lookups, params[0]) as Double)
            },
            "ge" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.numberGreaterOrEqual(
                        resolveValue(lookups, params[0]) as Double)
            },
            "l" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.numberLessThan(
                        resolveValue(lookups, params[0]) as Double)
            },
            "le" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.numberLessOrEqual(
                        resolveValue(lookups, params[0]) as Double)
            },
            "nt" to c@{ lookups, _, params ->
                require(params.size == 1)
                // The single argument must resolve to a function, typically a nested FunctionCall
                // or FunctionRef; a plain literal fails the cast.
                predicates.negate(
                        resolveValue(lookups, params[0]) as (Any?) -> Boolean)
            },
            "e" to c@{ _, _, params -> predicates.primitiveMatches(params[0] as QJsonExpression.QPrimitive) },
            "n0" to c@{ _, _, params ->
                require(params.isEmpty())
                // Takes no arguments, unlike the one-argument primitive entries beside it.
                predicates.identityFunction()
            },
            "n" to c@{ _, _, params ->
                require(params.size == 1)
                // The primitive node is passed unresolved, as with e and e_.
                predicates.primitiveNegation(params[0] as QJsonExpression.QPrimitive)
            },
            "o" to c@{ lookups, _, params ->
                require(params.size == 1)
                // The argument is an array whose elements each resolve to a predicate; for
                // example, an array of two FunctionCall nodes gives a list of two predicates. The
                // cast does not check the element type.
                predicates.anyOf(
                        resolveValue(lookups, params[0]) as List<(Any?) -> Boolean>)
            },
            "a" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.allOf(
                        resolveValue(lookups, params[0]) as List<(Any?) -> Boolean>)
            },
            "c" to c@{ lookups, _, params ->
                require(params.size == 1)
                // The as Any cast rejects a value that resolves to null, so a QNull argument fails
                // here.
                predicates.equalsValue(
                        resolveValue(lookups, params[0]) as Any)
            },
            "c_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Path plus raw primitive node, the same shape as e_ and pc.
                predicates.pathPrimitiveCompare(
                        resolveStringList(lookups, params[0]),
                        params[1] as QJsonExpression.QPrimitive)
            },
            "cx" to c@{ lookups, _, params ->
                predicates.anyElementContains(
                        resolveStringValue(lookups, params[0]))
            },
            "cl_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Path first, then a string given inline or as a literalsLookup index.
                predicates.anyElementEquals(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "w" to c@{ lookups, _, params -> predicates.stringEqualsValue(resolveStringValue(lookups, params[0])) },
            "x" to c@{ lookups, _, params -> predicates.stringNotEqualsOrNull(resolveStringValue(lookups, params[0])) },
            "y" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Path then string; y_ below takes the same arguments.
                predicates.stringEqualsProperty(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "y_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.stringEqualsOnPath(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "z" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.notEqualsStringProperty(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "z_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.notEqualsString(
                        resolveStringList(lookups, params[0]),
                        resolveStringValue(lookups, params[1]))
            },
            "tb" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Two numeric bounds; integer literals reach longInRange as Double values through
                // resolveValue.
                predicates.longInRange(
                        resolveValue(lookups, params[0]) as Number,
                        resolveValue(lookups, params[1]) as Number)
            },
            "te" to c@{ lookups, _, params ->
                require(params.size == 1)
                // One numeric argument and no path; the variants ending in an underscore take a
                // path first.
                predicates.longEquals(resolveValue(lookups, params[0]) as Number)
            },
            "te_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Path then number, the path-based form of te.
                predicates.longEqualsProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "tg" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.longGreaterThan(
                        resolveValue(lookups, params[0]) as Number)
            },
            "tg_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.longGreaterThanProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "tge" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.longGreaterOrEqual(
                        resolveValue(lookups, params[0]) as Number)
            },
            "tge_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.longGreaterOrEqualProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "tl" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.longLessThan(resolveValue(lookups, params[0]) as Number)
            },
            "tl_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.longLessThanProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "tle" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.longLessOrEqual(resolveValue(lookups, params[0]) as Number)
            },
            "tle_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.longLessOrEqualProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "tn" to c@{ lookups, _, params ->
                require(params.size == 1)
                predicates.longNotEquals(resolveValue(lookups, params[0]) as Number)
            },
            "tn_" to c@{ lookups, _, params ->
                require(params.size == 2)
                predicates.longNotEqualsProperty(
                        resolveStringList(lookups, params[0]),
                        resolveValue(lookups, params[1]) as Number)
            },
            "ref" to c@{ lookups, _, params ->
                require(params.size == 1)
                // The argument must be a QLong index into the subexpression list. The built result
                // is cached, so several ref calls with the same index share one built object.
                predicates.subexpressionReference(buildSubexpression(lookups, params[0]))
            },
            "af_i" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 3, DefaultArgs.textDefault)
                require(filledParams.size == 3)
                predicates.bothMatch(
                        resolveStringList(lookups, filledParams[0]),
                        resolveValue(lookups, filledParams[1]) as (P?) -> Boolean,
                        (resolveValue(lookups, filledParams[2]) as (P?) -> Boolean))
            },
            "af_u" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 3, DefaultArgs.textDefault)
                require(filledParams.size == 3)
                predicates.eitherMatches(
                        resolveStringList(lookups, filledParams[0]),
                        resolveValue(lookups, filledParams[1]) as (P?) -> Boolean,
                        (resolveValue(lookups, filledParams[2]) as (P?) -> Boolean))
            },
            "af_l" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 3, DefaultArgs.textDefault)
                require(filledParams.size == 3)
                // The second argument must resolve to a function from Int; the third becomes
                // alwaysTrue when omitted.
                predicates.mapEachProperty(
                        resolveStringList(lookups, filledParams[0]),
                        resolveValue(lookups, filledParams[1]) as (Int) -> Any,
                        resolveValue(lookups, filledParams[2]) as (P?) -> Boolean)
            },
            "af_m" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.textDefault)
                require(filledParams.size == 4)
                // Four arguments: two paths, then a mapper and a predicate. Only the last may be
                // omitted, and it then becomes alwaysTrue.
                predicates.mapNumericProperties(
                        resolveStringList(lookups, filledParams[0]),
                        resolveStringList(lookups, filledParams[1]),
                        resolveValue(lookups, filledParams[2]) as (Double) -> Any,
                        (resolveValue(lookups, filledParams[3]) as (Any?) -> Boolean))
            },
            "af_n" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.textDefault)
                require(filledParams.size == 4)
                // Same argument layout and defaulting as af_m.
                predicates.minOfNumeric(
                        resolveStringList(lookups, filledParams[0]),
                        resolveStringList(lookups, filledParams[1]),
                        resolveValue(lookups, filledParams[2]) as (Double) -> Any,
                        (resolveValue(lookups, filledParams[3]) as (Any?) -> Boolean))
            },
            "af_x" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.textDefault)
                require(filledParams.size == 4)
                predicates.maxOfNumeric(
                        resolveStringList(lookups, filledParams[0]),
                        resolveStringList(lookups, filledParams[1]),
                        resolveValue(lookups, filledParams[2]) as (Double) -> Any,
                        (resolveValue(lookups, filledParams[3]) as (Any?) -> Boolean))
            },
            "af_p" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.textDefault)
                require(filledParams.size == 4)
                predicates.productOfNumeric(
                        resolveStringList(lookups, filledParams[0]),
                        resolveStringList(lookups, filledParams[1]),
                        resolveValue(lookups, filledParams[2]) as (Double) -> Any,
                        (resolveValue(lookups, filledParams[3]) as (Any?) -> Boolean))
            },
            "af_s" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.textDefault)
                require(filledParams.size == 4)
                predicates.sumOfNumeric(
                        resolveStringList(lookups, filledParams[0]),
                        resolveStringList(lookups, filledParams[1]),
                        resolveValue(lookups, filledParams[2]) as (Double) -> Any,
                        (resolveValue(lookups, filledParams[3]) as (Any?) -> Boolean))
            },
            "as" to c@{ lookups, _, params ->
                buildSubpredicate(lookups, params, predicates::allPredicates)
            },
            "os" to c@{ lookups, _, params ->
                buildSubpredicate(lookups, params, predicates::anyPredicate)
            },
            "acs_" to c@{ lookups, _, params ->
                require(params.size == 2)
                // The second argument must be a QLong index; lookupAhoCorasick builds a new
                // TransitionTable from that state list on every call.
                predicates.ahoCorasickSearch(
                        resolveStringList(lookups, params[0]),
                        lookupAhoCorasick(lookups, params[1]))
            },
            "pacs" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Same arguments as acs_.
                predicates.ahoCorasickSearchEvent(
                        resolveStringList(lookups, params[0]),
                        lookupAhoCorasick(lookups, params[1]))
            },
            "acq" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Both arguments must resolve to queries, so they are normally nested FunctionCall
                // nodes; the generic cast checks only the Query type.
                queries.zipPair(
                        resolveValue(lookups, params[0]) as Query<Any, P>,
                        resolveValue(lookups, params[1]) as Query<Any, P>)
            },
            "ocq" to c@{ lookups, _, params ->
                require(params.size == 2)

                queries.pairOf(
                        resolveValue(lookups, params[0]) as Query<Any, P>,
                        resolveValue(lookups, params[1]) as Query<Any, P>)
            },
            "acqs" to c@{ lookups, _, params ->
                require(params.size >= 2)

                // Takes two or more query arguments, unlike acq and ocq, which take exactly two.
                queries.allOf(params.map { resolveValue(lookups, it) as Query<Any, P> })
            },
            "ocqs" to c@{ lookups, _, params ->
                require(params.size >= 2)

                queries.anyOf(params.map { resolveValue(lookups, it) as Query<Any, P> })
            },
            "scq" to c@{ lookups, _, params ->
                require(params.size == 3)

                // The third argument must resolve to a function that takes a Number.
                queries.pairCombine(
                        resolveValue(lookups, params[0]) as Query<Any, P>,
                        resolveValue(lookups, params[1]) as Query<Any, P>,
                        resolveValue(lookups, params[2]) as (Number) -> Any)
            },
            "cw" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 3, DefaultArgs.indexDefault)
                require(filledParams.size == 3)
                // The first argument names an event, inline or by eventsLookup index. When only
                // two arguments are given, the third becomes FunctionRef("i_"), i.e.
                // identityMapper.
                queries.countMatching(
                        resolveText(lookups, filledParams[0]),
                        resolveValue(lookups, filledParams[1]) as (PropertyObject<P>?) -> Boolean,
                        resolveValue(lookups, filledParams[2]) as (Long) -> Any)
            },
            "cb" to c@{ lookups, _, params ->
                require(params.size == 4)
                // The fourth argument goes through requireLong, so it must be an integer node and
                // stays a Long instead of becoming a Double; it is not treated as an index.
                queries.countWithin(
                        resolveText(lookups, params[0]),
                        resolveValue(lookups, params[1]) as (PropertyObject<P>?) -> Boolean,
                        resolveValue(lookups, params[2]) as (Long) -> Any,
                        requireLong(params[3]))
            },
            "sw" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.indexDefault)
                require(filledParams.size == 4)
                // Only one missing argument, the trailing mapper, can be filled, and it becomes
                // identityMapper.
                queries.signedDiff(
                        resolveText(lookups, filledParams[0]),
                        resolveValue(lookups, filledParams[1]) as (PropertyObject<P>?) -> Boolean,
                        resolveStringList(lookups, filledParams[2]),
                        resolveValue(lookups, filledParams[3]) as (Number) -> Any)
            },
            "dscq" to c@{ lookups, _, params ->
                require(params.size == 4)
                // All four arguments are required; the last resolves to a number, so an integer
                // literal arrives as a Double.
                queries.sumByKey(
                        resolveText(lookups, params[0]),
                        resolveValue(lookups, params[1]) as (PropertyObject<P>?) -> Boolean,
                        resolveValue(lookups, params[2]) as (Number) -> Any,
                        resolveValue(lookups, params[3]) as Number)
            },
            "fm" to c@{ lookups, _, params ->
                require(params.size == 2)
                // Function first, then the query, the reverse order of the other single-query
                // wrappers.
                queries.mapResult(
                        resolveValue(lookups, params[0]) as (Boolean) -> Any,
                        resolveValue(lookups, params[1]) as Query<Any, P>)
            },
            "ftn" to c@{ lookups, _, params ->
                require(params.size == 3)
                // Query, then event name, then a count.
                queries.takeLast(
                        resolveValue(lookups, params[0]) as Query<Any, P>,
                        resolveText(lookups, params[1]),
                        resolveValue(lookups, params[2]) as Number)
            },
            "ltn" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, QJsonExpression.QPrimitive.QLong(1))
                require(filledParams.size == 4)
                queries.lastN(
                        resolveValue(lookups, filledParams[0]) as Query<Any, P>,
                        resolveText(lookups, filledParams[1]),
                        resolveValue(lookups, filledParams[2]) as Number,
                        resolveValue(lookups, filledParams[3]) as Number)
            },
            "tw" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 3, QJsonExpression.QPrimitive.QLong(100))
                require(filledParams.size == 3)
                queries.timeWindows(
                        resolveValue(lookups, filledParams[0]) as Query<Any, P>,
                        resolveValue(lookups, filledParams[1]) as Number,
                        resolveValue(lookups, filledParams[2]) as Number)
            },
            "isp" to c@{ lookups, _, params ->
                require(params.size == 4)
                // All four values are resolved with resolveValue and cast directly. The strings
                // must therefore be inline QString nodes and the flag a QBoolean; an index would
                // become a Double and fail the String cast.
                queries.activate(
                        resolveValue(lookups, params[0]) as String,
                        resolveValue(lookups, params[1]) as String,
                        resolveValue(lookups, params[2]) as Boolean,
                        resolveValue(lookups, params[3]) as String)
            },
            "ifp" to c@{ lookups, _, params ->
                require(params.size == 1)
                // One inline string argument.
                queries.segmentMatches(
                        resolveValue(lookups, params[0]) as String)
            },
            "itp" to c@{ lookups, _, params ->
                require(params.size == 4)
                // Same argument rules as isp.
                queries.activateSegment(
                        resolveValue(lookups, params[0]) as String,
                        resolveValue(lookups, params[1]) as String,
                        resolveValue(lookups, params[2]) as Boolean,
                        resolveValue(lookups, params[3]) as String)
            },
            "lm" to c@{ lookups, _, params ->
                require(params.size == 2)
                // The second argument must resolve to a predicate over a nullable Double.
                queries.modelObservation(
                        resolveValue(lookups, params[0]) as String,
                        resolveValue(lookups, params[1]) as (Double?) -> Boolean)
            },
            "vq" to c@{ lookups, _, params ->
                require(params.size == 1)

                // Wraps one query; the argument is normally a nested call.
                queries.viewWindow(resolveValue(lookups, params[0]) as
                        Query<Any, P>)
            },
            "sq" to c@{ lookups, _, params ->
                require(params.size == 1)

                // Same single-query shape as vq.
                queries.sessionView(resolveValue(lookups, params[0]) as
                        Query<Any, P>)
            },
            "mxw" to c@{ lookups, _, params ->
                val filledParams = padWithDefaults(params, 4, DefaultArgs.indexDefault)
                require(filledParams.size == 4)
                // Event name, predicate, path, then a trailing predicate that becomes
                // identityMapper when omitted.
                queries.maxWindow(
                        resolveText(lookups, filledParams[0]),
                        resolveValue(lookups, filledParams[1]) as (PropertyObject<P>?) -> Boolean,
                        resolveStringList(lookups, filledParams[2]),
                        resolveValue(lookups, filledParams[3]) as (Any?) -> Boolean)
            }
    )

    /**
     * Builds a new Lookups for each call, so the subexpression cache lives only for this call and
     * is shared by every query in it. Each entry of queries.queries is resolved separately; an
     * entry that raises IllegalArgumentException is dropped and does not stop the rest. Each
     * remaining key maps to its query wrapped by asBooleanQuery.
     */
    fun parse(queries: QueryDefinitions): Map<String, EventHandler<P>> {
        val lookups = Lookups(
                literalsLookup = queries.literalsLookup,
                eventsLookup = queries.eventsLookup,
                propertiesLookup = queries.propertiesLookup,
                ahoCorasickLookup = queries.ahoCorasickLookup ?: listOf(),
                subexpressionsLookup = SubexpressionsLookup(queries.subexpressionsLookup ?: listOf(), mutableMapOf())
        )

        // mapNotNull drops keys whose expression failed; toMap then builds the result from the
        // remaining pairs.
        return queries.queries.mapNotNull { (key, value) ->
            val expression: Query<Any, P>? = try {
                // The cast checks only that the result is a Query; its generic arguments are not
                // checked.
                resolveValue(lookups, value) as Query<Any, P>
            } catch (e: IllegalArgumentException) {
                // Every require in the commands and every throw in this class raises
                // IllegalArgumentException, so any of them drops only this query; other exception
                // types are not caught here.
                null
            }

            if (expression != null) {
                // this.queries is the builder field; the unqualified name would be the parameter.
                key to this.queries.asBooleanQuery(expression)
            } else null
        }.toMap()
    }

    // Appends trailing defaults until the list reaches expectedSize.
    private fun padWithDefaults(
            items: List<QJsonExpression>,
            expectedSize: Int,
            vararg defaults: QJsonExpression
    ): List<QJsonExpression> {
        val list = mutableListOf<QJsonExpression>()
        list.addAll(items)
        // neededValues is negative when items already exceed expectedSize, and take then throws
        // IllegalArgumentException. When it exceeds the number of defaults, take stops at the
        // defaults available: one item, expectedSize 3 and one default give a list of 2.
        val neededValues = expectedSize - list.size
        list.addAll(defaults.take(neededValues))
        // Returns a read-only copy of the padded list.
        return list.toList()
    }

    // Each state map holds character transitions plus the special "su" and "te" entries.
    private fun buildAhoCorasick(fsm: List<Map<String, Int>>): TransitionTable {
        // Each state map becomes a list of pairs, so every array derived below reads a state's
        // entries in the same order.
        val statePairs = fsm.map { it.toList() }
        // Removes su and te, keeps one Char per key, then unzips twice: first within each state
        // into (chars, targets), then across states into (all char lists, all target lists). Index
        // i in each result therefore refers to state i. single() throws when a key is not exactly
        // one character long.
        val pairsEdges = statePairs
                .map { it.filterNot { (key, _) -> key == "su" || key == "te" } }
                .map { it.map { (key, value) -> key.single() to value } }
                .map { it.unzip() }
                .unzip()
        // Example: state {"a":1, "b":2, "su":3, "te":0} gives tokens [a, b], targets [1, 2],
        // landing state 3 and flag true.
        return TransitionTable(
                landingStates = statePairs.map {
                    // A state without su lands on state 0.
                    it.firstOrNull { (key, _) -> key == "su" }?.second ?: 0
                }.toIntArray(),

                nodeSequences = statePairs.map {
                    // Only the presence of te counts; its value is ignored.
                    it.any { (key, _) -> key == "te" }
                }.toBooleanArray(),

                sourceToken = pairsEdges.first.map { it.toCharArray() }.toTypedArray(),
                targetState = pairsEdges.second.map { it.toIntArray() }.toTypedArray()
        )
    }

    /**
     * Expects [command reference, path, array]. It runs the referenced command once per array
     * element, with that element as its only argument, then passes the path and the resulting
     * predicates to func (allPredicates for "as", anyPredicate for "os"). For example,
     * [FunctionRef("w"), path, ["a", "b"]] builds stringEqualsValue for "a" and for "b". The first
     * argument must be a FunctionRef and the third a QArray, or the casts fail.
     */
    private fun buildSubpredicate(
            lookups: QueryParser.Lookups,
            params: List<QJsonExpression>,
            func: (PropertyIdentifier, List<(P) -> Boolean>) -> (PropertyObject<P>) -> Boolean
    ): (PropertyObject<P>) -> Boolean {
        require(params.size == 3)
        val cmd = (params[0] as QJsonExpression.FunctionRef).command
        val subPredicates = params[2].let {
            it as QJsonExpression.QArray
        }.list.map {
            // Each element is passed unresolved, so the command decides whether to read it as an
            // index or an inline value.
            invokeCommand(lookups, cmd, listOf(it))
        }

        // The list of built predicates is cast without any check of the element type.
        return func(
                PropertyIdentifier.of(resolveStringList(lookups, params[1])),
                subPredicates as List<(P) -> Boolean>)
    }


    /**
     * Shared tables for one parse call; QLong arguments index into them. Events are read by
     * resolveText, literals by resolveStringValue, property paths by resolveStringList and state
     * machines by lookupAhoCorasick.
     */
    data class Lookups(
            val literalsLookup: List<String?>,
            val eventsLookup: List<String>,
            val propertiesLookup: List<List<String>>,
            val ahoCorasickLookup: List<List<Map<String, Int>>>,
            val subexpressionsLookup: SubexpressionsLookup
    )

    /**
     * unparsed holds subexpressions by index; parsed caches the built value for each index and is
     * mutated during parsing, even though the data class properties are read-only.
     */
    data class SubexpressionsLookup(
            val unparsed: List<QJsonExpression>,
            val parsed: MutableMap<Int, Any>
    )

    /**
     * Throws the same IllegalArgumentException for an unknown name and for a command that returns
     * null, so parse drops the query in both cases.
     */
    private fun invokeCommand(lookups: Lookups, cmd: String, params: List<QJsonExpression>): Any {
        val result = commands[cmd]?.invoke(lookups, cmd, params)
        if (result != null) {
            return result
        } else throw IllegalArgumentException("Not implemented command \"$cmd\"")
    }

    /**
     * A QLong is an index into eventsLookup and must be in range; a QString is used directly; any
     * other node is rejected.
     */
    private fun resolveText(lookups: Lookups, param: QJsonExpression): String {
        return when (param) {
            is QJsonExpression.QPrimitive.QLong -> {
                val nullable = lookups.eventsLookup[param.value.toInt()]
                nullable.asNotNull()
            }
            is QJsonExpression.QPrimitive.QString -> {
                param.value.asNotNull()
            }
            else -> {
                throw IllegalArgumentException("Not a string or int: $param")
            }
        }
    }

    /**
     * Accepts only an index; the table is rebuilt from the raw state maps on each call.
     */
    private fun lookupAhoCorasick(lookups: Lookups, param: QJsonExpression): TransitionTable {
        when (param) {
            is QJsonExpression.QPrimitive.QLong -> {
                return buildAhoCorasick(lookups.ahoCorasickLookup[param.value.toInt()])
            }
            else -> {
                throw IllegalArgumentException("Must be a reference (index), was: $param")
            }
        }
    }

    /**
     * Unlike resolveText, indexes go to literalsLookup, whose entries may be null, and a QNull
     * node is also accepted; each case passes through asNonNull.
     */
    private fun resolveStringValue(lookups: Lookups, param: QJsonExpression): String {
        return when (param) {
            is QJsonExpression.QPrimitive.QLong -> {
                lookups.literalsLookup[param.value.toInt()].asNonNull()
            }
            is QJsonExpression.QPrimitive.QString -> {
                param.value.asNonNull()
            }
            is QJsonExpression.QPrimitive.QNull -> {
                null.asNonNull()
            }
            else -> {
                throw IllegalArgumentException("Not a string or int: $param")
            }
        }
    }

    /**
     * Reads the raw long, without the Double conversion that resolveValue applies.
     */
    private fun requireLong(query: QJsonExpression): Long = when (query) {
        is QJsonExpression.QPrimitive.QLong -> {
            query.value
        }
        else -> {
            throw IllegalArgumentException("Must be a Long, was: $query")
        }
    }

    /**
     * A QLong selects a stored path from propertiesLookup. An inline array must contain only
     * QString nodes; for example, ["a", 1] has one string out of two elements and is rejected.
     * Both forms go through PropertyIdentifier.unwrap.
     */
    private fun resolveStringList(lookups: Lookups, param: QJsonExpression): List<String> {
        when (param) {
            is QJsonExpression.QPrimitive.QLong -> {
                val path = lookups.propertiesLookup[param.value.toInt()]
                return PropertyIdentifier.unwrap(path)
            }
            is QJsonExpression.QArray
            -> {
                val strings = param.list
                        .filterIsInstance<QJsonExpression.QPrimitive.QString>()
                        .map { it.value }
                return if (strings.size == param.list.size) PropertyIdentifier.unwrap(strings) else {
                    throw IllegalArgumentException("Not a string or list of strings: $param")
                }
            }
            else -> throw IllegalArgumentException("Not a string or list of strings: $param")
        }
    }

    /**
     * Recursive core of the parser. Primitives become plain values, with QLong widened to Double
     * so numeric casts see one type, and arrays resolve each element. A FunctionCall runs its
     * command with its own arguments, and a FunctionRef runs its command with none; for example,
     * FunctionRef("t") yields alwaysTrue.
     */
    private fun resolveValue(lookups: Lookups, query: QJsonExpression): Any? {
        return when (query) {
            is QJsonExpression.QPrimitive.QNull -> null
            is QJsonExpression.QPrimitive.QLong -> query.value.toDouble()
            is QJsonExpression.QPrimitive.QDouble -> query.value
            is QJsonExpression.QPrimitive.QBoolean -> query.value
            is QJsonExpression.QPrimitive.QString -> query.value
            is QJsonExpression.QArray -> query.list.map { resolveValue(lookups, it) }
            is QJsonExpression.FunctionCall -> invokeCommand(lookups, query.command, query.params)
            is QJsonExpression.FunctionRef -> invokeCommand(lookups, query.command, params = listOf())
        }
    }

    /**
     * Memoises by index: the first request builds the subexpression with resolveValue and stores
     * it in parsed, and later requests return the stored value. The result carries both the built
     * value and its index.
     */
    private fun buildSubexpression(lookups: Lookups, param: QJsonExpression): IndexedExpression {
        // The argument must be a QLong, or the cast fails.
        val key = (param as QJsonExpression.QPrimitive.QLong).value.toInt()

        var built = lookups.subexpressionsLookup.parsed[key]

        if (built == null) {
            val expression = lookups.subexpressionsLookup.unparsed[key]

            // Only call or reference nodes are accepted; a stored literal or array is rejected.
            built = when (expression) {
                is QJsonExpression.FunctionRef -> {
                    resolveValue(lookups, expression)
                }
                is QJsonExpression.FunctionCall -> {
                    resolveValue(lookups, expression)
                }
                else -> {
                    throw IllegalArgumentException("Unexpected type in subexpression, got $expression")
                }
            }

            if (built == null) {
                throw IllegalArgumentException("Unexpected null when parsing subexpression")
            }

            // The value is stored only after a successful build, so a failure leaves the index
            // unbuilt for the next reference.
            lookups.subexpressionsLookup.parsed[key] = built
        }

        return IndexedExpression(built, key)
    }

    /**
     * Fallback arguments for padded commands: textDefault resolves to alwaysTrue and indexDefault
     * to identityMapper, both through the commands table when used.
     */
    object DefaultArgs {
        val textDefault = QJsonExpression.FunctionRef("t")
        val indexDefault = QJsonExpression.FunctionRef("i_")
    }
}
