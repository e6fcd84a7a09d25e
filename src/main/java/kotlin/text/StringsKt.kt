/*
 * Exposes static entry points that each forward to one helper on StringsKt__StringsKt, u_2, z_2,
 * s_2 or o_2 and return its result, and it inherits further members from z_2. Many bridges fix
 * literals for the callee: separators such as '\n', '$', '.', '#' and the double quote, boolean
 * flags, and fixed text such as "c#", ".class" and "application/pdf". Several bridges take an Int
 * such as startIndex, offset or length before the string, and move it to the callee's position.
 * The object holds no state, so calls need no particular order.
 */
package kotlin.text

import java.nio.charset.CharacterCodingException
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence
import random.PortPicker

// Static bridges into the shrunk string helpers; a trailing mask and null select the callee's default arguments.
object StringsKt : z_2() {

    @JvmStatic
    fun A2(text: String?): String? {
        // The pair "c#" and "androidx.compose." and the flag false are fixed, and mask 4 has one
        // bit set, so one callee parameter uses its default.
        return u_2.S(text, "c#", "androidx.compose.", false, 4, null);
    }

    @JvmStatic
    fun B2(text: String?): Char {
        return z_2.L1(text);
    }

    @JvmStatic
    fun C2(sequence: CharSequence?, delimiters: CharArray?): List<*>? {
        // Only the CharArray delimiters come from the caller. The false and 0 are fixed, and mask
        // 6 leaves two callee parameters at their defaults.
        return StringsKt__StringsKt.X0(sequence, delimiters, false, 0, 6, null);
    }

    @JvmStatic
    fun D2(sequence: CharSequence?, delimiters: Array<String>?, limit: Int, mask: Int): List<*>? {
        // This calls the Kotlin split default bridge with ignoreCase fixed to false. Limit and
        // mask come from the caller, so whether the given limit is used or replaced by its default
        // depends on that mask.
        return StringsKt__StringsKt.`split$default`(sequence, delimiters, false, limit, mask, null);
    }

    @JvmStatic
    fun E2(text: String?, delimiters: Array<String>?): Sequence<*>? {
        // This has the same shape as C2 but takes String delimiters and returns a Sequence.
        return StringsKt__StringsKt.Z0(text, delimiters, false, 0, 6, null);
    }

    @JvmStatic
    fun F2(startIndex: Int, text: String?, prefix: String?): Boolean {
        // StartIndex is the first parameter of F2 but the third argument of the call, and the
        // trailing true is fixed.
        return u_2.T(text, prefix, startIndex, true);
    }

    @JvmStatic
    fun G2(text: String?, prefix: String?): Boolean {
        return u_2.U(text, prefix, true);
    }

    @JvmStatic
    fun H2(startIndex: Int, text: String?, prefix: String?): Boolean {
        // H2 differs from F2 by passing false with mask 4 to V, where F2 passes true to T with no
        // mask.
        return u_2.V(text, prefix, startIndex, false, 4, null);
    }

    @JvmStatic
    fun I2(text: String?, ch: Char): Boolean {
        return StringsKt__StringsKt.d1(text, ch, false, 2, null);
    }

    @JvmStatic
    fun J2(text: String?, prefix: String?): Boolean {
        // G2 passes true to U, while J2 passes false with mask 2 to W.
        return u_2.W(text, prefix, false, 2, null);
    }

    @JvmStatic
    fun K2(text: String?): String? {
        // K2, N2, O2 and S2 each pass a fixed separator plus "", whereas L2, M2, P2, Q2, R2, T2
        // and U2 pass null with mask 2 instead of a third value.
        return StringsKt__StringsKt.h1(text, '\n', "");
    }

    @JvmStatic
    fun L2(text: String?): String? {
        return StringsKt__StringsKt.j1(text, '$', null, 2, null);
    }

    @JvmStatic
    fun M2(text: String?, delimiter: String?): String? {
        return StringsKt__StringsKt.k1(text, delimiter, null, 2, null);
    }

