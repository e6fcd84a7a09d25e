/*
 * Reads book text out of a zipped publication, where each chapter is a blob entry that may be
 * encrypted and compressed, and serves it both as text ranges for reading and as full-text search
 * results. Both public methods read entries through getTextFromBlob, which decrypts with a new
 * Encryption when the EncryptionManifest lists the entry. Both methods also fill the same cache
 * keyed by href, so text loaded by one is reused by the other. Null inputs give an empty string or
 * an empty result instead of an error.
 */
package com.evsanor.dravino.android.publications.books.drm

import com.evsanor.dravino.android.core.catalog.books.data.model.License
import com.evsanor.dravino.android.core.configuration.GeneralInfo
import com.evsanor.dravino.android.publications.books.model.BookSearchEntity
import com.evsanor.dravino.android.publications.books.model.BookSearchResult
import com.evsanor.dravino.android.publications.books.model.size

import io.flowpub.androidsdk.publication.Locator
import io.flowpub.androidsdk.publication.Publication
import io.reactivex.Single

import java.util.Locale
import java.util.UUID
import java.util.zip.ZipFile

class BookParsingHelper(private val generalInfo: GeneralInfo) {

    /**
     * Decoded text of one resource; position is the page-list position reported in search results,
     * and it is 0 when getText created the entry.
     */
    data class BookTextWithHref(val href: String, val text: String, val position: Int)

    /**
     * Entries are never removed, so every resource read stays in memory for as long as this helper
     * lives.
     */
    private val cache = mutableMapOf<String, BookTextWithHref>()

    /**
     * getText runs only when the Single is subscribed, because fromCallable defers it; a null zip,
     * license or location gives an empty string at once.
     */
    fun getBookText(
        zip: ZipFile?,
        encryptionManifest: EncryptionManifest?,
        license: License?,
        location: List<Locator>?
    ): Single<String> =
        if (zip != null && license != null && location != null) {
            Single.fromCallable { getText(zip, encryptionManifest, license, location) }
        } else {
            Single.just("")
        }

    fun getBookSearchResult(
        zip: ZipFile?,
        encryptionManifest: EncryptionManifest?,
        license: License?,
        query: String?,
        publication: Publication?,
        manifest: Manifest?
    ): BookSearchResult =
        if (zip != null && license != null && query != null && publication != null && manifest != null) {
            // Loads each page-list resource once; an href that is already cached only gets its
            // position refreshed, so text cached earlier by getText with position 0 still reports
            // the page-list position in results.
            for (pageListPositionItem in manifest.pageListPositionList) {
                val cachedItem = cache[pageListPositionItem.href]
                if (cachedItem != null) {
                    cache[pageListPositionItem.href] =
                        cachedItem.copy(position = pageListPositionItem.locations.position)
                    continue
                }
                val blobFileName = getBlobFileNameFromHref(pageListPositionItem.href)
                val text = String(
                    getTextFromBlob(
                        zip,
                        encryptionManifest,
                        license,
                        blobFileName
                    )
                )
                cache[pageListPositionItem.href] =
                    BookTextWithHref(pageListPositionItem.href, text, pageListPositionItem.locations.position)
            }

            val foundedEntities = mutableListOf<BookSearchEntity>()

            // Searches all cached text, which can include resources that getText cached but that
            // are not in the page list.
            cache.values.forEach {
                val href = it.href
                val cachedText = it.text
                val position = it.position

                var startIndex = 0

                // Both sides are lowercased with the default locale, so matching ignores case,
                // while previews are cut from the original text.
                val lowerCaseCachedText = cachedText.lowercase(Locale.getDefault())
                val lowerCaseQuery = query.lowercase(Locale.getDefault())

                while (true) {
                    startIndex = lowerCaseCachedText.indexOf(lowerCaseQuery, startIndex)
                    if (startIndex == -1) break
                    // Each hit gets a random UUID as its id, so ids differ between two searches
                    // for the same query.
                    foundedEntities.add(
                        BookSearchEntity(
                            UUID.randomUUID().toString(),
                            href,
                            position,
                            getQueryPreviewText(
                                cachedText,
                                startIndex,
                                lowerCaseQuery.length
                            ),
                            startIndex,
                        )
                    )
                    // Advancing by one rather than by the query length finds overlapping hits:
                    // searching "aa" in "aaa" reports indices 0 and 1.
                    startIndex++
                }
            }
            BookSearchResult(
                query,
                foundedEntities,
                publication.size()
            )
        } else {
            BookSearchResult()
        }

