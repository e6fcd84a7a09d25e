/*
 * Merges two tuples of numeric outcomes under a command, using three strategies. For Add and Mul,
 * AddMerger and MulMerger walk both lists in step and hand each pair to Outcome.combine, passing
 * themselves as the merger. For Max and Min they compare the tuples whole through
 * lexicographicOrder. ClampMerger filters the left tuple against the right one, turning single
 * entries or the whole tuple into Empty. The nullable combine is a separate accumulation rule that
 * mergeTuples does not call.
 */
package app.functional

import algebra.Comparing
import app.functional.Command.Add as AddCommand
import app.functional.Command.BoundCommand
import app.functional.Command.Max as MaxCommand
import app.functional.Command.Min as MinCommand
import app.functional.Command.Mul as MulCommand

sealed interface TupleMerger {
    /**
     * A null next leaves the accumulator as it is, and fn runs only when both arguments are
     * present. Whether a null accumulator takes on next depends on the merger.
     */
    fun <A> combine(accumulated: A?, next: A?, fn: (A, A) -> A): A?

    fun mergeTuples(op: Command, tupA: List<Outcome<Numeric>>, tupB: List<Outcome<Numeric>>): List<Outcome<Numeric>>

    object AddMerger: TupleMerger {
        override fun <A> combine(accumulated: A?, next: A?, fn: (A, A) -> A): A? = when {
            next == null -> accumulated
            accumulated == null -> next
            else -> fn(accumulated, next)
        }

        override fun mergeTuples(op: Command, tupA: List<Outcome<Numeric>>, tupB: List<Outcome<Numeric>>): List<Outcome<Numeric>> {
            return when(op) {
                is AddCommand -> {
                    // Pairs are taken in step until either list runs out, so the result has the
                    // shorter tuple's length. For example, sizes 3 and 2 give 2 entries.
                    val i = tupA.iterator()
                    val j = tupB.iterator()
                    val k = ArrayList<Outcome<Numeric>>(minOf(tupA.size, tupB.size))
                    while (i.hasNext() && j.hasNext()) {
                        val first = i.next()
                        val second = j.next()
                        // y comes from tupA and x from tupB. With a bound, the sum goes through
                        // Comparing.meet with it, and this lambda is reached only when both
                        // entries are Value.
                        k.add(Outcome.combine(AddMerger, first, second) { y, x ->
                            op.bound?.let { Comparing.meet(y.plus(x), it) } ?: y.plus(x)
                        })
                    }
                    k
                }
                is MulCommand -> {
                    val i = tupA.iterator()
                    val j = tupB.iterator()
                    val k = ArrayList<Outcome<Numeric>>(minOf(tupA.size, tupB.size))
                    while (i.hasNext() && j.hasNext()) {
                        val first = i.next()
                        val second = j.next()
                        // This is the same walk as the Add branch, but the pair is multiplied with
                        // times before the optional bound is applied.
                        k.add(Outcome.combine(AddMerger, first, second) { y, x ->
                            op.bound?.let { Comparing.meet(y.times(x), it) } ?: y.times(x)
                        })
                    }
                    k
                }
                is MaxCommand -> {
                    // Max and Min are not paired entry by entry. The whole tuples go to
                    // Comparing.joinBy or meetBy, using the ascending or the descending outcome
                    // comparator.
                    Comparing.joinBy(lexicographicOrder(Outcome.ascendingComparator<Numeric>()), tupA, tupB)
                }
                is MinCommand -> {
                    Comparing.meetBy(lexicographicOrder(Outcome.descendingComparator<Numeric>()), tupA, tupB)
                }
            }
        }
    }

    object MulMerger: TupleMerger {
        override fun <A> combine(accumulated: A?, next: A?, fn: (A, A) -> A): A? = when {
            next == null -> accumulated
            accumulated == null -> next
            else -> fn(accumulated, next)
        }