    @JvmStatic
    fun N2(text: String?): String? {
        return StringsKt__StringsKt.l1(text, '.', "");
    }

    @JvmStatic
    fun O2(text: String?): String? {
        return StringsKt__StringsKt.m1(text, "#", "");
    }

    @JvmStatic
    fun P2(text: String?, delimiter: Char): String? {
        return StringsKt__StringsKt.n1(text, delimiter, null, 2, null);
    }

    @JvmStatic
    fun Q2(text: String?, delimiter: Char): String? {
        return StringsKt__StringsKt.q1(text, delimiter, null, 2, null);
    }

    @JvmStatic
    fun R2(text: String?, delimiter: String?): String? {
        return StringsKt__StringsKt.r1(text, delimiter, null, 2, null);
    }

    @JvmStatic
    fun S1(builder: StringBuilder?, vararg values: String?) {
        // The spread operator hands each string to s_2.p as its own vararg element rather than as
        // one array.
        s_2.p(builder, *values);
    }

    @JvmStatic
    fun S2(text: String?): String? {
        return StringsKt__StringsKt.t1(text, ".", "");
    }

    @JvmStatic
    fun T1(text: String?): Sequence<*>? {
        // The fixed 4000 is passed along with the text, and callers cannot change it.
        return z_2.D1(text, 4000);
    }

    @JvmStatic
    fun T2(text: String?): String? {
        return StringsKt__StringsKt.v1(text, ".", null, 2, null);
    }

    @JvmStatic
    fun U1(offset: Int, chars: CharArray?): String? {
        return u_2.y(chars, offset, 8);
    }

    @JvmStatic
    fun U2(text: String?, delimiter: Char): String? {
        return StringsKt__StringsKt.u1(text, delimiter, null, 2, null);
    }

    @JvmStatic
    fun V1(sequence: CharSequence?, text: String?): Boolean {
        // Text and sequence swap places in the call, and true is fixed.
        return StringsKt__StringsKt.b0(text, sequence, true);
    }

    @JvmStatic
    fun V2(text: String?): List<*>? {
        return z_2.O1(text);
    }

    @JvmStatic
    fun W1(sequence: CharSequence?, ch: Char): Boolean {
        return StringsKt__StringsKt.c0(sequence, ch, false, 2, null);
    }

    @JvmStatic
    fun W2(text: String?): String? {
        return o_2.o(text, null, 1, null);
    }

    @JvmStatic
    fun X1(sequence: CharSequence?, other: CharSequence?): Boolean {
        return StringsKt__StringsKt.d0(sequence, other, false, 2, null);
    }

    @JvmStatic
    fun Y1(text: String?, other: String?): Boolean {
        return u_2.A(text, other, false);
    }

    @JvmStatic
    @Throws(CharacterCodingException::class)
    fun Z1(offset: Int, length: Int, bytes: ByteArray?): String? {
        return u_2.D(bytes, offset, length, false, 4, null);
    }

    @JvmStatic
    fun a2(text: String?): String? {
        // A2 and b2 both pass 1 and differ only in calling G1 rather than H1.
        return z_2.G1(text, 1);
    }

    @JvmStatic
    fun b2(text: String?): String? {
        return z_2.H1(text, 1);
    }

    @JvmStatic
    fun c2(text: String?): Boolean {
        return u_2.F(text, ".class", true);
    }

    @JvmStatic
    fun d2(text: String?, ch: Char): Boolean {
        return StringsKt__StringsKt.i0(text, ch, false, 2, null);
    }

    @JvmStatic
    fun e2(text: String?, suffix: String?): Boolean {
        return u_2.G(text, suffix, false, 2, null);
    }

    @JvmStatic
    fun f2(text: String?, other: String?): Boolean {
        return u_2.H(text, other, true);
    }

    @JvmStatic
    fun g2(text: String?): Boolean {
        // The fixed "application/pdf" goes in with false and mask 2, so callers supply only the
        // text.
        return u_2.I(text, "application/pdf", false, 2, null);
    }

