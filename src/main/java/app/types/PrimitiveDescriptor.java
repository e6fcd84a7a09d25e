/*
 * Wraps one PrimitiveType; JvmPrimitive holds the shared instances and supplies toString.
 */
package app.types;

import app.primitives.PrimitiveType;

public final class PrimitiveDescriptor extends JvmPrimitive {
    public final PrimitiveType type;

    public PrimitiveDescriptor(PrimitiveType type) {
        this.type = type;
    }
}
