/*
 * Exposes static entry points that each pass their arguments in one call to a helper on
 * CollectionsKt___CollectionsKt or on a0_2, t_2, u_2, v_2 or z_2, and return that helper's result
 * unchanged. It also inherits the members of CollectionsKt___CollectionsKt. It holds no state, so
 * calls need no particular order. Some bridges reorder their parameters or add fixed literals
 * before forwarding, so a bridge's public parameter order does not always match the callee's. P1,
 * Q1, R1, w1, x1 and y1 return nothing and act only through the call they make.
 */
package kotlin.collections

import androidx.datastore.preferences.protobuf.g1_2
import com.evsanor.dravino.android.publications.adapter.SearchPagerAdapter
import predicates.ElementPredicate
import random.PortPicker
import kotlin.sequences.Sequence

// Static bridges into the shrunk collection helpers; a trailing mask and null select the callee's default arguments.
object CollectionsKt : CollectionsKt___CollectionsKt() {

    @JvmStatic
    fun A1(arrayList: ArrayList<*>?): List<*>? {
        return a0_2.W(arrayList);
    }

    @JvmStatic
    fun B1(list: List<*>?): Double {
        return CollectionsKt___CollectionsKt.i0(list);
    }

    @JvmStatic
    fun C1(list: List<*>?, comparable: Comparable<*>?): Int {
        // The literal 6 is a mask with the bits for 2 and 4 set, so two callee parameters fall
        // back to their defaults instead of taking the values passed in those slots.
        return u_2.l(list, comparable, 0, 0, 6, null);
    }

    @JvmStatic
    fun D1(count: Int, list: List<*>?): List<*>? {
        // Count comes first in D1's own parameters but second in the call to j0, after the list.
        return CollectionsKt___CollectionsKt.j0(list, count);
    }

    @JvmStatic
    fun E1(iterable: Iterable<*>?): Int {
        return v_2.x(iterable, 10);
    }

    @JvmStatic
    fun F1(count: Int, collection: Collection<*>?): List<*>? {
        // As in D1, count moves from first place to second in the call.
        return CollectionsKt___CollectionsKt.m0(collection, count);
    }

    @JvmStatic
    fun G1(list: List<*>?): List<*>? {
        // G1 takes no count from the caller and always hands n0 the fixed value 1.
        return CollectionsKt___CollectionsKt.n0(list, 1);
    }

    @JvmStatic
    fun H1(collection: Collection<*>?, transform: Function1<*, *>?): List<*>? {
        // H1 and N1 share one signature but forward to r0 and J0, so swapping them changes
        // behaviour.
        return CollectionsKt___CollectionsKt.r0(collection, transform);
    }

    @JvmStatic
    fun I1(arrayList: ArrayList<*>?): List<*>? {
        return v_2.z(arrayList);
    }

    @JvmStatic
    fun J1(iterable: Iterable<*>?, tab: SearchPagerAdapter.Tab?): Int {
        return CollectionsKt___CollectionsKt.y0(iterable, tab);
    }

    @JvmStatic
    fun K1(iterable: Iterable<*>?, collection: Collection<*>?): Set<*>? {
        // The arguments are swapped: collection goes first and iterable second, the reverse of
        // K1's own order.
        return CollectionsKt___CollectionsKt.A0(collection, iterable);
    }

    @JvmStatic
    fun L1(iterable: Iterable<*>?, builder: StringBuilder?, separator: String?, prefix: String?, postfix: String?, transform: Function1<*, *>?, mask: Int): Appendable? {
        // The two slots between postfix and transform are always filled with 0 and null, which
        // callers of L1 cannot set. The caller's mask is forwarded unchanged, so its bits must
        // follow the callee's parameter order, not L1's.
        return CollectionsKt___CollectionsKt.C0(iterable, builder, separator, prefix, postfix, 0, null, transform, mask, null);
    }

