/*
 * Keeps a stack of Runnables for each key: addEvent pushes, runEvents pops and runs them until the
 * stack is empty, and removeEvent drops the key's pending events without running them.
 */
package com.evsanor.dravino.android.utils.misc

import java.util.ArrayDeque

class FusedEventDispatcher {
    private val fusedEvents: MutableMap<Any, ArrayDeque<Runnable>> = HashMap()

    fun addEvent(key: Any, event: Runnable) {
        val queue = fusedEvents[key] ?: ArrayDeque()
        queue.push(event)
        fusedEvents[key] = queue
    }

    fun removeEvent(key: Any) {
        fusedEvents.remove(key)
    }

    // Runs the queued events for the key, most recently added first.
    fun runEvents(key: Any) {
        // The drained deque stays in the map, so later addEvent calls for the key reuse it.
        fusedEvents[key]?.let { queue ->
            while (queue.isNotEmpty()) {
                queue.pop().run()
            }
        }
    }
}
