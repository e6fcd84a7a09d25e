/*
 * Entry point of an analytics client for one workspace. Page trackers store Pageview and
 * PageviewComplete events in an in-memory store, and each stored event and identity exchange is
 * also queued as a debug action. audienceMatching posts the user's identities through Retrofit,
 * with the API key added by an interceptor. Events are stored on the caller's thread, while debug
 * actions are recorded in coroutines on one IO scope that close cancels.
 */
package com.welredor.android

import android.content.Context
import android.net.Uri
import com.welredor.android.config.ConfigProvider
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.debug.DebugActionProvider
import com.welredor.android.debug.Error
import com.welredor.android.debug.EventTracked
import com.welredor.android.debug.Identification
import com.welredor.android.debug.Okay
import com.welredor.android.debug.QueueingDebugAction
import com.welredor.android.event.EntryExitAggregator
import com.welredor.android.event.EventAggregator
import com.welredor.android.event.ShouldPublishTransitionEventsProviderImpl
import com.welredor.android.event.TrackerType
import com.welredor.android.event.db.EventDao
import com.welredor.android.event.db.model.EventEntity
import com.welredor.android.thirdparty.api.AudienceMatchingApi
import com.welredor.android.thirdparty.api.model.AudienceMatchingRequestBody
import com.welredor.android.thirdparty.api.model.Identity
import io.reactivex.Single
import java.io.Closeable
import java.util.Date
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Audience analytics for one workspace: tracks page views into the event store, records every
 * action for the debug overlay, and asks the server which third-party audiences the user's
 * identities match. The user id is created on first start and kept in the app's preferences.
 */
