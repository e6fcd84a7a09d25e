/*
 * Runs a DownloadTask against an in-process HTTP server on a loopback port, where one path answers
 * 200 with a fixed body and another answers 404 with no body. The task gets the 404 url before the
 * working one. The test checks that the task completes successfully, that the last progress call
 * carries the full byte count, and that the file holds exactly the served bytes.
 */
package com.evsanor.dravino.android.core.downloading

import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.InetSocketAddress

/**
 * A page chunk, thumbnail or masthead of an issue is fetched by a DownloadTask: the first url that
 * answers is written to the file while progress is reported, then completion says whether it worked.
 */
@RunWith(RobolectricTestRunner::class)
class DownloadTaskTest {

    private lateinit var server: HttpServer
    /**
     * Each byte is its index mod 251, so misplaced bytes show up in the array comparison.
     */
    private val body = ByteArray(50_000) { (it % 251).toByte() }

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port, and url() reads that port back from
        // server.address.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/chunk") { exchange ->
            exchange.sendResponseHeaders(200, body.size.toLong())
            // The length sent in the headers becomes the Content-Length, which the progress
            // listener's expected value is checked against.
            exchange.responseBody.use { it.write(body) }
        }
        server.createContext("/missing") { exchange ->
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    private fun url(path: String) = "http://127.0.0.1:${server.address.port}$path"

    @Test
    fun downloadsTheFirstUrlThatAnswersAndReportsProgress() {
        val file = File.createTempFile("chunk", ".pdf")
        var lastReceived = 0L
        var completed: Boolean? = null

        DownloadTask(2, listOf(url("/missing"), url("/chunk")), file, null)
            .setOnProgressUpdateListener { received, expected ->
                lastReceived = received
                assertEquals(body.size.toLong(), expected)
            }
            .setOnDownloadCompleteListener { success, _ -> completed = success }
            .run()

        // completed stays null if the completion listener never fires, so comparing it against
        // true also catches a missing callback.
        assertEquals(true, completed)
        assertEquals(body.size.toLong(), lastReceived)
        assertArrayEquals(body, file.readBytes())
    }


}
