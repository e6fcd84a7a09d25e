/*
 * Holds eight shared PrimitiveDescriptor constants, each wrapping the matching PrimitiveType, so
 * callers reuse one instance per primitive instead of constructing new ones.
 */
package app.types;

import app.primitives.PrimitiveType;

public abstract class JvmPrimitive {
    public static final PrimitiveDescriptor BOOLEAN = new PrimitiveDescriptor(PrimitiveType.BOOLEAN);
    public static final PrimitiveDescriptor CHAR = new PrimitiveDescriptor(PrimitiveType.CHAR);
    public static final PrimitiveDescriptor BYTE = new PrimitiveDescriptor(PrimitiveType.BYTE);
    public static final PrimitiveDescriptor SHORT = new PrimitiveDescriptor(PrimitiveType.SHORT);
    public static final PrimitiveDescriptor INT = new PrimitiveDescriptor(PrimitiveType.INT);
    public static final PrimitiveDescriptor FLOAT = new PrimitiveDescriptor(PrimitiveType.FLOAT);
    public static final PrimitiveDescriptor LONG = new PrimitiveDescriptor(PrimitiveType.LONG);
    public static final PrimitiveDescriptor DOUBLE = new PrimitiveDescriptor(PrimitiveType.DOUBLE);

    /**
     * Final, so PrimitiveDescriptor and every other subclass render through
     * JvmTypeFormatter.describe rather than their own toString.
     */
    @Override
    public final String toString() {
        return JvmTypeFormatter.describe(this);
    }
}
