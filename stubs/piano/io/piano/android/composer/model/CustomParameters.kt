// Stand-in for the Piano SDK (io.piano.android:* is not served).
package io.piano.android.composer.model

/**
 * Each call appends to that key's list; nothing is replaced.
 */
class CustomParameters {
    val content = mutableMapOf<String, MutableList<String>>()
    val user = mutableMapOf<String, MutableList<String>>()
    val request = mutableMapOf<String, MutableList<String>>()

    fun content(key: String, value: String): CustomParameters = apply { content.getOrPut(key) { mutableListOf() } += value }

    fun user(key: String, value: String): CustomParameters = apply { user.getOrPut(key) { mutableListOf() } += value }

    fun request(key: String, value: String): CustomParameters = apply { request.getOrPut(key) { mutableListOf() } += value }
}
