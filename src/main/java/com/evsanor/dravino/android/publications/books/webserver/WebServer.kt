/*
 * Serves the files inside one zip archive over a local HTTP server so they can be loaded by URL,
 * with bundled assets as a fallback and optional decryption. start() builds a NanoHTTPD on a
 * random port. Each request must begin with the random endpoint segment. The rest of the path is
 * looked up in the archive, then under META-INF for manifest.json, then in the assets. Archive
 * entries are read fully and decrypted when the encryption manifest marks them and a license
 * exists. Every response carries a permissive CORS header. stop() needs start() first and closes
 * the archive for good.
 */
package com.evsanor.dravino.android.publications.books.webserver

import android.content.res.AssetManager

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.publications.books.drm.Encryption
import com.evsanor.dravino.android.publications.books.drm.EncryptionManifest
import com.evsanor.dravino.android.publications.books.drm.KeyStorage

import timber.log.Timber

import fi.iki.elonen.NanoHTTPD
import fi.iki.elonen.NanoHTTPD.IHTTPSession
import fi.iki.elonen.NanoHTTPD.Response

import java.io.ByteArrayInputStream
import java.io.File
import java.util.UUID
import java.util.zip.ZipFile

import kotlin.random.Random

class WebServer(
    private val assetManager: AssetManager?,
    private val license: License?,
    private val file: File,
    private val encManifest: EncryptionManifest?,
    val generalInfo: GeneralInfo
) {
    /**
     * Opened when the server is constructed and closed only by stop(), so one instance serves one
     * start/stop cycle.
     */
    private val zip = ZipFile(file)
    private lateinit var server: NanoHTTPD
    /**
     * Null when there is no license; encrypted entries are then sent as their raw stored bytes.
     */
    val drm = license?.let { Encryption(it, generalInfo, KeyStorage()) }

    /**
     * Random first path segment; any request path not starting with it gets a 404 before the
     * archive is touched.
     */
    val endpoint = UUID.randomUUID().toString()
    /**
     * Picks a value from 49152 to 65533, since the upper bound is exclusive.
     */
    val port = Random.nextInt(49152, 65534)

    /**
     * Probes by opening the asset and closing it at once. A null uri, a null manager or any open
     * failure is logged and counts as absent.
     */
    private fun canReadFromAssets(uri: String?, assets: AssetManager?): Boolean {
        uri ?: return false
        val stream = try {
            assets?.open(uri)
        } catch (e: Exception) {
            Timber.e(e)
            return false
        }
        stream ?: return false
        stream.close()
        return true
    }

    fun getURLAppendPath(path: String): String = "http://localhost:$port/$endpoint/$path"

    fun start() {
        server = object : NanoHTTPD(port) {
            override fun serve(session: IHTTPSession): Response {
                // Drops the leading "/" so the path can be compared with the bare endpoint.
                val path = session.uri.substring(1)
                if (!path.startsWith(endpoint)) return newFixedLengthResponse(
                    Response.Status.NOT_FOUND,
                    "text/html",
                    "Not Found"
                )
                    .apply {
                        addHeader("Access-Control-Allow-Origin", "*")
                    }

                // For example, "<endpoint>/manifest.json" becomes "manifest.json", which is also
                // tried as "META-INF/manifest.json".
                val uri = path.removePrefix("$endpoint/")
                val manifestUri = if (uri.startsWith("manifest.json")) "META-INF/$uri" else null
                val stream = try {
                    // Look in the archive first, then fall back to the bundled assets
                    val entry = zip.getEntry(uri)
                        ?: manifestUri?.let { zip.getEntry(it) }
                        ?: if (canReadFromAssets(
                                uri,
                                assetManager
                            )
                        ) return newChunkedResponse(
                            Response.Status.OK,
                            getMimeTypeForFile(uri),
                            assetManager?.open(uri)
                        )
                            .apply {
                                addHeader("Access-Control-Allow-Origin", "*")
                            }
                        else throw IllegalArgumentException("Entry not found $uri")
                    // Asset hits have already returned above. Only archive entries reach here, and
                    // their stream is closed by the use block below.
                    zip.getInputStream(entry)
                } catch (e: Exception) {
                    Timber.tag(TAG).e(e)
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", "Not Found")
                        .apply {
                            addHeader("Access-Control-Allow-Origin", "*")
                        }
                }

                try {
                    stream.use { inputStream ->
                        val encrypted = encManifest?.isEncrypted(uri) == true
                        val compressed = encManifest?.isCompressed(uri) == true
                        val bytes =
                            if (encrypted && drm != null) drm.decryptResource(
                                inputStream,
                                compressed
                            )
                            else inputStream.readBytes()

                        // The whole body is in memory, so its exact length is known and a
                        // fixed-length response is used.
                        return newFixedLengthResponse(
                            Response.Status.OK,
                            getMimeTypeForFile(uri),
                            ByteArrayInputStream(bytes),
                            bytes.size.toLong()
                        ).apply {
                            addHeader("Access-Control-Allow-Origin", "*")
                        }
                    }
                } catch (e: Exception) {
                    // Read or decryption failures are also answered as 404 rather than a server
                    // error.
                    Timber.tag(TAG).e(e)
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/html", "Not Found")
                        .apply {
                            addHeader("Access-Control-Allow-Origin", "*")
                        }
                }
            }
        }.apply { start() }
    }

    /**
     * Throws if start() was never called, because server is lateinit.
     */
    fun stop() {
        server.stop()
        zip.close()
    }

    companion object {
        private const val TAG = "Books"
    }
}
