/*
 * Connects a Flutter method channel to the Piano Composer, ID and Cxense SDKs on Android. Both
 * initialize and executeExperience first go through initSdk. initSdk sets up all three SDKs under
 * a shared lock and saves the AID and environment to shared preferences on success; on failure it
 * replays the saved settings instead. executeExperience then builds an ExperienceRequest from the
 * call arguments and registers one listener per event kind. Each listener serializes its event
 * with Moshi into a plain map and sends it back over the channel under its own method name, while
 * failures go out as PIANO_EVENT_EXCEPTION maps built by toErrorMap.
 */
package app.piano

import android.content.Context
import android.util.Log
import androidx.startup.AppInitializer
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.piano.android.composer.Composer
import io.piano.android.composer.ComposerException
import io.piano.android.composer.listeners.ExperienceExecuteListener
import io.piano.android.composer.listeners.MeterListener
import io.piano.android.composer.listeners.NonSiteListener
import io.piano.android.composer.listeners.SetResponseVariableListener
import io.piano.android.composer.listeners.ShowLoginListener
import io.piano.android.composer.listeners.ShowRecommendationsListener
import io.piano.android.composer.listeners.ShowTemplateListener
import io.piano.android.composer.listeners.UserSegmentListener
import io.piano.android.composer.model.CustomParameters
import io.piano.android.composer.model.Event
import io.piano.android.composer.model.ExperienceRequest
import io.piano.android.composer.model.events.ExperienceExecute
import io.piano.android.composer.model.events.Meter
import io.piano.android.composer.model.events.NonSite
import io.piano.android.composer.model.events.SetResponseVariable
import io.piano.android.composer.model.events.ShowLogin
import io.piano.android.composer.model.events.ShowRecommendations
import io.piano.android.composer.model.events.ShowTemplate
import io.piano.android.composer.model.events.UserSegment
import io.piano.android.cxense.CxSdkInitializer
import io.piano.android.cxense.CxenseSdk
import io.piano.android.id.PianoId
import java.util.Date

/**
 * Instances hold no state of their own; SDK setup and event forwarding live in the companion, so
 * every instance shares the same lock and saved preferences.
 */
class PianoBridge {

    fun executeExperience(
        context: Context,
        call: MethodCall,
        pianoFlutterChannel: MethodChannel
    ) {
        // A missing AID becomes an empty string, which initSdkSafely rejects, so initialization
        // then rests only on previously saved settings.
        val pianoAid = call.argument<String>("pianoAid").orEmpty()
        // Only an explicit true selects production; null or false selects sandbox, and the
        // request's debug flag below is set to the inverse of this value.
        val pianoProd = call.argument<Boolean>("pianoEnvironmentProd") == true
        val isInitialized = initSdk(context, pianoAid, pianoProd)

        // This method has no MethodChannel.Result, so the failure is pushed to Dart as an event
        // and no request is made.
        if (!isInitialized) {
            val throwable =
                IllegalStateException("Piano SDK is not initialized")
            pianoFlutterChannel.invokeMethod("PIANO_EVENT_EXCEPTION", toErrorMap(throwable))
            return
        }

        // Keys are routed by prefix with the full key kept, e.g. "user.plan" to "pro" becomes
        // user("user.plan", "pro"); keys with any other prefix are dropped without notice.
        val customParameters = call.argument<Map<String, String>>("customParameters").orEmpty()
        val customParameter = CustomParameters().apply {
            customParameters.forEach { (key, value) ->
                when {
                    key.startsWith("content.") -> content(key, value)
                    key.startsWith("user.") -> user(key, value)
                    key.startsWith("request.") -> request(key, value)
                }
            }
        }

        val url = call.argument<String>("requestUrl").orEmpty()
        val referer = call.argument<String>("requestReferer").orEmpty()
        val tag = call.argument<String>("requestTag").orEmpty()
        // Missing strings and lists become empty values rather than nulls, so the builder gets a
        // value for every field.
        val customTags = call.argument<List<String>>("customTags").orEmpty()
        val zone = call.argument<String>("zone").orEmpty()
        val contentAuthor = call.argument<String>("contentAuthor").orEmpty()
        val contentCreated = call.argument<String>("contentCreated").orEmpty()
        val contentId = call.argument<String>("contentId").orEmpty()
        val contentSection = call.argument<String>("contentSection").orEmpty()
        // Unlike the environment flag this defaults to true: only an explicit false marks the
        // content as non-native.
        val contentIsNative = call.argument<Boolean>("contentIsNative") != false
        val title = call.argument<String>("title").orEmpty()
        val description = call.argument<String>("description").orEmpty()
        val contentType = call.argument<String>("contentType").orEmpty()
        val keywords = call.argument<List<String>>("keywords").orEmpty()


        val request = ExperienceRequest
            .Builder()
            .url(url)
            .referer(referer)
            .zone(zone)
            .tag(tag)
            .debug(!pianoProd)
            .customParams(customParameter)
            .tags(customTags)
            .contentAuthor(contentAuthor)
            .contentCreated(contentCreated)
            .contentId(contentId)
            .contentIsNative(contentIsNative)
            .contentSection(contentSection)
            .title(title)
            .description(description)
            .contentType(contentType)
            .keywords(keywords)
            .build()

        // One listener per Composer event type, each forwarding to Flutter when the SDK fires it.
        // The recommendations listener also passes this bridge so the later Cxense callback can
        // build error maps. The trailing lambda is the error callback, which forwards a
        // ComposerException as PIANO_EVENT_EXCEPTION.
        Composer.getInstance().getExperience(
            request,
            listOf(
                ExperienceExecuteListener {
                    sendExperienceExecute(
                        pianoFlutterChannel,
                        it
                    )
                },
                UserSegmentListener { sendUserSegment(pianoFlutterChannel, it) },
                ShowLoginListener { sendShowLogin(pianoFlutterChannel, it) },
                MeterListener { sendMeter(pianoFlutterChannel, it) },
                ShowTemplateListener { sendShowTemplate(pianoFlutterChannel, it) },
                NonSiteListener { sendNonSite(pianoFlutterChannel, it) },
                SetResponseVariableListener { sendSetResponseVariable(pianoFlutterChannel, it) },
                ShowRecommendationsListener { sendShowRecommendations(this, pianoFlutterChannel, it) },
            ),
        ) { exception -> sendEventException(this, pianoFlutterChannel, exception) }
    }

