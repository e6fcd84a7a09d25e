/*
 * Turns a JSON tree into a CRDTState. parseState passes the root to parseRoot. parseRoot flattens
 * nested arrays into one list of leaves, then parseArray matches that list against fixed shapes:
 * an optional primitive command string such as "b1p5", an optional group command ("w", "u<n>" or
 * "x<n>") with a cutoff and an object of children, a lone object of weighted children, or a tuple
 * of scalar outcomes. Child objects are parsed by calling parseRoot again on each value, so the
 * recursion runs through parseWeights and the GroupFactory objects. The cutoff's JSON type picks
 * between string-keyed and number-keyed groups.
 */
package app.functional

import kotlin.math.pow
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonPrimitive

// ================================================================
// 
// QUERY / PARSER
// 
// ================================================================
object Query2 {
    @JvmStatic
    fun parseState(state: JsonElement): CRDTState = parseRoot(state)

    /**
     * JsonNull must be tested first because it is itself a JsonPrimitive. Booleans go to onString
     * with their text ("true" or "false"). Any other unquoted primitive is read by parseNumber,
     * which throws if the text is not numeric.
     */
    private fun <T> dispatchJson(
        element: JsonElement,
        onNull: () -> T,
        onString: (String) -> T,
        onNumber: (Numeric) -> T,
        onArray: (JsonArray) -> T,
        onObject: (JsonObject) -> T
    ): T = when (element) {
        is JsonNull -> onNull()
        is JsonPrimitive -> if (element.isString || element.booleanOrNull != null) onString(element.content) else onNumber(parseNumber(element.content))
        is JsonArray -> onArray(element)
        is JsonObject -> onObject(element)
    }

    /**
     * Accepts exactly "w", or "u" or "x" followed only by digits, including no digits at all. So
     * "u" and "x12" pass, while "w3", "" and "u1a" fail; non-string elements return false.
     */
    private fun isCommandString(json: JsonElement): Boolean {
        val prim = json as? JsonPrimitive
        if (prim == null || !prim.isString) return false
        val s = prim.content
        if (s.isEmpty()) return false
        if (s == "w") return true
        if (s[0] != 'u' && s[0] != 'x') return false
        return s.drop(1).all { it.isDigit() }
    }

    // Returns true if json is a string of valid primitive commands like "b1p5"
    private fun isGroupSpec(json: JsonElement): Boolean =
        (json as? JsonPrimitive)?.takeIf { it.isString }?.let { parseCommands(it.content)?.let(PrimitiveCommands::of) } != null

    /**
     * Builds a group payload from a cutoff key and a JSON object of children. K is the cutoff's
     * type: String for StringGroupFactory and Numeric for NumericGroupFactory. buildGroup picks
     * the method from the group command letter.
     */
    interface GroupFactory<K> {
        fun makeWholeGroup(key: K?, group: JsonObject): Payload
        fun makeSlidingGroup(n: Int, key: K?, group: JsonObject): Payload
        fun makeChunkGroup(n: Int, key: K?, group: JsonObject): Payload

        /**
         * Each method parses every child value with parseRoot, keeps the object's string keys
         * unchanged and wraps the result in a StringGroup.
         */
        object StringGroupFactory : GroupFactory<String> {
            override fun makeWholeGroup(key: String?, group: JsonObject): Payload {
                val children = group.mapValues { (_, v) -> parseRoot(v) }
                return Payload.StringGroup(MeasuredState.Windowed(key, children))
            }
            override fun makeSlidingGroup(n: Int, key: String?, group: JsonObject): Payload {
                val children = group.mapValues { (_, v) -> parseRoot(v) }
                return Payload.StringGroup(MeasuredState.CountLimit(n, key, children))
            }
            override fun makeChunkGroup(n: Int, key: String?, group: JsonObject): Payload {
                val children = group.mapValues { (_, v) -> parseRoot(v) }
                return Payload.StringGroup(MeasuredState.UniqueLimit(n, key, children))
            }
        }

        /**
         * Parses all children first and then keeps only those whose keys read as non-negative
         * decimal numbers, so entries under other keys are parsed but dropped.
         */
        object NumericGroupFactory : GroupFactory<Numeric> {
            // Keeps only entries whose keys are made of digits and dots, keyed by their numeric value
            private fun <A> keysToNumeric(map: Map<String, A>): Map<Numeric, A> {
                // The map is sized to the input with load factor 1, so it never rehashes even if
                // every key is kept.
                val out = HashMap<Numeric, A>(map.size, 1f)
                // A key is kept only if each of its chars is a digit or '.' and the whole text
                // parses as a double. For example, "3" becomes IntNumber(3) and "1.5" becomes
                // FloatNumber(1.5), while "-2", "." and "1.2.3" are dropped.
                map.forEach { (k, v) ->
                    if (k.all { it.isDigit() || it == '.' } && k.toDoubleOrNull() != null) {
                        out[parseNumber(k)] = v
                    }
                }
                return out
            }

