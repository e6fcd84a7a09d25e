/*
 * A process-wide registry of counting idling resources keyed by name. Registering an existing name
 * keeps its counter, and resource returns null after unregister.
 */
package com.evsanor.dravino.android.radio.v2.util

object TestIdlingResources {

    private val resources = mutableMapOf<String, CountingIdlingResource>()

    const val RADIO = "radio"

    fun register(name: String) {
        if (!resources.containsKey(name)) {
            resources[name] = CountingIdlingResource(name)
        }
    }

    fun unregister(name: String) {
        resources.remove(name)
    }

    fun resource(name: String): CountingIdlingResource? = resources[name]
}
