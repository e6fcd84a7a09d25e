/*
 * Forwards the interface's Flow method to a wrapped tracker and adds a listener API over that
 * Flow: addListener passes an executor, consumer and the activity's Flow to a bridge object, and
 * removeListener detaches by consumer alone.
 */
package app.window

import android.app.Activity
import androidx.core.util.Consumer
import d9.a_2
import f9.f_2
import f9.j_2
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

class WindowLayoutAdapter private constructor(
    private val tracker: f_2,
    private val callbackToFlowAdapter: a_2
) : f_2 {

    constructor(
        tracker: f_2
    ) : this(tracker, a_2())

    override fun b(activity: Activity): Flow<j_2> = tracker.b(activity)

    fun addListener(
        activity: Activity,
        executor: Executor,
        consumer: Consumer<j_2>
    ) {
        callbackToFlowAdapter.a(
            executor,
            consumer,
            tracker.b(activity)
        )
    }

    fun removeListener(consumer: Consumer<j_2>) {
        callbackToFlowAdapter.b(consumer)
    }
}