            override fun makeWholeGroup(key: Numeric?, group: JsonObject): Payload {
                val children = group.mapValues { (_, v) -> parseRoot(v) }
                val numChildren = keysToNumeric(children)
                return Payload.NumberGroup(MeasuredState.Windowed(key, numChildren))
            }
            override fun makeSlidingGroup(n: Int, key: Numeric?, group: JsonObject): Payload {
                val children = group.mapValues { (_, v) -> parseRoot(v) }
                val numChildren = keysToNumeric(children)
                return Payload.NumberGroup(MeasuredState.CountLimit(n, key, numChildren))
            }
            override fun makeChunkGroup(n: Int, key: Numeric?, group: JsonObject): Payload {
                val children = group.mapValues { (_, v) -> parseRoot(v) }
                val numChildren = keysToNumeric(children)
                return Payload.NumberGroup(MeasuredState.UniqueLimit(n, key, numChildren))
            }
        }
    }

    /**
     * Reads the letter and the optional count from a string that isCommandString has already
     * checked. "w" builds a whole group, "u<n>" a chunk group (UniqueLimit) and "x<n>" a sliding
     * group (CountLimit). n defaults to 1, so "u" equals "u1", and a count beyond Int range makes
     * toInt throw NumberFormatException.
     */
    private fun <K> buildGroup(
        cutoff: K?,
        primitiveCommands: List<Command>?,
        groupCmdString: String,
        obj: JsonObject,
        mkGroup: GroupFactory<K>
    ): StateNode {
        val pre = groupCmdString.toList().first()
        val digits = groupCmdString.toList().drop(1)
        val n = if (digits.isNotEmpty()) digits.joinToString("").toInt() else 1
        return when {
            pre == 'w' && digits.isEmpty() -> StateNode(primitiveCommands, mkGroup.makeWholeGroup(cutoff, obj))
            pre == 'u' -> StateNode(primitiveCommands, mkGroup.makeChunkGroup(n, cutoff, obj))
            pre == 'x' -> StateNode(primitiveCommands, mkGroup.makeSlidingGroup(n, cutoff, obj))
            else -> throw IllegalArgumentException("invalid group command")
        }
    }

    private fun parseNumber(str: String): Numeric = str.toLongOrNull()?.let(Numeric::IntNumber)
        ?: Numeric.FloatNumber(str.toDouble())

    // Parses operator commands (p, m, n, v); "b<number>" sets the bound of the following command,
    // a digit right after a command appends a copy of it with that n.
    private fun parseCommands(string: String): List<Command>? {
        val result = ArrayList<Command>(string.length)
        // needsOperator is true right after an operator letter, so one following digit is read as
        // that operator's n. validOperator is true after 'b', so the digits that follow build the
        // bound.
        var needsOperator = false
        var currentBound: Numeric? = null
        var validOperator = false
        // Counts the digits read since 'b' or since the '.'; after the dot it sets the place value
        // of the next fractional digit.
        var integerDigitPos = 0
        for (c in string) {
            when {
                // Only one n digit is taken, because needsOperator is cleared here. In "p34" the
                // '4' reaches the else branch, is no operator, and the whole string is rejected.
                // "p3" yields [Add, Add.withN(3)], keeping the plain command before its copy.
                c.isDigit() && needsOperator -> {
                    result += result.last().withN(c.digitToInt())
                    needsOperator = false
                }

                // A '.' is accepted only after at least one integer digit of a bound. "b.5" or a
                // second dot reaches the else branch and returns null.
                c == '.' && currentBound is Numeric.IntNumber -> {
                    currentBound = currentBound.toFloat()
                    integerDigitPos = 0
                }
                // Trace for "b12.5p": '1' gives IntNumber(1), '2' gives 12, '.' turns it into
                // 12.0, '5' adds 5/10^1 for 12.5, and 'p' emits Add(bound = 12.5).
                c.isDigit() && validOperator -> {
                    currentBound = when (currentBound) {
                        is Numeric.IntNumber -> Numeric.IntNumber(currentBound.number * 10 + c.digitToInt())
                        is Numeric.FloatNumber -> Numeric.FloatNumber(currentBound.number + c.digitToInt() / 10.0.pow(integerDigitPos + 1))
                        null -> Numeric.IntNumber(c.digitToInt().toLong())
                    }
                    integerDigitPos++
                }

                else -> {
                    // Set before the letter is checked, so it stays true after an operator letter
                    // and lets the next digit become its n; 'b' switches it off again.
                    needsOperator = true
                    when (c) {
                        'b' -> {
                            // A new 'b' discards any pending bound, so in "b1b2p" only 2 applies.
                            currentBound = null
                            validOperator = true
                            needsOperator = false
                        }

                        else -> {
                            validOperator = false
                            // Any char that is neither 'b' nor an operator letter, including a
                            // digit no branch above accepted, aborts the whole parse with null.
                            result += when (c.toOperator() ?: return null) { // Invalid operators return null
                                Command.CommandType.ADD  -> Command.Add(bound = currentBound)
                                Command.CommandType.MUL  -> Command.Mul(bound = currentBound)
                                // Min and Max take no bound, but a pending bound is still cleared
                                // below.
                                Command.CommandType.MIN  -> Command.Min()
                                Command.CommandType.MAX  -> Command.Max()
                            }
                            // A bound applies only to the next operator, so in "b5pp" only the
                            // first Add gets bound 5.
                            currentBound = null

                        }
                    }
                    integerDigitPos = 0
                }
            }
        }
        // A trailing bound with no operator after it is dropped. An empty string, or one holding
        // only a bound such as "b5", gives an empty list and therefore null.
        return result.takeIf(List<*>::isNotEmpty)?.let(PrimitiveCommands::identity)
    }

