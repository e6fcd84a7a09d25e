/*
 * Holds app configuration as string key-value pairs, with a readable toString.
 */
package com.evsanor.dravino.android.core.configuration.model

data class AppConfig(
        val config: Map<String, String> = emptyMap()
) {
    override fun toString(): String {
        return "AppConfig(config=$config)"
    }
}
