/*
 * Declares the emitter side of two linked callback interfaces: enterScope yields a nested
 * CodeEmitter, openScope yields a ScopeWriter, and ScopeWriter.findScope leads back to a
 * CodeEmitter.
 */
package app.types;

import app.literals.LiteralValue;
import app.names.ClassDescriptor;
import app.names.StateValue;

public interface CodeEmitter {
    CodeEmitter enterScope(StateValue ownerClass, ClassDescriptor name);

    void finish();

    ScopeWriter openScope(ClassDescriptor name);

    void writeArgument(ClassDescriptor name, StateValue ownerClass, ClassDescriptor entryName);

    void writeSignature(ClassDescriptor classOrPackage, LiteralValue fieldName);

    void writeValue(ClassDescriptor classOrPackage, Object receiver);
}
