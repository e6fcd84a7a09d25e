/*
 * Returns the given nullable string unchanged, null included, through a static method.
 */
package app.filter

object NullableStrings {
    @JvmStatic
    fun asNonNull(text: String?): String? {
        return text
    }
}