    /**
     * Answers the Flutter call with the boolean from initSdk; an empty AID or SDK failure yields
     * false rather than an error, so Dart must check the value.
     */
    fun initialize(
        context: Context,
        call: MethodCall,
        result: MethodChannel.Result
    ) {
        val pianoAid = call.argument<String>("pianoAid").orEmpty()
        val pianoProd = call.argument<Boolean>("pianoEnvironmentProd") == true
        result.success(initSdk(context, pianoAid, pianoProd))
    }

    /**
     * Clears the Composer token by passing null, whatever the call's arguments contain.
     */
    fun clearUserToken(call: MethodCall) {
        val userToken = call.argument<String>("userToken")
        Composer.getInstance().userToken(null)
    }

    /**
     * A missing argument is passed as an empty string, not null; clearing the token goes through
     * clearUserToken instead.
     */
    fun setUserToken(call: MethodCall) {
        val userToken = call.argument<String>("userToken").orEmpty()
        Composer.getInstance().userToken(userToken)
    }

    /**
     * Flattens a throwable into values the channel codec can carry: the simple class name, the
     * message (possibly null), each stack frame as its toString, and the immediate cause's
     * toString or null, without the cause's own stack.
     */
    fun toErrorMap(t: Throwable): Map<String, Any?> = mapOf(
        "type" to t::class.java.simpleName,
        "message" to t.message,
        "stackTrace" to t.stackTrace.map { it.toString() },
        "cause" to t.cause?.toString()
    )