    /**
     * Any char other than the four operator letters returns null, which parseCommands treats as an
     * invalid string.
     */
    private fun Char.toOperator(): Command.CommandType? = when (this) {
        'p' -> Command.CommandType.ADD
        'm' -> Command.CommandType.MUL
        'n' -> Command.CommandType.MIN
        'v' -> Command.CommandType.MAX
        else -> null
    }

    /**
     * Converts each leaf to an Outcome, keeping order. Leaves that are neither numbers nor null
     * become Failure values instead of stopping the parse.
     */
    private fun parseTuple(tup: List<JsonElement>): Payload.Tuple {
        val out = ArrayList<Outcome<Numeric>>(tup.size)
        for (el in tup) {
            val item = parseCutoffElement(el)
            out.add(item)
        }
        return Payload.Tuple(out)
    }

    /**
     * null gives EMPTY and a number gives Success. A string or boolean gives a Failure carrying
     * its text, and an object gives Failure("{object}").
     */
    private fun parseCutoffElement(el: JsonElement): Outcome<Numeric> {
        return dispatchJson(
            el,
            onNull = { Outcome.Empty.EMPTY },
            onString = { Outcome.Failure(it) },
            onNumber = { Outcome.Success(it) },
            onArray = { Outcome.Failure("{Array}") },
            onObject = { Outcome.Failure("{object}") }
        )
    }

    /**
     * Parses each value recursively through parseRoot under its original key, with no numeric key
     * filtering, and wraps the result in an Unbounded string group.
     */
    private fun parseWeights(obj: JsonObject): Payload {
        val children = HashMap<String, CRDTState>(obj.size, 1f)
        obj.forEach { k, v -> children[k] = parseRoot(v) }
        return Payload.StringGroup(MeasuredState.Unbounded(children))
    }

