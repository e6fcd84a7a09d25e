/*
 * Runs a local HTTP server that records each request path, builds a profile from JSON whose only
 * event template points at that server, and checks what the tracker requests. The server is
 * started before each test and stopped after it, so the template's port is known when the profile
 * is parsed.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles

import com.evsanor.dravino.android.core.layout.Issue
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress
import java.util.Collections

/**
 * A publisher's custom analytics profile (type 2, OJD) reports an opened issue by requesting its
 * event template with the issue's cid, date and the tracker id filled in.
 */
@RunWith(RobolectricTestRunner::class)
class AnalyticProfileTrackerTest {

    private lateinit var server: HttpServer
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     */
    private val hits = Collections.synchronizedList(mutableListOf<String>())

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, which the profile reads back through
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/hit") { exchange ->
            hits.add(exchange.requestURI.toString())
            // A length of -1 means the response has no body.
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun profile(): AnalyticProfile = AnalyticProfile.JsonParser.parse(
        JsonParser.parseString(
            """{"Id":"p1","Type":2,"TrackerId":"T1","Version":3,
               "Events":{"issue.open":"http://127.0.0.1:${server.address.port}/hit?cid={cid}&d={date}&t={trackerId}"}}"""
        )
    )

    @Test
    fun profileJsonIsRead() {
        val profile = profile()
        assertEquals("p1", profile.id)
        assertEquals(2, profile.type)
        assertEquals("T1", profile.trackerID)
        assertEquals(3L, profile.version)
        assertNull(profile.getEvent("issue.download"))
    }

    @Test
    fun openingAnIssueRequestsTheFilledTemplate() {
        // The expected hit fills the template with cid 0001 and date 20261215, as the test expects
        // them from the issue's id, and with T1 from the profile.
        AnalyticProfileTracker(profile()).issueOpen(Issue("0001202612150000000000001", "Daily"))

        assertEquals(listOf("/hit?cid=0001&d=20261215&t=T1"), hits)
    }

    @Test
    fun eventsWithoutATemplateSendNothing() {
        AnalyticProfileTracker(profile()).download(Issue("0001202612150000000000001", "Daily"))

        assertEquals(emptyList<String>(), hits)
    }
}