    @JvmStatic
    fun h2(text: String?): IntRange? {
        return StringsKt__StringsKt.l0(text);
    }

    @JvmStatic
    fun i2(builder: StringBuilder?): Int {
        return StringsKt__StringsKt.m0(builder);
    }

    @JvmStatic
    fun j2(startIndex: Int, text: String?, other: String?): Int {
        // J2 passes true with no mask to o0, while k2 passes false and the caller's mask to s0.
        return StringsKt__StringsKt.o0(text, other, startIndex, true);
    }

    @JvmStatic
    fun k2(startIndex: Int, mask: Int, text: String?, other: String?): Int {
        return StringsKt__StringsKt.s0(text, other, startIndex, false, mask, null);
    }

    @JvmStatic
    fun l2(sequence: CharSequence?, ch: Char, startIndex: Int, mask: Int): Int {
        // L2 and m2 have the same shape and differ only in calling r0 rather than x0.
        return StringsKt__StringsKt.r0(sequence, ch, startIndex, false, mask, null);
    }

    @JvmStatic
    fun m2(sequence: CharSequence?, ch: Char, startIndex: Int, mask: Int): Int {
        return StringsKt__StringsKt.x0(sequence, ch, startIndex, false, mask, null);
    }

    @JvmStatic
    fun n2(sequence: CharSequence?, other: String?): Int {
        // The start value is fixed at 0 with false, and mask 6 covers two parameters.
        return StringsKt__StringsKt.y0(sequence, other, 0, false, 6, null);
    }

    @JvmStatic
    fun o2(text: String?): Sequence<*>? {
        return StringsKt__StringsKt.A0(text);
    }

    @JvmStatic
    fun p2(length: Int, text: String?): String? {
        return StringsKt__StringsKt.E0(text, length, '\u0000', 2, null);
    }

    @JvmStatic
    fun q2(length: Int, text: String?): String? {
        return StringsKt__StringsKt.G0(text, length, '0');
    }

    @JvmStatic
    fun r2(picker: PortPicker?): Char {
        // The alphabet has 30 characters: the digits 2 to 9 and every lowercase letter except i,
        // l, o and u. The picker is passed along with it.
        return z_2.K1("23456789abcdefghjkmnpqrstvwxyz", picker);
    }

    @JvmStatic
    fun s2(offset: Int, length: Int, text: String?, other: String?): Boolean {
        // The caller's offset applies to text and a fixed 0 to other, with length and true last.
        return u_2.K(text, offset, other, 0, length, true);
    }

    @JvmStatic
    fun t2(offset: Int, otherOffset: Int, length: Int, text: String?, other: String?): Boolean {
        // Unlike s2, t2 takes otherOffset from the caller and passes false with mask 16 rather
        // than true.
        return u_2.L(text, offset, other, otherOffset, length, false, 16, null);
    }

    @JvmStatic
    fun u2(text: String?, prefix: String?): String? {
        return StringsKt__StringsKt.O0(text, prefix);
    }

    @JvmStatic
    fun v2(text: String?, suffix: String?): String? {
        return StringsKt__StringsKt.P0(text, suffix);
    }

    @JvmStatic
    fun w2(text: String?): String? {
        return StringsKt__StringsKt.Q0(text, "\"");
    }

    @JvmStatic
    fun x2(n: Int, text: String?): String? {
        // N comes first in x2's own parameters but second in the call, after the text.
        return u_2.M(text, n);
    }

    @JvmStatic
    fun y2(text: String?, oldChar: Char, newChar: Char): String? {
        return u_2.P(text, oldChar, newChar, false, 4, null);
    }

    @JvmStatic
    fun z2(text: String?, oldValue: String?, newValue: String?): String? {
        // Y2 and z2 both fix false with mask 4, so only the text and the replacement pair come
        // from the caller.
        return u_2.Q(text, oldValue, newValue, false, 4, null);
    }
}
