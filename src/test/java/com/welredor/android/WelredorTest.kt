/*
 * Runs Welredor against a local NanoHTTPD server on a free port that plays the audience-matching
 * backend. setUp starts the server before building Welredor, because the base URL needs the port
 * the server was given; tearDown closes the client before stopping the server. The server records
 * each request's path, x-api-key header and body in requests, and answers by echoing each identity
 * tag back with one audience. This lets the test check both what was sent and how the reply was
 * mapped.
 */
package com.welredor.android

import android.app.Application
import fi.iki.elonen.NanoHTTPD
import java.util.UUID
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WelredorTest {

    /**
     * Fixed clock handed to Welredor as currentTimeFunc, so any time it reads is 1000 ms unless a
     * test changes it.
     */
    private var now = 1_000L
    private val requests = mutableListOf<Triple<String, String?, String>>()

    /** The audience-matching backend: answers every identity with one audience named after its tag. */
    private val server = object : NanoHTTPD("127.0.0.1", 0) {
        override fun serve(session: IHTTPSession): Response {
            val files = HashMap<String, String>()
            // For a POST, NanoHTTPD's parseBody puts the raw request body in the map under the
            // postData key.
            session.parseBody(files)
            val body = files["postData"].orEmpty()
            requests += Triple(session.uri, session.headers["x-api-key"], body)
            val identities = JSONObject(body).getJSONArray("identities")
            val items = JSONObject()
            for (i in 0 until identities.length()) {
                val tag = identities.getJSONObject(i).getString("tag")
                // For example, an identity tagged email_sha256 yields items {"email_sha256":
                // ["email_sha256-audience"]}, the map the test expects back.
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
    fun audienceMatchingPostsTheIdentitiesUnderTheUserId() {
        // blockingGet waits for the result, which depends on the server's answer, so the request
        // has been recorded before requests is read.
        val audiences = welredor.audienceMatching(mapOf("email_sha256" to "abc")).blockingGet()

        assertEquals(mapOf("email_sha256" to listOf("email_sha256-audience")), audiences)
        // single() also fails unless exactly one HTTP request was made for this one
        // audienceMatching call.
        val (path, key, body) = requests.single()
        assertEquals("/audience-matching/v1/id/${welredor.currentUserId}/audiences", path)
        assertEquals(apiKey.toString(), key)
        // The server reads each identity's tag, and the hashed value travels beside it as that
        // identity's id.
        assertEquals("abc", JSONObject(body).getJSONArray("identities").getJSONObject(0).getString("id"))
    }

}
