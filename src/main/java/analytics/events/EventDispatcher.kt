/*
 * Declares the operations an analytics event store offers: building batches for an event group,
 * storing, adding, flushing and removing JSON events, and reading settings, each given an Android
 * Context.
 */
package analytics.events

import android.content.Context
import analytics.groups.EventGroup
import org.json.JSONException
import org.json.JSONObject

interface EventDispatcher {

    @Throws(JSONException::class)
    fun createBatch(context: Context, batchSize: Int, eventGroup: EventGroup): EventBatch

    fun storeEvent(context: Context, event: JSONObject, type: Int)

    fun flush(context: Context)

    fun removeEvents(context: Context, eventIds: List<String>, profileEventIds: List<String>): Boolean

    fun getSettings(context: Context): Settings

    fun addEvent(context: Context, event: JSONObject)

    fun deleteEvents(context: Context, ids: List<String>): Boolean
}