    /**
     * Maps an href to its blob entry through the file name without its extension: "text/ch1.xhtml"
     * gives "ch1" and then "blobs/ch1.blob.txt".
     */
    private fun getBlobFileNameFromHref(href: String): String {
        val fileName = href.substring(href.lastIndexOf('/') + 1, href.lastIndexOf('.'))
        return getBlobFilePath(fileName)
    }

    private fun getBlobFilePath(fileName: String): String = "blobs/$fileName.blob.txt"

    /**
     * Cuts up to 20 characters on each side of a match. In a 100-character text, a 5-character
     * match at 10 gives the range 0 to 35, and a match at 80 gives 60 to 100, because 105 is past
     * the end.
     */
    private fun getQueryPreviewText(text: String, queryStartIndex: Int, queryLength: Int): String {
        val itemFrom = if (queryStartIndex < 20) {
            0
        } else {
            queryStartIndex - 20
        }
        val itemToWithDeadzone = queryStartIndex + queryLength + 20
        val itemTo = if (itemToWithDeadzone > text.length - 1) {
            text.length
        } else {
            itemToWithDeadzone
        }
        return text.substring(itemFrom, itemTo)
    }

    private fun getText(
        zip: ZipFile,
        encryptionManifest: EncryptionManifest?,
        license: License,
        location: List<Locator>
    ): String {
        // Only a pair of locators, a start and an end, is handled; any other count returns an
        // empty string.
        if (location.size == 2) {

            // Each relative position is an offset into its own locator's resource, and a missing
            // one counts as 0.
            val cachedText = cache[location[0].href]
            // When both locators share an href, the slice ends at the second locator's offset;
            // otherwise it runs to the first resource's resourceSize. With offsets 100 and 250 in
            // one file, characters 100 to 249 are returned.
            if (cachedText != null) {
                return cachedText.text.substring(
                    location[0].locations?.relativePosition ?: 0,
                    if (location[0].href == location[1].href) {
                        location[1].locations?.relativePosition ?: 0
                    } else {
                        location[0].resourceSize ?: 0
                    }
                )
            }

            val blobFileName = getBlobFileNameFromHref(location[0].href)

            return if (location[0].href == location[1].href) {
                val text = String(getTextFromBlob(zip, encryptionManifest, license, blobFileName))
                val res = text.substring(
                    location[0].locations?.relativePosition ?: 0,
                    location[1].locations?.relativePosition ?: 0
                )
                // The whole text is cached with position 0, so the next call or a search can skip
                // the zip and decryption.
                cache[location[0].href] = BookTextWithHref(location[0].href, text, 0)
                res
            } else {
                val text = String(getTextFromBlob(zip, encryptionManifest, license, blobFileName))
                val res = text.substring(
                    location[0].locations?.relativePosition ?: 0,
                    location[0].resourceSize ?: 0
                )
                cache[location[0].href] = BookTextWithHref(location[0].href, text, 0)
                res
            }
        }
        return ""
    }

    private fun getTextFromBlob(
        zip: ZipFile,
        encryptionManifest: EncryptionManifest?,
        license: License,
        blobFileName: String
    ): ByteArray {
        // A missing zip entry yields empty bytes, which callers turn into an empty string.
        val entry = zip.getEntry(blobFileName) ?: return byteArrayOf()
        // Encryption checks the license in its constructor, so once the entry exists an invalid
        // license throws here, even for entries that are not encrypted.
        val encryption = Encryption(license, generalInfo, KeyStorage())
        return zip.getInputStream(entry).use {
            // Only entries listed in the manifest are decrypted; all others are returned as stored
            // bytes.
            if (encryptionManifest != null && encryptionManifest.isEncrypted(blobFileName)) {
                encryption.decryptResource(it, encryptionManifest.isCompressed(blobFileName))
            } else {
                it.readBytes()
            }
        }
    }
}