    @JvmStatic
    fun M1(iterable: Iterable<*>?, separator: String?, prefix: String?, postfix: String?, transform: Function1<*, *>?, mask: Int): String? {
        // This has the same layout as L1 without the builder: 0 and null stay fixed and mask
        // passes through untouched.
        return CollectionsKt___CollectionsKt.E0(iterable, separator, prefix, postfix, 0, null, transform, mask, null);
    }

    @JvmStatic
    fun N1(collection: Collection<*>?, transform: Function1<*, *>?): List<*>? {
        return CollectionsKt___CollectionsKt.J0(collection, transform);
    }

    @JvmStatic
    fun O1(list: List<*>?, generator: PortPicker.Generator?): Any? {
        // The generator is passed through unchanged, and whatever T0 yields comes back typed only
        // as Any?.
        return CollectionsKt___CollectionsKt.T0(list, generator);
    }

    @JvmStatic
    fun P1(iterable: Iterable<*>?, predicate: Function1<*, *>?) {
        // Any value that z_2.K returns is dropped here, and the same holds for Q1 and R1 below.
        z_2.K(iterable, predicate);
    }

    @JvmStatic
    fun Q1(list: List<*>?, predicate: Function1<*, *>?) {
        z_2.M(list, predicate);
    }

    @JvmStatic
    fun R1(elements: g1_2<*>?, predicate: Function1<*, *>?) {
        // The elements parameter has type g1_2 from the protobuf package rather than a standard
        // collection.
        z_2.Q(elements, predicate);
    }

    @JvmStatic
    fun S1(arrayList: ArrayList<*>?): List<*>? {
        return t_2.f(arrayList);
    }

    @JvmStatic
    fun T1(list: List<*>?): BooleanArray? {
        return CollectionsKt___CollectionsKt.f1(list);
    }

    @JvmStatic
    fun U1(arrayList: ArrayList<*>?): ByteArray? {
        // Among T1 through X1, only U1 narrows its parameter to ArrayList; the others accept any
        // List.
        return CollectionsKt___CollectionsKt.g1(arrayList);
    }

    @JvmStatic
    fun V1(list: List<*>?): CharArray? {
        return CollectionsKt___CollectionsKt.h1(list);
    }

    @JvmStatic
    fun W1(list: List<*>?): HashSet<*>? {
        return CollectionsKt___CollectionsKt.j1(list);
    }

    @JvmStatic
    fun X1(list: List<*>?): LongArray? {
        return CollectionsKt___CollectionsKt.m1(list);
    }

    @JvmStatic
    fun Y1(list: List<*>?): Pair<*, *>? {
        return v_2.A(list);
    }

    @JvmStatic
    fun Z1(list: List<*>?): List<*>? {
        // Both 20s and the true flag are fixed, so callers of Z1 cannot vary them per call.
        return CollectionsKt___CollectionsKt.s1(list, 20, 20, true);
    }

    @JvmStatic
    fun a2(list: List<*>?): Iterable<*>? {
        return CollectionsKt___CollectionsKt.t1(list);
    }

    @JvmStatic
    fun b2(iterable: Iterable<*>?, collection: Collection<*>?): List<*>? {
        return CollectionsKt___CollectionsKt.v1(iterable, collection);
    }

    @JvmStatic
    fun w1(iterable: Iterable<*>?, collection: Collection<*>?) {
        // The collection is passed first and the iterable second, the reverse of w1's own
        // parameters.
        z_2.E(collection, iterable);
    }

    @JvmStatic
    fun x1(arrayList: ArrayList<*>?, sequence: Sequence<*>?) {
        z_2.F(arrayList, sequence);
    }

    @JvmStatic
    fun y1(collection: Collection<*>?, array: Array<Any?>?) {
        z_2.G(collection, array);
    }

    @JvmStatic
    fun z1(set: LinkedHashSet<*>?, predicate: ElementPredicate?): Boolean {
        return CollectionsKt___CollectionsKt.f0(set, predicate);
    }
}
