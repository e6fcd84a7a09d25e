/*
 * Returns the given non-null string unchanged through a static JVM method.
 */
package app.filter

object NotNullStrings {
    @JvmStatic
    fun asNotNull(text: String): String {
        return text
    }
}
