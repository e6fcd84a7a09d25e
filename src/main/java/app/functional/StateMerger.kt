/*
 * Merges two CRDTState trees for the lattice operations meet, join and widen, which differ only in
 * the TupleMerger they pass down. combineStates merges the two root outcomes and hands each pair
 * of nodes to combineNodes, which checks both command lists, settles on one shared list and merges
 * the payloads by kind. Group payloads are merged key by key through mergeMaps and mergePairLists,
 * which call back into combineCommandNodes and so recurse into child states. Tuple payloads are
 * cut into runs by the commands and merged run by run. Merged nodes that end up empty become
 * Outcome.Empty.EMPTY or null and are left out of parent groups.
 */
package app.functional

object StateMerger: Lattice {

    /**
     * Each operation wraps both root nodes as Outcome.Success2 and passes null as the fallback
     * command list, so a root node with no commands on either side ends with a null command list.
     */
    override fun meet(combination: CRDTState, b: CRDTState): CRDTState =
        combineStates(TupleMerger.AddMerger, combination, b) { a, c ->
            combineNodes(TupleMerger.AddMerger, Outcome.Success2(a), Outcome.Success2(c), null)
        }

    override fun join(combination: CRDTState, b: CRDTState): CRDTState =
        combineStates(TupleMerger.ClampMerger, combination, b) { a, c ->
            combineNodes(TupleMerger.ClampMerger, Outcome.Success2(a), Outcome.Success2(c), null)
        }

    override fun widen(combination: CRDTState, b: CRDTState): CRDTState =
        combineStates(TupleMerger.MulMerger, combination, b) { a, c ->
            combineNodes(TupleMerger.MulMerger, Outcome.Success2(a), Outcome.Success2(c), null)
        }

    /**
     * Merges the state outcomes of both states; a missing node result counts as empty.
     */
    private fun combineStates(
        tupleMerger: TupleMerger,
        a: CRDTState,
        b: CRDTState,
        combineIt: (StateNode,StateNode)->Outcome<StateNode>?
    ): CRDTState {
        return CRDTState(
            Outcome.merge(tupleMerger, a.state, b.state) { c: StateNode, d: StateNode ->
                combineIt(c, d) ?: Outcome.Empty.EMPTY
            }
        )
    }

    private fun combineNodes(
        combination: TupleMerger,
        a: Outcome<StateNode>,
        b: Outcome<StateNode>,
        matching: List<Command>?
    ): Outcome<StateNode>? {
        // Incompatible command lists fail the node. Otherwise the intersected list drives the
        // payload merge, or the parent's matching list when either side has none, while the merged
        // node keeps only the intersection. A merged node with an empty payload yields null so
        // callers can drop it; any other result is normalized.
        return Outcome.merge(combination, a, b) { aTree, bTree ->
            if(!commandsCompatible(aTree.commands, bTree.commands)) {
                Outcome.Failure("Non matching primitive strings")
            } else {
                val intersection = intersectOps(aTree.commands, bTree.commands)
                combinePayloads(
                        combination,
                        combination,
                        intersection ?: matching,
                        aTree.payload,
                        bTree.payload
                    ).map { StateNode(intersection, it) }
            }
        }.takeUnless { isEmptyPayload(it) }?.normalize()
    }

    // Commands match when equal, or when both are bound commands of the same class and at most one has a bound.
    private fun commandsCompatible(csa: List<Command>?, csb: List<Command>?) : Boolean {
        // Two missing lists match, but a single missing list or a difference in length never does.
        // For example, two bound commands of one class match when one bound is null, and do not
        // match with bounds 5 and 7.
        if (csa == null && csb == null) return true
        return csa != null && csb != null && csa.size == csb.size &&
            csa.zip(csb).all { (c1, c2) ->
                c1 == c2 || c1 is Command.BoundCommand && c2 is Command.BoundCommand &&
                    c1.javaClass == c2.javaClass && (c1.bound == null || c2.bound == null)
            }
    }