    private fun parseArray(arr: List<JsonElement>): CRDTState {
        // An empty flat list, for example from [] or [[]], gives an empty state.
        if (arr.isEmpty()) return CRDTState(Outcome.Empty.EMPTY)
        // The cutoff's JSON type picks the key type. A string or boolean uses string keys with
        // that text as the cutoff; a number or null uses numeric keys; an object yields
        // Failure("{bad cutoff}") instead of a group.
        fun buildCutoff(primitiveCommands: List<Command>?,
                        groupCmdString: String,
                        cutoffJson: JsonElement,
                        obj: JsonObject): Outcome<StateNode> {
           return dispatchJson(
                cutoffJson,
                onNull = { Outcome.Success(buildGroup(null, primitiveCommands, groupCmdString, obj, GroupFactory.NumericGroupFactory)) },
                onString = { s -> Outcome.Success(buildGroup(s, primitiveCommands, groupCmdString, obj, GroupFactory.StringGroupFactory)) },
                onNumber = { num -> Outcome.Success(buildGroup(num, primitiveCommands, groupCmdString, obj, GroupFactory.NumericGroupFactory)) },
                onArray = { _: JsonArray -> Outcome.Failure("{bad cutoff}") },
                onObject = { _: JsonObject -> Outcome.Failure("{bad cutoff}") }
            )
        }

        fun parseRec(arr: List<JsonElement>): CRDTState {
            return when {
                // Matches [spec, group command, cutoff, object], for example ["b2p", "u3", 10,
                // {...}]. A spec can never pass as a group command, because a spec's first letter
                // must be b, p, m, n or v, while a command starts with w, u or x.
                arr.size == 4 && isGroupSpec(arr[0]) && isCommandString(arr[1]) && arr[3] is JsonObject -> {
                    val primitiveCommands = (arr[0] as? JsonPrimitive)
                        ?.takeIf { it.isString }
                        ?.let { parseCommands(it.content) }
                        ?.let(PrimitiveCommands::of)
                        ?.commands
                    val groupCmdString = arr[1].jsonPrimitive.content
                    val cutoffJson = arr[2]
                    val obj = arr[3] as JsonObject
                    CRDTState(buildCutoff(primitiveCommands, groupCmdString, cutoffJson, obj))
                }
                // Matches [group command, cutoff, object] with no primitive commands, for example
                // ["w", null, {...}].
                arr.size == 3 && isCommandString(arr[0]) && arr[2] is JsonObject -> {
                    val groupCmdString = arr[0].jsonPrimitive.content
                    val cutoffJson = arr[1]
                    val obj = arr[2] as JsonObject
                    CRDTState(buildCutoff(null, groupCmdString, cutoffJson, obj))
                }
                // A lone object, such as a root that is a JSON object, is read as weighted
                // children.
                arr.size == 1 && arr[0] is JsonObject -> {
                    val obj = arr[0] as JsonObject
                    val payload = parseWeights(obj)
                    CRDTState(Outcome.Success(StateNode(commands = null, payload = payload)))
                }
                arr.size == 2 && isGroupSpec(arr[0]) && arr[1] is JsonObject -> {
                    val primitiveCommands = (arr[0] as? JsonPrimitive)
                        ?.takeIf { it.isString }
                        ?.let { parseCommands(it.content) }
                        ?.let(PrimitiveCommands::of)
                        ?.commands
                    val obj = arr[1] as JsonObject
                    val payload = parseWeights(obj)
                    CRDTState(Outcome.Success(StateNode(commands = primitiveCommands, payload = payload)))
                }
                // A spec followed by other leaves makes a tuple of the rest. For example, ["p", 1,
                // 2] gives Add applied to the tuple (1, 2).
                arr.size > 1 && isGroupSpec(arr[0]) -> {
                    val primitiveCommands = (arr[0] as? JsonPrimitive)
                        ?.takeIf { it.isString }
                        ?.let { parseCommands(it.content)?.let(PrimitiveCommands::of) }
                        ?.commands
                    val payload = parseTuple(arr.drop(1))
                    CRDTState(Outcome.Success(StateNode(commands = primitiveCommands, payload = payload)))
                }
                else -> {
                    // Fallback that turns every leaf into a tuple entry. A lone spec such as ["p"]
                    // becomes a one-item tuple holding Failure("p").
                    val payload = parseTuple(arr)
                    CRDTState(Outcome.Success(StateNode(commands = null, payload = payload)))
                }
            }
        }
        return parseRec(arr)
    }

    /**
     * Walks depth-first, keeping leaf order and dropping all nesting. [["p",1],[2,[3]]] becomes
     * ["p",1,2,3], and a non-array element becomes a one-item list; countLeaves walks the tree
     * first only to presize the list.
     */
    private fun flattenToList(json: JsonElement): List<JsonElement> {
        val out = ArrayList<JsonElement>(countLeaves(json))
        fun rec(el: JsonElement) {
            if (el is JsonArray) for (c in el) rec(c) else out.add(el)
        }
        rec(json)
        return out
    }

    private fun countLeaves(el: JsonElement): Int = when (el) {
        is JsonArray -> el.sumOf(::countLeaves)
        else -> 1 // JsonPrimitives and JsonObjects count as one
    }

    /**
     * Only a JsonNull root is caught here. A null inside an array stays a leaf and becomes an
     * EMPTY tuple entry.
     */
    private fun parseRoot(element: JsonElement): CRDTState {
        if (element is JsonNull) {
            return CRDTState(Outcome.Empty.EMPTY)
        }
        val flat = flattenToList(element)
        return parseArray(flat)
    }
}
