// Stand-in for the Piano SDK (io.piano.android:* is not served): Composer keeps the AID, endpoint and user token it is given
// and answers each experience request itself, as a site with no experiences configured does: one ExperienceExecute
// event for the request's page, handed to the listeners that take that event type.
package io.piano.android.composer

import android.content.Context
import android.util.Log
import io.piano.android.composer.listeners.EventTypeListener
import io.piano.android.composer.listeners.ExceptionListener
import io.piano.android.composer.listeners.ExperienceExecuteListener
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.EventExecutionContext
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.EventType
import io.piano.android.composer.model.events.ExperienceExecute
import java.util.UUID

class Composer private constructor(
    val context: Context,
    val aid: String,
    val endpoint: Endpoint,
) {
    var userToken: String? = null
        private set

    fun userToken(userToken: String?): Composer = apply { this.userToken = userToken }

    fun getExperience(
        request: ExperienceRequest,
        listeners: Collection<EventTypeListener<out EventType>>,
        exceptionListener: ExceptionListener,
    ) {
        if (request.url.isNullOrBlank() && request.contentId.isNullOrBlank()) {
            exceptionListener.onException(ComposerException("Experience request needs a url or a content id"))
            return
        }
        val executionId = UUID.randomUUID().toString()
        val event = Event(
            eventExecutionContext = EventExecutionContext(
                experienceId = "EX" + aid,
                executionId = executionId,
                trackingId = "{kpdx}",
                pageViewId = request.url.orEmpty(),
                tags = request.tags,
            ),
            eventData = ExperienceExecute(userToken = userToken, url = request.url.orEmpty(), debug = request.debug),
        )
        listeners.filterIsInstance<ExperienceExecuteListener>().forEach { it.onExecuted(event) }
    }

    fun trackRecommendationsDisplay(trackingId: String) {
        // no tracking backend can be reached from here: the display is logged as it would be sent
        Log.i("Composer", "recommendations display $trackingId for $aid at ${endpoint.composerHost}")
    }

    enum class Endpoint(val composerHost: String) {
        PRODUCTION("https://c2.piano.io"),
        SANDBOX("https://c2-sandbox.piano.io"),
    }

    companion object {
        @Volatile
        private var instance: Composer? = null

        @JvmStatic
        fun init(context: Context, aid: String, endpoint: Endpoint) {
            instance = Composer(context.applicationContext, aid, endpoint)
        }

        @JvmStatic
        fun getInstance(): Composer = checkNotNull(instance) { "Composer.init must be called before getInstance" }
    }
}