    private fun Outcome<StateNode>.normalize(): Outcome<StateNode> = when {
        // An empty tuple with no commands collapses to Outcome.Empty.EMPTY; any other outcome
        // keeps its kind and only has its payload normalized.
        this.value()?.payload is Payload.Tuple && this.value()?.payload?.isEmpty() == true &&
            this.value()?.commands == null -> Outcome.Empty.EMPTY
        else -> this.map {
            it.normalizePayload()
        }
    }

    /**
     * Combines two payloads of the same kind, or fails if the payload kinds differ.
     */
    private fun combinePayloads(
        nodeCombination: TupleMerger,
        tupleCombination: TupleMerger,
        commands: List<Command>?,
        payloadA: Payload,
        payloadB: Payload
    ): Outcome<Payload> {
        return when {
            // Both group kinds merge their children by passing the inner state outcomes to
            // combineCommandNodes, with the parent's commands as the fallback list; the merged
            // group is trimmed before it is wrapped again.
            payloadA is Payload.StringGroup && payloadB is Payload.StringGroup -> combineGroups(payloadA.value, payloadB.value) { aState, bState ->
                combineCommandNodes(
                    nodeCombination,
                    commands,
                    aState?.state,
                    bState?.state
                )?.let { CRDTState(it) }
            }.map { Payload.StringGroup(it.trim()) }
            payloadA is Payload.NumberGroup && payloadB is Payload.NumberGroup -> combineGroups(payloadA.value, payloadB.value) { aState, bState ->
                combineCommandNodes(
                    nodeCombination,
                    commands,
                    aState?.state,
                    bState?.state
                )?.let { CRDTState(it) }
            }.map { Payload.NumberGroup(it.trim()) }
            // Tuples never fail here. A null command list counts as no commands, so the whole
            // tuple is merged as one run.
            payloadA is Payload.Tuple && payloadB is Payload.Tuple ->
                Outcome.Success2(
                    Payload.Tuple(
                        mergeTuples(commands = commands.orEmpty(),
                            combination = tupleCombination,
                            tupA = payloadA.elements,
                            tupB = payloadB.elements
                        )
                    )
                )
            else -> Outcome.Failure("non matching payloads")
        }
    }

    /**
     * Shared empty tail that splitAt returns when nothing is left after the split point.
     */
    private val EMPTY = emptyList<Outcome<Numeric>>()

