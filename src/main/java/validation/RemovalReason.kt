/*
 * Lists the causes for which a key-value item gets removed.
 */
package validation

enum class RemovalReason {
    NULL_VALUE,
    EMPTY_VALUE,
    EMPTY_KEY,
    NON_PRIMITIVE_VALUE,
    INVALID_PHONE_NUMBER,
    INVALID_COUNTRY_CODE,
    RESTRICTED_KEY_NESTED_VALUE
}
