/*
 * Finishes a show-recommendations event once Cxense has loaded the widget items. On success it
 * tracks the display with Composer, logs each item, and sends Flutter one map holding the
 * serialized event and the items. On error it sends the same error map shape as other failures.
 * PianoBridge creates one instance per event, and it holds the event and channel until the load
 * ends.
 */
package app.piano

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.flutter.plugin.common.MethodChannel
import io.piano.android.composer.Composer
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.events.ShowRecommendations
import io.piano.android.cxense.LoadCallback
import io.piano.android.cxense.model.WidgetItem
import java.util.Date

class RecommendationsCallback(
    private val bridge: PianoBridge,
    private val channel: MethodChannel,
    private val event: Event<ShowRecommendations>
) : LoadCallback<List<WidgetItem>> {
    override fun onSuccess(data: List<WidgetItem>) {
        // Report that the recommendations were displayed
        val trackingId = event.eventExecutionContext.trackingId
        // Tracking comes before the payload is built, so the display is counted even if
        // serialization below throws.
        Composer.getInstance().trackRecommendationsDisplay(trackingId)
        data.forEach { widgetItem ->
            Log.i("PianoServiceNative", "WidgetItem title: ${widgetItem.title}")
            Log.i("PianoServiceNative", "WidgetItem url: ${widgetItem.url}")
            Log.i("PianoServiceNative", "WidgetItem image: ${widgetItem.clickUrl}")
            Log.i("PianoServiceNative", "WidgetItem image: ${widgetItem.properties}")

        }

        val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
            .build()
        val adapter = moshi.adapter<Event<ShowRecommendations>>(
            Types.newParameterizedType(
                Event::class.java,
                ShowRecommendations::class.java,
            )
        )

        val jsonString = adapter.toJson(event)
        val msonType = Types.newParameterizedType(
            Map::class.java,
            String::class.java,
            Any::class.java,
        )
        // The event goes through the same JSON round trip as PianoBridge's send methods.
        val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

        val widgetType = Types.newParameterizedType(
            List::class.java,
            WidgetItem::class.java
        )
        // Items take the same round trip, to JSON and back as a list of maps, so each WidgetItem
        // reaches Dart as a plain map keyed by its field names.
        val adapter2 = moshi.adapter<List<WidgetItem>>(widgetType)
        val jsonArrayString = adapter2.toJson(data)

        val outerListType = Types.newParameterizedType(List::class.java, Map::class.java)
        val listAdapter = moshi.adapter<List<Map<*, *>>>(outerListType)
        val widgets = listAdapter.fromJson(jsonArrayString)

        // This local shadows the data parameter; the payload keys are "event" and "widgets", and
        // either value is null if its JSON parses to null.
        val data = mapOf(
            "event" to map,
            "widgets" to widgets
        )

        channel.invokeMethod("PIANO_SHOW_RECOMMENDATION", data)
    }

    override fun onError(throwable: Throwable) {
        // Uses bridge.toErrorMap so Dart gets the same type, message, stackTrace and cause keys as
        // for Composer errors.
        channel.invokeMethod("PIANO_EVENT_EXCEPTION", bridge.toErrorMap(throwable))
    }
}
