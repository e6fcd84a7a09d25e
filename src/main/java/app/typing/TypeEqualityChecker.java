/*
 * Declares a single check that decides whether two TypeConstructor values are equal.
 */
package app.typing;

import app.typeimpl.TypeConstructor;

public interface TypeEqualityChecker {
    boolean areEqual(TypeConstructor first, TypeConstructor second);
}
