package com.evsanor.dravino.android.radio.v2.util

import androidx.test.espresso.IdlingResource.ResourceCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Idling resource that keeps track of an internal counter but can also be forced to be idle via
 * the [fullDecrement] method.
 */
class CountingIdlingResource(private val resourceName: String) {

    private val counter = AtomicInteger(0)
    @Volatile
    private var resourceCallback: ResourceCallback? = null

    fun getName(): String {
        return resourceName
    }

    /**
     * Increments the count of in-flight transactions to the resource being monitored.
     */
    fun increment() {
        // There is no single-step decrement. The count only returns to zero through fullDecrement.
        counter.getAndIncrement()
    }


    /**
     * Resets the count of in-flight transactions to zero.
     */
    fun fullDecrement() {
        counter.set(0)
    }


    /**
     * Idle only at exactly zero; any pending increment keeps it busy.
     */
    fun isIdleNow(): Boolean {
        return counter.get() == 0
    }

    fun registerIdleTransitionCallback(resourceCallback: ResourceCallback) {
        // Idle transitions are not reported to the callback.
    }
}