    private fun <K: Comparable<K>> combineGroups(
        grpA: Bound<K>,
        grpB: Bound<K>,
        fn: (CRDTState?, CRDTState?) -> CRDTState?
    ): Outcome<Bound<K>> {
        return when {
            // For Unbounded and Windowed groups, a merge that leaves no keys hands null to
            // Outcome.ofNullable; a Windowed result takes its key from grpA.key max grpB.key.
            grpA is Bound.Unbounded && grpB is Bound.Unbounded -> mergeMaps(fn, grpA.value, grpB.value)
                .takeIf { it.isNotEmpty() }
                .run { Outcome.ofNullable(this?.let { unboundedOf(it) }) }
            grpA is Bound.Windowed && grpB is Bound.Windowed -> mergeMaps(fn, grpA.group, grpB.group)
                .takeIf { it.isNotEmpty() }
                .run { Outcome.ofNullable(this?.let { windowedOf(it, grpA.key max grpB.key) }) }
            // Count limits merge only when both counts agree; otherwise the node fails. An empty
            // merge becomes Outcome.Empty.EMPTY only when the combined limit equals grpB's limit;
            // otherwise the empty group is kept with that limit.
            grpA is Bound.CountLimit && grpB is Bound.CountLimit -> when {
                grpA.count == grpB.count -> mergeMaps(fn, grpA.group, grpB.group).let { merged ->
                    countLimitOf(
                        merged,
                        grpA.count,
                        grpA.limit max grpB.limit
                    ).let {
                        when {
                            merged.isEmpty() && it.limit == grpB.limit -> Outcome.Empty.EMPTY
                            else -> Outcome.ofNullable(it)
                        }
                    }
                }
                else -> Outcome.Failure("non matching counts")
            }
            // Follows the same rules as the CountLimit case, with uniqueLimitOf building the
            // result.
            grpA is Bound.UniqueLimit && grpB is Bound.UniqueLimit -> when {
                grpA.count == grpB.count -> mergeMaps(fn, grpA.group, grpB.group).let { merged ->
                    uniqueLimitOf(
                        merged,
                        grpA.count,
                        grpA.limit max grpB.limit
                    ).let {
                        when {
                            merged.isEmpty() && it.limit == grpB.limit -> Outcome.Empty.EMPTY
                            else -> Outcome.ofNullable(it)
                        }
                    }
                }
                else -> Outcome.Failure("non matching counts")
            }
            else -> Outcome.Failure("non matching group types")
        }
    }
    private fun<K: Comparable<K>> mergeMaps(
        combineSubtrees: (CRDTState?, CRDTState?) -> CRDTState?,
        aGroup: Map<K, CRDTState>,
        bGroup: Map<K, CRDTState>
    ): Map<K, CRDTState> {
        // Both maps are sorted by key first, because mergePairLists walks the two lists in step by
        // comparing their heads.
        val merged = mergePairLists(combineSubtrees, aGroup.toSortedPairs(), bGroup.toSortedPairs())
        // Initial capacity is the merged size with load factor 1, so all entries fit without the
        // map resizing.
        val result = HashMap<K, CRDTState>(merged.size, 1f)
        for (pair in merged) {
            // keys whose combined state is missing are left out
            if (pair.second != null) {
                result[pair.first] = pair.second as CRDTState
            }
        }
        return result
    }

    // Merges two key-sorted pair lists; the result is built from the last key back to the first.
    private fun <K: Comparable<K>> mergePairLists(combineSubtrees: (CRDTState?, CRDTState?) -> CRDTState?, aPairs: List<Pair<K, CRDTState>>, bPairs: List<Pair<K, CRDTState>>): MutableList<Pair<K, CRDTState?>> {
        // Once one list runs out, each remaining key is combined with null standing in for the
        // missing side.
        return if (aPairs.isEmpty())
            bPairs.map { it.first to combineSubtrees(null, it.second) }.toMutableList()
        else if (bPairs.isEmpty())
            aPairs.map { it.first to combineSubtrees(it.second, null) }.toMutableList()
        else {
            val (aKey, aTree) = aPairs.first()
            val (bKey, bTree) = bPairs.first()
            // The smaller head key is taken on its own, and equal keys are combined together.
            // Example: a keys [1, 3] and b keys [2] yield pairs for 3, 2 and 1 in that order, from
            // combineSubtrees(a3, null), (null, b2) and (a1, null).
            when {
                aKey < bKey -> mergePairLists(combineSubtrees, aPairs.subList(1, aPairs.size), bPairs)
                    .also { it += aKey to combineSubtrees(aTree, null) }
                aKey > bKey -> mergePairLists(combineSubtrees, aPairs, bPairs.subList(1, bPairs.size))
                    .also { it += bKey to combineSubtrees(null, bTree) }
                else -> mergePairLists(combineSubtrees, aPairs.subList(1, aPairs.size), bPairs.subList(1, bPairs.size))
                    .also { it += bKey to combineSubtrees(aTree, bTree) }
            }
        }
    }

    private fun combineCommandNodes(
        combination: TupleMerger,
        commands: List<Command>?,
        a: Outcome<StateNode>?,
        b: Outcome<StateNode>?
    ): Outcome<StateNode>? {
        // combineNodes receives the parent's commands as its fallback list, so child nodes that
        // lack their own commands on either side inherit them.
        return combination.combine(a, b) { ac, bc ->
            combineNodes(combination, ac, bc, commands)
        }
    }

