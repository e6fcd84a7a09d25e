/*
 * Declares the writer returned by CodeEmitter.openScope; findScope returns a CodeEmitter, so calls
 * can alternate between the two interfaces.
 */
package app.types;

import app.literals.LiteralValue;
import app.names.ClassDescriptor;
import app.names.StateValue;

public interface ScopeWriter {
    CodeEmitter findScope(StateValue ownerClass);

    void finish();

    void visitExpression(LiteralValue value);

    void writeBinding(Object position);

    void writeTree(StateValue ownerClass, ClassDescriptor name);
}
