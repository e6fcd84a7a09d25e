/*
 * Lets a one-argument function serve as a LiveData Observer: each value given to onChanged goes
 * straight to the wrapped function.
 */
package com.evsanor.dravino.android.publications.vm

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a function as an Observer; equality follows the wrapped function.
private class ObserverAdapter<T>(
    private val function: Function1<T, Unit>
) : Observer<T>, FunctionAdapter {

    override val functionDelegate get() = function

    override fun equals(other: Any?) : Boolean {
        // Only an object that is both an Observer and a FunctionAdapter can be equal. Any other
        // Observer is unequal, even one that runs the same function.
        if (other !is Observer<*> || other !is FunctionAdapter) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(t: T) {
        function(t)
    }
}
