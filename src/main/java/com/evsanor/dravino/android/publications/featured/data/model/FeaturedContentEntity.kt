/*
 * Models featured content as a closed set of three shapes: a publication with its latest issue, a
 * document with a thumbnail and per-format page layouts, or an empty marker. Being sealed, it lets
 * a when expression cover all cases without an else branch.
 */
package com.evsanor.dravino.android.publications.featured.data.model

import java.util.Date

sealed interface FeaturedContentEntity {
    data class Publication(
        val id: Int?,
        val cid: String?,
        val type: String?,
        val displayName: String?,
        val displayNameLang: String?,
        val slug: String?,
        val language: String?,
        val isSupplement: Boolean?,
        val isFree: Boolean?,
        val isSmart: Boolean?,
        val rank: Int?,
        val latestIssue: LatestIssue?,
        val categories: List<Int>?,
        val countries: List<String>?
    ) : FeaturedContentEntity {
        data class LatestIssue(
            val issueDate: Date?,
            val firstPage: Page?
        ) {
            data class Page(
                val width: Int?,
                val height: Int?
            )
        }
    }

    /**
     * The id is typed Any, so it must be cast before use as anything more specific; title is the
     * only other non-null field.
     */
    data class Document(
        val id: Any,
        val title: String,
        val language: String?,
        val readingDirection: String?,
        val ownerId: Int?,
        val thumbnail: Thumbnail?,
        val formats: List<Format>?
    ) : FeaturedContentEntity {
        data class Thumbnail(
            val width: Int?,
            val height: Int?,
            val imageId: String?
        )

        data class Format(
            val contentType: String?,
            val contentId: String?,
            val contentLength: Int?,
            val pages: List<Page>?
        ) {
            /**
             * Unlike most nested classes here, each page always carries its number and size, and
             * each element its url, type and areas.
             */
            data class Page(
                val pageNumber: Int,
                val width: Int,
                val height: Int,
                val imageId: String?,
                val elements: List<Element>?
            )

            data class Element(
                val url: String,
                val type: String,
                val areas: List<Area>
            )

            /**
             * These coordinates are Double, while page and thumbnail sizes are Int.
             */
            data class Area(
                val x: Double,
                val y: Double,
                val width: Double,
                val height: Double
            )
        }
    }

    /**
     * As a data object, Empty prints as its name.
     */
    data object Empty : FeaturedContentEntity
}
