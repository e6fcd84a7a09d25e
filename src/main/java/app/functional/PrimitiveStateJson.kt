/*
 * Converts a CRDTState tree into a compact kotlinx JSON element. serialize first builds a raw tree
 * with stateToJson, which recurses through Outcome values, StateNode arrays, tuples and bounded
 * groups. It then hands that tree to compactJson to simplify it. Each group becomes an array of
 * optional label, optional bound and a child object, and each child recurses back into
 * stateToJson. Command lists are flattened into one short text code that is placed ahead of a
 * node's payload.
 */
package app.functional

import json.JsonValues
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject

object PrimitiveStateJson {

    /**
     * Thin indirection used by printCommands, so the per-command text comes only from
     * formatOperation.
     */
    private fun printOne(m: Command): String =
        formatOperation(m)

    /**
     * Compaction runs once on the finished tree, and its recursion also simplifies every nested
     * array and object.
     */
    @JvmStatic
    public fun serialize(state: CRDTState): JsonElement =
        compactJson(stateToJson(state))

    /**
     * A failure becomes its error text and an empty outcome becomes JsonNull. Only a success goes
     * on to be laid out as a node.
     */
    private fun stateToJson(state: CRDTState): JsonElement =
        when (val s = state.state) {
            is Outcome.Failure ->
                JsonValues.string(s.error)

            Outcome.Empty ->
                JsonNull

            is Outcome.Success -> {
                val entry =
                    s.item

                stateEntryJson(entry)
            }
        }

    /**
     * Builds [commandText, ...payload] when commands are present, otherwise just the payload
     * elements. An empty commands list still adds one (empty) string. A node with no commands and
     * an empty payload yields an empty array, which compactJson later turns into null.
     */
    private fun stateEntryJson(state: StateNode): JsonElement {
        val payload =
            payloadJson(state.payload)

        val arr =
            state.commands?.let { commands ->
                buildList {
                    add(
                        JsonValues.string(
                            printCommands(commands)
                        )
                    )
                    addAll(payload)
                }
            } ?: payload

        return JsonArray(arr)
    }

    /**
     * Tuple slots keep their position, so empty or failed slots appear as null or error text
     * rather than being skipped. Group payloads expand into the label, bound and children list
     * built below.
     */
    private fun payloadJson(
        payload: Payload
    ): List<JsonElement> =
        when (payload) {
            is Payload.Tuple ->
                payload.elements.map { node ->
                    when (node) {
                        is Outcome.Empty ->
                            JsonNull

                        is Outcome.Failure ->
                            JsonValues.string(node.error)

                        is Outcome.Success ->
                            numberJson(node.item)
                    }
                }

            is Payload.NumberGroup ->
                numberGroupJson(
                    payload.value
                )

            is Payload.StringGroup ->
                stringGroupJson(
                    payload.value
                )
        }

    /**
     * Produces [label?, bound?, children]. For example, an Unbounded group yields a single-element
     * list, which compaction unwraps to the bare object, while a Windowed group yields ["w", key,
     * {...}].
     */
    private fun numberGroupJson(
        g: Bound<Numeric>
    ): List<JsonElement> =
        buildList {
            // Unbounded returns null here, so no label slot is added and the bound slot below
            // follows the same rule.
            groupLabel(g)?.let(::add)

            numberBoundJson(g)?.let(::add)

            // JSON keys must be strings, so numeric keys go through numberText. If two keys print
            // the same text, associate keeps the last entry.
            add(
                dispatchGroup(
                    g,
                    onUnbounded = { u ->
                        JsonObject(
                            u.value.entries.associate { (k, v) ->
                                numberText(k) to stateToJson(v)
                            }
                        )
                    },
                    onWindowed = { w ->
                        JsonObject(
                            w.group.entries.associate { (k, v) ->
                                numberText(k) to stateToJson(v)
                            }
                        )
                    },
                    onUniqueLimit = { u ->
                        JsonObject(
                            u.group.entries.associate { (k, v) ->
                                numberText(k) to stateToJson(v)
                            }
                        )
                    },
                    onCountLimit = { c ->
                        JsonObject(
                            c.group.entries.associate { (k, v) ->
                                numberText(k) to stateToJson(v)
                            }
                        )
                    }
                )
            )
        }

    /**
     * Same layout as numberGroupJson, but the keys are already strings, so mapValues keeps them as
     * they are.
     */
    private fun stringGroupJson(
        g: Bound<String>
    ): List<JsonElement> =
        buildList {
            groupLabel(g)?.let(::add)

            stringBoundJson(g)?.let(::add)

            add(
                dispatchGroup(
                    g,
                    onUnbounded = { u ->
                        JsonObject(
                            u.value.mapValues { (_, v) ->
                                stateToJson(v)
                            }
                        )
                    },
                    onWindowed = { w ->
                        JsonObject(
                            w.group.mapValues { (_, v) ->
                                stateToJson(v)
                            }
                        )
                    },
                    onUniqueLimit = { u ->
                        JsonObject(
                            u.group.mapValues { (_, v) ->
                                stateToJson(v)
                            }
                        )
                    },
                    onCountLimit = { c ->
                        JsonObject(
                            c.group.mapValues { (_, v) ->
                                stateToJson(v)
                            }
                        )
                    }
                )
            )
        }