class Welredor @JvmOverloads constructor(
    context: Context,
    val workspaceId: UUID,
    apiKey: UUID,
    baseUrl: String = DEFAULT_BASE_URL,
    configuration: SdkConfiguration = SdkConfiguration(),
    private val currentTimeFunc: () -> Long = System::currentTimeMillis,
) : Closeable {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Read once at construction; on first run a random UUID is saved with apply, which writes
     * asynchronously, and later instances read it back while the file and key names stay the same.
     */
    val currentUserId: String = prefs.getString(KEY_USER_ID, null)
        ?: UUID.randomUUID().toString().also { prefs.edit().putString(KEY_USER_ID, it).apply() }

    internal val configProvider = ConfigProvider(configuration)

    internal val eventDao = EventDao()

    private val debugActions = QueueingDebugAction(isOverlay = false, currentTimeFunc = currentTimeFunc)

    /** Snapshots of every recorded action, newest first, for the debug overlay. */
    val debugActionProvider: DebugActionProvider get() = debugActions

    /**
     * SupervisorJob keeps one failing debug coroutine from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val transitionEvents = ShouldPublishTransitionEventsProviderImpl(configProvider, scope)

    // Every request carries the workspace's key.
    private val audienceMatchingApi: AudienceMatchingApi = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(OkHttpClient.Builder().addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header(API_KEY_HEADER, apiKey.toString()).build())
        }.build())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
        .create(AudienceMatchingApi::class.java)

    /**
     * Starts tracking a page: records a Pageview event at once and returns the tracker of that
     * view. Closing the tracker records PageviewComplete with the engaged time and the share of
     * the page seen.
     */
    @JvmOverloads
    fun trackPage(
        title: String?,
        url: Uri?,
        referrer: Uri? = null,
        properties: EventProperties? = null,
    ): ScopedTracker = PageTracker(
        ViewId(UUID.randomUUID().toString()),
        EventProperties.merge(
            EventProperties.from("title" to title, "url" to url?.toString(), "referrer" to referrer?.toString()),
            properties
        )
    )

    /**
     * Sends the user's identities (tag to id) and returns the matched audiences by provider.
     * Each identity is recorded, and so is the server's answer.
     */
    fun audienceMatching(identities: Map<String, String>): Single<Map<String, List<String>>> {
        // Identifications are recorded as soon as this is called, whether or not the Single is
        // subscribed; the request and the published records below run only on subscription.
        scope.launch {
            identities.forEach { (tag, id) ->
                debugActions.onIdentification(id, tag, null, null, Identification.InsertionResult.Success)
            }
        }
        val body = AudienceMatchingRequestBody(identities.map { (tag, id) -> Identity(tag, id) })
        return audienceMatchingApi.getAudienceMatching(currentUserId, body)
            .doOnSuccess { response ->
                recordPublished(identities, Okay)
                // Cohorts of every provider are flattened into one list, e.g. {a=[x], b=[y, z]}
                // gives [x, y, z].
                scope.launch { debugActions.onCohortsUpdated(response.items.values.flatten()) }
            }
            .doOnError { e -> recordPublished(identities, Error((e as? HttpException)?.code(), e.message.orEmpty())) }
            .map { it.items }
    }

    /**
     * Each identity gets one published record with the same response: Okay on success, or Error
     * with the HTTP status for an HttpException and null for other failures.
     */
    private fun recordPublished(identities: Map<String, String>, response: com.welredor.android.debug.ServerResponse) {
        scope.launch {
            identities.forEach { (tag, id) -> debugActions.onIdentityPublished(id, tag, null, response) }
        }
    }

    /** The events tracked so far, oldest first. */
    fun trackedEvents(): List<EventEntity> = eventDao.events()

    /**
     * Null properties become an empty map, and flattening drops null values, so a null title in
     * trackPage leaves no title key.
     */
    private fun record(name: String, viewId: ViewId, properties: EventProperties?) {
        val event = EventEntity(
            name = name,
            time = Date(currentTimeFunc()),
            visitId = viewId.id,
            properties = properties?.toFlattenedMap().orEmpty()
        )
        // Ids are assigned here under the store's lock; only the stored copies, which carry those
        // ids, go to the debug queue.
        val stored = eventDao.insertEvents(listOf(event))
        scope.launch { debugActions.onEventsTracked(stored.map(EventTracked::from)) }
    }

    override fun close() {
        // Later launches on the cancelled scope do not run, so debug recording stops, while record
        // still stores events.
        scope.cancel()
    }

    /**
     * The tracker of one page view. Engaged time runs while the tracker is resumed; the share of
     * the page seen keeps its highest value until reset.
     */
    private inner class PageTracker(
        private val viewId: ViewId,
        private val pageProperties: EventProperties?,
    ) : ScopedTracker {
        private var engagedMs = 0L
        /**
         * A tracker starts resumed at its creation time, so engaged time counts from trackPage
         * until the first pause.
         */
        private var resumedAt: Long? = currentTimeFunc()
        private var percentageViewed = 0f
        private var aggregations: EventProperties? = null
        private var aggregationJob: Job? = null
        /**
         * Set once by close; afterwards track and resume do nothing and a second close returns at
         * once, so the PAGE tracker is removed only once.
         */
        private var closed = false

        init {
            transitionEvents.addActiveTracker(TrackerType.PAGE)
            record(PAGEVIEW, viewId, pageProperties)
        }

        override fun track(eventName: String) = track(eventName, null)

        @Synchronized
        override fun track(eventName: String, properties: EventProperties?) {
            if (!closed) record(eventName, viewId, properties)
        }

        @Synchronized
        override fun pause() {
            // Adds the span since the last resume: resumed at 1000 and paused at 4500 adds 3500
            // ms; a pause while already paused adds nothing.
            resumedAt?.let { engagedMs += currentTimeFunc() - it }
            resumedAt = null
        }

        @Synchronized
        override fun resume() {
            // A second resume would move resumedAt later and drop the running span, hence the null
            // check.
            if (!closed && resumedAt == null) resumedAt = currentTimeFunc()
        }

        override fun startAggregation(
            entryExitAggregator: EntryExitAggregator,
            eventAggregator: EventAggregator,
            coroutineScope: CoroutineScope,
            coroutineContext: CoroutineContext
        ) {
            // Only the latest emitted aggregation is kept, written under the tracker's own monitor
            // so it cannot interleave with close.
            aggregationJob = coroutineScope.launch(coroutineContext) {
                entryExitAggregator.entryExitAggregationsPropertyFlow(eventAggregator)
                    .collect { synchronized(this@PageTracker) { aggregations = it } }
            }
        }

        @Synchronized
        override fun updateContentPercentageViewed(percentage: Float) {
            // Values are clamped to 0..1 and only a higher one is kept: 0.4 then 1.3 gives 1.0,
            // and a later 0.7 leaves 1.0.
            percentageViewed = maxOf(percentageViewed, percentage.coerceIn(0f, 1f))
        }

        @Synchronized
        override fun resetContentPercentageViewed() {
            percentageViewed = 0f
        }

        @Synchronized
        override fun close() {
            if (closed) return
            // Pausing first adds the final resumed span before engagedMs is reported.
            pause()
            closed = true
            aggregationJob?.cancel()
            transitionEvents.removeActiveTracker(TrackerType.PAGE)
            // Later sets win in merge, so engaged_time and completion override same-named page
            // properties and aggregations override both; 3500 ms is reported as 3.5.
            record(
                PAGEVIEW_COMPLETE,
                viewId,
                EventProperties.merge(
                    EventProperties.merge(
                        pageProperties,
                        EventProperties.from("engaged_time" to engagedMs / 1000.0, "completion" to percentageViewed)
                    ),
                    aggregations
                )
            )
        }
    }

    companion object {
        const val DEFAULT_BASE_URL = "https://api.welredor.example/"
        const val PAGEVIEW = "Pageview"
        const val PAGEVIEW_COMPLETE = "PageviewComplete"
        private const val API_KEY_HEADER = "X-API-Key"
        /**
         * Changing the preference file or key name makes existing installs generate a new user id.
         */
        private const val PREFS_NAME = "welredor"
        private const val KEY_USER_ID = "user_id"
    }
}
