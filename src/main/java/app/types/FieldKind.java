/*
 * Enumerates three kinds a field can be classified as, with no behavior of its own.
 */
package app.types;

public enum FieldKind {
    PROPERTY,
    BACKING_FIELD,
    DELEGATE_FIELD
}
