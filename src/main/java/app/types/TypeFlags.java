/*
 * Immutable bundle of type flags whose constructor takes a bit mask that substitutes defaults, so
 * callers can pass placeholder arguments.
 */
package app.types;

public final class TypeFlags {
    public static final TypeFlags DEFAULT_FLAGS;
    public final boolean nullable;
    public final boolean nonNull;
    public final boolean mutable;
    public final boolean flexible;
    public final boolean reified;
    public final TypeFlags outer;
    public final boolean marked;
    public final TypeFlags inner;
    public final TypeFlags upper;
    public final boolean bare;

    static {
        // With 1023 every bit is set: nullable and nonNull become true, marked becomes true,
        // outer, inner and upper become null, and bare becomes false.
        TypeFlags typeFlags = new TypeFlags(false, false, false, false, false, null, false, null, null, 1023);
        // 988 leaves bits 1, 2 and 32 clear, so nullable and nonNull stay false, outer keeps the
        // object built above, and inner and upper copy it.
        DEFAULT_FLAGS = new TypeFlags(false, false, false, false, false, typeFlags, false, null, null, 988);
    }

    // Each set bit in defaults replaces the matching argument with its default value.
    public TypeFlags(boolean nullable, boolean nonNull, boolean mutable, boolean flexible, boolean reified, TypeFlags outer, boolean marked, TypeFlags inner, TypeFlags upper, int defaults) {
        if ((defaults & 1) != 0) {
            nullable = true;
        }
        if ((defaults & 2) != 0) {
            nonNull = true;
        }
        if ((defaults & 4) != 0) {
            mutable = false;
        }
        if ((defaults & 8) != 0) {
            flexible = false;
        }
        if ((defaults & 16) != 0) {
            reified = false;
        }
        if ((defaults & 32) != 0) {
            outer = null;
        }
        this.nullable = nullable;
        this.nonNull = nonNull;
        this.mutable = mutable;
        this.flexible = flexible;
        this.reified = reified;
        this.outer = outer;
        this.marked = (defaults & 64) != 0 ? true : marked;
        // This reads outer after its own default was applied, so setting bit 32 together with 128
        // or 256 gives null.
        this.inner = (defaults & 128) != 0 ? outer : inner;
        this.upper = (defaults & 256) != 0 ? outer : upper;
        this.bare = !((defaults & 512) != 0);
    }
}