    /**
     * The label encodes the variant and its count. A count of 1 gives just the letter (UniqueLimit
     * → "u", CountLimit → "x"), while a count of 3 gives "u3" or "x3". Windowed is always "w" and
     * Unbounded has no label.
     */
    private fun <K : Comparable<K>> groupLabel(
        g: Bound<K>
    ): JsonElement? =
        dispatchGroup(
            g,

            onUnbounded = { null },

            onWindowed = {
                JsonValues.string("w")
            },

            onUniqueLimit = {
                val n = it.count

                JsonValues.string(
                    if (n == 1)
                        "u"
                    else
                        "u$n"
                )
            },

            onCountLimit = {
                val n = it.count

                JsonValues.string(
                    if (n == 1)
                        "x"
                    else
                        "x$n"
                )
            }
        )

    /**
     * Emits the window key or the limit as a JSON number. Unbounded returns null so the caller
     * omits the slot.
     */
    private fun numberBoundJson(
        g: Bound<Numeric>
    ): JsonElement? =
        dispatchGroup(
            g,

            onUnbounded = { null },

            onWindowed = {
                JsonValues.number(
                    it
                        .key
                        ?.number
                )
            },

            onUniqueLimit = {
                JsonValues.number(
                    it
                        .limit
                        ?.number
                )
            },

            onCountLimit = {
                JsonValues.number(
                    it
                        .limit
                        ?.number
                )
            }
        )

    /**
     * A missing key or limit is written as an empty string rather than left out, so the slot count
     * matches the label.
     */
    private fun stringBoundJson(
        g: Bound<String>
    ): JsonElement? =
        dispatchGroup(
            g,

            onUnbounded = { null },

            onWindowed = {
                JsonValues.string(
                    it.key ?: ""
                )
            },

            onUniqueLimit = {
                JsonValues.string(
                    it.limit ?: ""
                )
            },

            onCountLimit = {
                JsonValues.string(
                    it.limit ?: ""
                )
            }
        )

    /**
     * As a when expression with no else branch, this must cover every Bound subtype. Being inline,
     * the lambdas are expanded at each call site and add no allocation.
     */
    private inline fun <K : Comparable<K>, T> dispatchGroup(
        g: Bound<K>,

        onUnbounded: (
            app.functional.Bound.Unbounded<K>
        ) -> T,

        onWindowed: (
            app.functional.Bound.Windowed<K>
        ) -> T,

        onUniqueLimit: (
            app.functional.Bound.UniqueLimit<K>
        ) -> T,

        onCountLimit: (
            app.functional.Bound.CountLimit<K>
        ) -> T
    ): T =
        when (g) {
            is app.functional.Bound.Unbounded ->
                onUnbounded(g)

            is app.functional.Bound.Windowed ->
                onWindowed(g)

            is app.functional.Bound.UniqueLimit ->
                onUniqueLimit(g)

            is app.functional.Bound.CountLimit ->
                onCountLimit(g)
        }

    private fun numberJson(
        num: Numeric
    ): JsonElement =
        JsonValues.number(
            num.number
        )

    /**
     * Commands are concatenated with no separator, so each code's leading "b" and its letter are
     * what split one command from the next.
     */
    private fun printCommands(
        commands: List<Command>
    ): String =
        commands.joinToString(
            separator = ""
        ) {
            printOne(it)
        }

    /**
     * For example, an Add whose bound prints as 5 with n = 3 gives "b5p3", and a Max with n = 1
     * gives just "v".
     */
    private fun formatOperation(
        m: Command
    ): String {
        // Only Add and Mul can carry a bound. A null bound contributes nothing, because orEmpty
        // turns it into "".
        val prefix =
            when (m) {
                is Command.Add ->
                    m.bound?.let { b ->
                        "b${numberText(b)}"
                    }.orEmpty()

                is Command.Mul ->
                    m.bound?.let { b ->
                        "b${numberText(b)}"
                    }.orEmpty()

                is Command.Max ->
                    ""

                is Command.Min ->
                    ""
            }

        val kind =
            operationCode(m)

        // A count of 1 is implied by omitting the number, matching how groupLabel writes its
        // counts.
        return if (
            m.n == 1
        ) {
            buildString {
                append(prefix)
                append(kind)
            }
        } else {
            buildString {
                append(prefix)
                append(kind)
                append(m.n)
            }
        }
    }

    /**
     * Single-letter codes: p for Add, m for Mul, v for Max and n for Min.
     */
    private fun operationCode(
        m: Command
    ): Char =
        when (m) {
            is Command.Add ->
                'p'

            is Command.Mul ->
                'm'

            is Command.Max ->
                'v'

            is Command.Min ->
                'n'
        }

    /**
     * Relies on the underlying number's toString, so key text and bound text match whatever that
     * type prints.
     */
    private fun numberText(
        num: Numeric
    ): String =
        num.number.toString()

    // Turns empty arrays into null, unwraps single-element arrays and drops null object fields.
    private fun compactJson(
        element: JsonElement
    ): JsonElement =
        when (element) {
            is JsonArray -> {
                // Arrays inside arrays are compacted too, but JsonNull elements in arrays are
                // kept. Only object fields are dropped.
                when {
                    element.isEmpty() ->
                        JsonNull

                    // Unwrapping is recursive, so [[x]] collapses to x, and [[]] collapses to
                    // null.
                    element.size == 1 ->
                        compactJson(
                            element[0]
                        )

                    else ->
                        JsonArray(
                            element.map
                            {
                                compactJson(it)
                            }
                        )
                }
            }

            is JsonObject ->
                JsonObject(
                    buildMap<String, JsonElement> {

                        for (
                            (k, v) in
                            element.entries
                        ) {

                            // The check is made on the raw value before compaction. A field
                            // holding an empty array is therefore kept and stored as null once
                            // compacted.
                            if (v is JsonNull)
                                continue

                            put(
                                k,
                                compactJson(v)
                            )
                        }
                    }
                )

            else ->
                element
        }
}
