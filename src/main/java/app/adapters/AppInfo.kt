/*
 * Supplies a fixed application display name string.
 */
package app.adapters

object AppInfo {
    fun getAppName(): String {
        return "Example Daily Prod"
    }}