    /**
     * Example: if the merged runs end in [x, Empty, Empty], only [x] is returned.
     */
    private fun mergeTuples(
        combination: TupleMerger,
        tupA: List<Outcome<Numeric>>,
        tupB: List<Outcome<Numeric>>,
        commands: List<Command>
    ): List<Outcome<Numeric>> {
        // trailing empty elements are dropped
        return mergeTupleSeqs(combination, commands, tupA, tupB).dropLastWhile { it is Outcome.Empty }
    }

    // Splits off the first i elements; a shorter tuple is padded with empty outcomes.
    private fun splitAt(i: Int, tupA0: List<Outcome<Numeric>>):
            Pair<List<Outcome<Numeric>>, List<Outcome<Numeric>>> {
        val aCount = tupA0.size
        val aDrop = maxOf(0, aCount - i)
        // Example: with i = 2, [a, b, c, d, e] splits into [a, b] and [c, d, e]; with i = 3, [a]
        // becomes [a, Empty, Empty] with the shared EMPTY tail.
        return when {
            aCount == i -> tupA0 to EMPTY
            aCount < i -> tupA0.toMutableList().also {
                repeat(i - aCount) { _ -> it.add(Outcome.Empty.EMPTY) }
            }.let { e -> e to EMPTY }
            else -> Pair(MutableList(i) { u -> tupA0[u] }, MutableList(aDrop) { u -> tupA0[u + i] })
        }
    }

    private fun mergeTupleSeqs(
        combination: TupleMerger,
        commands: List<Command>,
        tupA0: List<Outcome<Numeric>>,
        tupB0: List<Outcome<Numeric>>
    ): List<Outcome<Numeric>> = when(commands.size) {
        // With no commands left, the remaining elements are merged as one run under Command.Max().
        // This also covers any elements past the last command's run.
        0 -> combination(Command.Max(), tupA0, tupB0)
        else -> commands.first().run {
            val (aHead, aTail) = splitAt(n, tupA0)
            val (bHead, bTail) = splitAt(n, tupB0)
            combination(this, aHead, bHead).toMutableList().apply {
                addAll(mergeTupleSeqs(combination, commands.subList(1, commands.size), aTail, bTail))
            }
        }
    }

    /**
     * Outcome.Empty.EMPTY counts as empty, and so does a node whose payload reports empty; an
     * outcome with no value does not.
     */
    private fun isEmptyPayload(payload: Outcome<StateNode>): Boolean =
        when (payload) {
            Outcome.Empty.EMPTY -> true
            else -> payload.value()?.payload?.isEmpty() ?: false
        }

    /**
     * Null on either side gives null, which combineNodes replaces with the parent's list.
     * Otherwise each position keeps a's command when the two are equal or a's bound command has a
     * bound, and b's command in all other cases. The list is then passed through
     * PrimitiveCommands.identity. zip stops at the shorter list, but combineNodes calls this only
     * after commandsCompatible has checked that the sizes are equal.
     */
    private fun intersectOps(a: List<Command>?, b: List<Command>?): List<Command>? {
        return when {
            a == null || b == null -> null
            else -> a.zip(b) { aC, bC ->
                if (aC == bC || (aC is Command.BoundCommand && aC.bound != null)) aC else bC
            }.run(PrimitiveCommands::identity)
        }
    }

    /**
     * Returns a fresh mutable list of the map's entries ordered by key. Lists with one pair or
     * none are already in order, so they are not sorted.
     */
    private fun <K: Comparable<K>,V> Map<K, V>.toSortedPairs(): MutableList<Pair<K, V>> {
        return map { it.toPair() }.toMutableList().apply {
            if (size > 1) {
                sortBy { it.first }
            }
        }
    }
}