        override fun mergeTuples(op: Command, tupA: List<Outcome<Numeric>>, tupB: List<Outcome<Numeric>>): List<Outcome<Numeric>> {
            return when(op) {
                is AddCommand -> {
                    val i = tupA.iterator()
                    val j = tupB.iterator()
                    val k = ArrayList<Outcome<Numeric>>(minOf(tupA.size, tupB.size))
                    while (i.hasNext() && j.hasNext()) {
                        val first = i.next()
                        val second = j.next()
                        // Under MulMerger, both Add and Mul combine a pair with Comparing.join
                        // instead of plus or times, and the bound is passed to meet first.
                        k.add(Outcome.combine(MulMerger, first, second) { y, x ->
                            op.bound?.let { Comparing.meet(it, Comparing.join(y, x)) } ?: Comparing.join(y, x)
                        })
                    }
                    k
                }
                is MulCommand -> {
                    val i = tupA.iterator()
                    val j = tupB.iterator()
                    val k = ArrayList<Outcome<Numeric>>(minOf(tupA.size, tupB.size))
                    while (i.hasNext() && j.hasNext()) {
                        val first = i.next()
                        val second = j.next()
                        k.add(Outcome.combine(MulMerger, first, second) { y, x ->
                            op.bound?.let { Comparing.meet(it, Comparing.join(y, x)) } ?: Comparing.join(y, x)
                        })
                    }
                    k
                }
                is MaxCommand -> {
                    Comparing.joinBy(lexicographicOrder(Outcome.ascendingComparator<Numeric>()), tupA, tupB)
                }
                is MinCommand -> {
                    Comparing.meetBy(lexicographicOrder(Outcome.descendingComparator<Numeric>()), tupA, tupB)
                }
            }
        }
    }

    // Keeps left-hand values only where they order after the right-hand side; everything else becomes Empty.
    object ClampMerger: TupleMerger {
        override fun <A> combine(accumulated: A?, next: A?, fn: (A, A) -> A): A? = when {
            next == null -> accumulated
            // Unlike the other two mergers, a null accumulator stays null even when next is
            // present.
            accumulated == null -> null
            else -> fn(accumulated, next)
        }

        override fun mergeTuples(op: Command, tupA: List<Outcome<Numeric>>, tupB: List<Outcome<Numeric>>): List<Outcome<Numeric>> {
            return when(op) {
                is BoundCommand -> {
                    val i = tupA.iterator()
                    val j = tupB.iterator()
                    val k = ArrayList<Outcome<Numeric>>(minOf(tupA.size, tupB.size))
                    while (i.hasNext() && j.hasNext()) {
                        var first: Outcome<Numeric> = i.next()
                        val second = j.next()
                        // The bound is applied only to Value entries, before the comparison, so a
                        // capped value can then lose to the right entry.
                        if (op.bound != null && first.value() != null)
                            first = Outcome.Value(
                                Comparing.meet(first.value()!!, op.bound!!)
                            )
                        // Under the ascending order, a Value survives against an Error or a
                        // smaller Value but becomes Empty against a right Empty. A left Empty
                        // stays Empty, and a left Error survives only against a smaller Error.
                        if (Outcome.ascendingComparator<Numeric>().compare(first, second) <= 0)
                            first = Outcome.Empty
                        k.add(first)
                    }
                    k
                }
                is MaxCommand -> {
                    // Every entry is replaced, so this gives a list of tupB's length, while the
                    // kept branch returns tupA at its own length.
                    if (lexicographicOrder(Outcome.ascendingComparator<Numeric>()).compare(tupA, tupB) <= 0)
                        tupB.map { Outcome.Empty }
                    else tupA
                }
                is MinCommand -> {
                    // Min uses the same ascending comparator with the test reversed, so tupA is
                    // kept only when it orders strictly before tupB.
                    if (lexicographicOrder(Outcome.ascendingComparator<Numeric>()).compare(tupA, tupB) >= 0)
                        tupB.map { Outcome.Empty }
                    else tupA
                }
            }
        }
    }
}
