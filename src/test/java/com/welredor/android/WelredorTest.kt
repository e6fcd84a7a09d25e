package com.welredor.android

import android.app.Application
import android.net.Uri
import com.welredor.android.debug.DebugAction
import com.welredor.android.debug.EventTracked
import fi.iki.elonen.NanoHTTPD
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelredorTest {

    private var now = 1_000L
    private val requests = mutableListOf<Triple<String, String?, String>>()

    /** The audience-matching backend: answers every identity with one audience named after its tag. */
    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response {
            val files = HashMap<String, String>()
            session.parseBody(files)
            val body = files["postData"].orEmpty()
            requests += Triple(session.uri, session.headers["x-api-key"], body)
            val identities = JSONObject(body).getJSONArray("identities")
            val items = JSONObject()
            for (i in 0 until identities.length()) {
                val tag = identities.getJSONObject(i).getString("tag")
                items.put(tag, org.json.JSONArray().put("$tag-audience"))
            }
            return newFixedLengthResponse(Response.Status.OK, "application/json", JSONObject().put("items", items).toString())
        }
    }

    private lateinit var welredor: Welredor
    private val apiKey = UUID.fromString("00000000-0000-0000-0000-000000000002")

    @Before
    fun setUp() {
        server.start()
        welredor = Welredor(
            RuntimeEnvironment.getApplication(),
            UUID.fromString("00000000-0000-0000-0000-000000000001"),
            apiKey,
            baseUrl = "http://127.0.0.1:${server.listeningPort}/",
            currentTimeFunc = { now }
        )
    }

    @After
    fun tearDown() {
        welredor.close()
        server.stop()
    }

    @Test
    fun pageViewIsStoredAndItsCompletionCarriesEngagedTime() {
        val tracker = welredor.trackPage(title = "Portada", url = Uri.parse("https://example.com/portada"))
        now += 4_000
        tracker.pause()
        now += 10_000
        tracker.updateContentPercentageViewed(0.6f)
        tracker.updateContentPercentageViewed(0.3f)
        tracker.close()
        tracker.track("Ignored")

        val events = welredor.trackedEvents()
        assertEquals(listOf(Welredor.PAGEVIEW, Welredor.PAGEVIEW_COMPLETE), events.map { it.name })
        assertEquals("Portada", events[0].properties["title"])
        assertEquals("https://example.com/portada", events[0].properties["url"])
        assertEquals(events[0].visitId, events[1].visitId)
        assertEquals(4.0, events[1].properties["engaged_time"])
        assertEquals(0.6f, events[1].properties["completion"])
    }

    @Test
    fun trackedEventsReachTheDebugActions() = runBlocking {
        welredor.trackPage(title = "Deportes", url = null)

        val actions: List<DebugAction> = withTimeout(5_000) { welredor.debugActionProvider.debugActions.first() }

        val tracked = actions.single() as EventTracked
        assertEquals(Welredor.PAGEVIEW, tracked.name)
        assertEquals("Deportes", tracked.properties["title"])
    }

    @Test
    fun audienceMatchingPostsTheIdentitiesUnderTheUserId() {
        val audiences = welredor.audienceMatching(mapOf("email_sha256" to "abc")).blockingGet()

        assertEquals(mapOf("email_sha256" to listOf("email_sha256-audience")), audiences)
        val (path, key, body) = requests.single()
        assertEquals("/audience-matching/v1/id/${welredor.currentUserId}/audiences", path)
        assertEquals(apiKey.toString(), key)
        assertEquals("abc", JSONObject(body).getJSONArray("identities").getJSONObject(0).getString("id"))
    }

    @Test
    fun userIdIsKeptAcrossStarts() {
        val again = Welredor(RuntimeEnvironment.getApplication(), welredor.workspaceId, apiKey)
        assertEquals(welredor.currentUserId, again.currentUserId)
        again.close()
    }
}
