// Stand-in for io.flowpub.androidsdk.publication (the flowpub e-book SDK is served by no registry): a Readium
// web-publication manifest read over HTTP from the reader's local web server, with the members the book reader calls.
package io.flowpub.androidsdk.publication

import android.app.Activity
import org.json.JSONArray
import org.json.JSONObject
import java.net.URL

enum class PublicationTypes { Readium }

data class Location(
    val partialCfi: String? = null,
    val position: Int? = null,
    val relativePosition: Int? = null
)

data class Locator(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val locations: Location? = null,
    val resourceSize: Int? = null,
    val publicationSize: Int? = null
)

data class Link(
    val href: String,
    val type: String? = null,
    val title: String? = null,
    val children: List<Link> = emptyList()
)

/** One reading-order resource with the length of its text, which positions count in. */
data class ProcessedResource(val link: Link, val textLength: Int)

class Publication(
    val manifestUrl: String,
    val title: String?,
    val readingOrder: List<Link>,
    val toc: List<Link>,
    val processedResources: List<ProcessedResource>?
) {
    private val total: Int get() = processedResources.orEmpty().sumOf { it.textLength }

    /** Absolute position at which the resource of [href] starts, or null when the href is not in the reading order. */
    fun startOf(href: String): Int? {
        var start = 0
        processedResources.orEmpty().forEach {
            if (it.link.href == href.substringBefore('#')) return start
            start += it.textLength
        }
        return null
    }

    /** Locators of the table of contents entries, each at the start of its resource. */
    val tocPositionList: List<Locator>
        get() = flatten(toc).mapNotNull { link -> resolveLink(link) }

    fun resolveLink(link: Link): Locator? {
        val start = startOf(link.href) ?: return null
        return locatorAt(link.href.substringBefore('#'), start, 0)
    }

    fun resolveAbsolutePosition(position: Int): Locator? {
        var start = 0
        processedResources.orEmpty().forEach {
            if (position < start + it.textLength) return locatorAt(it.link.href, position, position - start)
            start += it.textLength
        }
        return null
    }

    fun resolveRelativePosition(relativePosition: Int, link: Link): Locator? {
        val start = startOf(link.href) ?: return null
        return locatorAt(link.href.substringBefore('#'), start + relativePosition, relativePosition)
    }

    fun resourceUrl(href: String): String = URL(URL(manifestUrl), href).toString()

    private fun locatorAt(href: String, position: Int, relative: Int): Locator {
        val size = processedResources.orEmpty().firstOrNull { it.link.href == href }?.textLength
        val title = flatten(toc).lastOrNull { it.href.substringBefore('#') == href }?.title
        return Locator(href, "text/html", title, Location(null, position, relative), size, total)
    }

    private fun flatten(links: List<Link>): List<Link> = links.flatMap { listOf(it) + flatten(it.children) }

    object Factory {
        /**
         * Reads the manifest and every reading-order resource on a worker thread, then answers on the main thread
         * with the publication or the error.
         */
        fun makePublication(
            host: Activity,
            type: PublicationTypes,
            manifestUrlString: String,
            callback: (Publication?, Exception?) -> Unit
        ) {
            Thread {
                val result = try {
                    read(manifestUrlString) to null
                } catch (e: Exception) {
                    null to e
                }
                host.runOnUiThread { callback(result.first, result.second) }
            }.start()
        }

        private fun read(manifestUrl: String): Publication {
            val json = JSONObject(URL(manifestUrl).readText())
            val readingOrder = links(json.optJSONArray("readingOrder") ?: json.optJSONArray("spine"))
            val resources = readingOrder.map { link ->
                val text = URL(URL(manifestUrl), link.href).readText()
                ProcessedResource(link, text.replace(Regex("<[^>]*>"), "").length)
            }
            return Publication(
                manifestUrl,
                json.optJSONObject("metadata")?.optString("title"),
                readingOrder,
                links(json.optJSONArray("toc")),
                resources
            )
        }

        private fun links(array: JSONArray?): List<Link> = (0 until (array?.length() ?: 0)).map { i ->
            val item = array!!.getJSONObject(i)
            Link(
                item.getString("href"),
                item.optString("type").ifEmpty { null },
                item.optString("title").ifEmpty { null },
                links(item.optJSONArray("children"))
            )
        }
    }
}