    companion object {
        // Serializes initSdkSafely so concurrent initializations, including those from
        // restoreSettings, never run the three SDK init calls interleaved.
        private val lock = Any()

        // The send methods share a round trip: serialize the typed Event to JSON with Kotlin
        // reflection and RFC 3339 dates, then parse it back as Map<String, Any>. This leaves the
        // channel only maps, lists, strings, numbers and booleans. Dates therefore reach Dart as
        // RFC 3339 strings, and numbers come back as Double.
        private fun sendExperienceExecute(
            channel: MethodChannel,
            event: Event<ExperienceExecute>
        ) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<ExperienceExecute>>(
                Types.newParameterizedType(
                    Event::class.java,
                    ExperienceExecute::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            // The method name is what tells the Dart side which event type the map holds.
            channel.invokeMethod("PIANO_EXPERIENCE_EXECUTE", map)
        }

        // Same round trip as sendExperienceExecute; the senders below differ only in event type
        // and channel method name.
        private fun sendUserSegment(channel: MethodChannel, event: Event<UserSegment>) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<UserSegment>>(
                Types.newParameterizedType(
                    Event::class.java,
                    UserSegment::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            channel.invokeMethod("PIANO_USER_SEGMENT", map)
        }

        private fun sendShowLogin(channel: MethodChannel, event: Event<ShowLogin>) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<ShowLogin>>(
                Types.newParameterizedType(
                    Event::class.java,
                    ShowLogin::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            channel.invokeMethod("PIANO_SHOW_LOGIN", map)
        }

        private fun sendMeter(channel: MethodChannel, event: Event<Meter>) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<Meter>>(
                Types.newParameterizedType(
                    Event::class.java,
                    Meter::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            channel.invokeMethod("PIANO_METER", map)
        }

        private fun sendShowTemplate(channel: MethodChannel, event: Event<ShowTemplate>) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<ShowTemplate>>(
                Types.newParameterizedType(
                    Event::class.java,
                    ShowTemplate::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            channel.invokeMethod("PIANO_SHOW_TEMPLATE", map)
        }

        private fun sendNonSite(channel: MethodChannel, event: Event<NonSite>) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<NonSite>>(
                Types.newParameterizedType(
                    Event::class.java,
                    NonSite::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            channel.invokeMethod("PIANO_NON_SITE", map)
        }

        private fun sendSetResponseVariable(channel: MethodChannel, event: Event<SetResponseVariable>) {
            val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()
            val adapter = moshi.adapter<Event<SetResponseVariable>>(
                Types.newParameterizedType(
                    Event::class.java,
                    SetResponseVariable::class.java,
                )
            )

            val jsonString = adapter.toJson(event)
            val msonType = Types.newParameterizedType(
                Map::class.java,
                String::class.java,
                Any::class.java,
            )
            val map = moshi.adapter<Map<String, Any>>(msonType).fromJson(jsonString)

            channel.invokeMethod("PIANO_SET_RESPONSE_VARIABLE", map)
        }

        // Sends nothing right away: it asks Cxense for recommendations using the event's widget
        // and experience IDs. RecommendationsCallback forwards the event with the loaded items, or
        // an error, once the load finishes.
        private fun sendShowRecommendations(
            bridge: PianoBridge,
            channel: MethodChannel,
            event: Event<ShowRecommendations>
        ) {
            CxenseSdk.getInstance().loadWidgetRecommendations(
                widgetId = event.eventData.widgetId,
                experienceId = event.eventExecutionContext.experienceId,
                callback = RecommendationsCallback(bridge, channel, event)
            )
        }

        // Uses the same map shape as toErrorMap, so Dart handles Composer errors, init failures
        // and recommendation load errors alike.
        private fun sendEventException(
            bridge: PianoBridge,
            channel: MethodChannel,
            exception: ComposerException
        ) {
            channel.invokeMethod(
                "PIANO_EVENT_EXCEPTION",
                bridge.toErrorMap(exception)
            )
        }

        /** Returns true when the SDK is usable; falls back to the saved settings on failure. */
        private fun initSdk(context: Context, pianoAid: String, pianoProd: Boolean): Boolean {
            // Saving only after success means a failed or empty-AID call never overwrites the last
            // settings that worked.
            if (initSdkSafely(context, pianoAid, pianoProd)) {
                savePreferences(context, pianoAid, pianoProd)
                return true
            }

            // Replays the saved AID and environment, which does nothing if none were saved. The
            // result then depends only on whether Composer.getInstance() returns without throwing,
            // e.g. after an earlier successful init.
            restoreSettings(context)
            return runCatching { Composer.getInstance() }.isSuccess
        }

        private fun initSdkSafely(context: Context, pianoAid: String, pianoProd: Boolean): Boolean {
            // Trimming here and in savePreferences keeps the stored AID equal to the one used: "
            // abc " both initializes and is saved as "abc".
            val aid = pianoAid.trim()
            if (aid.isEmpty()) {
                Log.w("PianoServiceNative", "Skipped Piano SDK initialization: empty AID")
                return false
            }

            // The application context is passed to the SDKs so they keep no reference to a
            // shorter-lived caller context.
            val safeContext = context.applicationContext
            // Composer and ID endpoints follow the same flag, so the two SDKs always target the
            // same environment.
            val composerEndpoint = if (pianoProd) {
                Composer.Endpoint.PRODUCTION
            } else {
                Composer.Endpoint.SANDBOX
            }
            val pianoIdEndpoint = if (pianoProd) {
                "https://buy.piano.io"
            } else {
                "https://sandbox.piano.io"
            }

            // Any exception from the three init calls is logged and turned into false; a failure
            // partway leaves the SDKs initialized before it in place while the call still reports
            // false.
            return synchronized(lock) {
                runCatching {
                    Composer.init(safeContext, aid, composerEndpoint)
                    PianoId.init(safeContext, pianoIdEndpoint, aid, null)
                    // Starts the Cxense SDK through androidx.startup; sendShowRecommendations
                    // later calls CxenseSdk.getInstance().
                    AppInitializer.getInstance(safeContext).initializeComponent(CxSdkInitializer::class.java)
                }.onFailure { throwable ->
                    Log.e("PianoServiceNative", "Error initializing Piano SDK", throwable)
                }.isSuccess
            }
        }

        private fun savePreferences(context: Context, pianoAid: String, pianoProd: Boolean) {
            val preferences = context.getSharedPreferences(
                "piano_sdk_preferences",
                Context.MODE_PRIVATE,
            )
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so this call does not wait on I/O.
            preferences.edit()
                .putString("pianoAid", pianoAid.trim())
                .putBoolean("pianoEnvironmentProd", pianoProd)
                .apply()
        }

        // Public on the companion, so it can be called as PianoBridge.restoreSettings without an
        // instance. An absent or blank AID means nothing usable was saved, and it returns without
        // initializing.
        fun restoreSettings(context: Context) {
            val preferences = context.getSharedPreferences(
                "piano_sdk_preferences",
                Context.MODE_PRIVATE,
            )
            val pianoAid = preferences.getString("pianoAid", null).orEmpty().trim()
            if (pianoAid.isEmpty()) return
            // The true default applies only if an AID exists without the flag, since
            // savePreferences always writes both together.
            val pianoProd = preferences.getBoolean("pianoEnvironmentProd", true)
            initSdkSafely(context, pianoAid, pianoProd)
        }

    }
}
