package app.functional

import algebra.Comparing

/**
 * Null-tolerant variant of [Comparing.max]: when one argument is null the other is returned.
 * @param k0 - nullable
 * @param k1 - nullable
 */
fun <K: Comparable<K>> maxOrNull(k0: K?, k1: K?): K? =
    if (k0 == null) k1
    else if (k1 == null) k0
    else Comparing.max(k0, k1)

/** Lexicographic comparator for lists; a shorter list that is a prefix of the other sorts first. */
fun <A> listComparator(elComp: Comparator<A>): Comparator<List<A>> {
    // Tailrec keeps long lists off the stack, though each drop(1) builds a new list.
    tailrec fun compareListsFrom(xs: List<A>, ys: List<A>): Int {
            // A proper prefix sorts first: [1,2] versus [1,2,3] gives -1.
            if (xs.isEmpty()) return if (ys.isEmpty()) 0 else -1
            else if (ys.isEmpty()) return 1
            else {
                val comp = elComp.compare(xs.first(), ys.first())
                return if (comp != 0) comp else compareListsFrom(xs.drop(1), ys.drop(1))
            }
        }

    fun compareLists(xs: List<A>, ys: List<A>): Int =
        if (xs === ys) 0 else compareListsFrom(xs, ys)

    return Comparator { xs, ys -> compareLists(xs, ys) }
}
