/*
 * Builds a flat, read-mostly article record for radio playback from one of three sources: SAX
 * attributes, an XmlNode, or a layout Article. The two XML constructors read the same attribute
 * names, take the date from the caller and leave article null. The Article constructor copies
 * values from that object and keeps a reference to it. Masthead URLs are resolved through
 * provideMasthead for XML input and from the issue for Article input, and getMasthead later picks
 * one of them.
 */
package com.evsanor.dravino.android.radio.model

import timber.log.Timber
import android.graphics.Bitmap
import android.graphics.Rect

import com.evsanor.dravino.android.core.AudioUrl
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.LayoutRect
import com.evsanor.dravino.android.utils.xml.XmlNode


import java.util.Date

import org.xml.sax.Attributes

class RadioArticle {
    val id: String
    val longId: String
    val key: String
    val title: String
    val layout: LayoutRect
    val audioUrl: String
    val imageUrl: String
    /**
     * Null when either picture dimension is missing or when an Article has no area rect.
     */
    val pictureBounds: Rect?

    private val voteUser: Int
    /**
     * Vote counts are stored but not readable outside this class.
     */
    private val voteLikeCount: Int
    private val voteHateCount: Int

    val page: Int
    val regionId: String

    val issueTitle: String
    val issueCid: String

    /**
     * Only the Article constructor can leave this null.
     */
    val articleDate: Date?

    var articleBitmap: Bitmap? = null
    /**
     * Non-null only for instances built from an Article; both XML constructors set it to null.
     */
    val article: com.evsanor.dravino.android.core.layout.Article?

    var displaySection: String? = null
    /**
     * Stays null unless a constructor finds a masthead.
     */
    var whiteMasthead: String? = null
    var coloredMasthead: String? = null


    /**
     * Blocks the constructing thread until both URL lookups finish. With no newspaper or no
     * masthead, both fields stay null.
     */
    private fun provideMasthead(newspaper: Newspaper?) {
        if (newspaper?.mastHead != null) {
            whiteMasthead = MastheadInfo.MastheadUrlBuilder.getUrl(
                newspaper.mastHead.whiteImageId,
                GlobalConfiguration.getDimensionSize(24)
            ).blockingGet()
            coloredMasthead = MastheadInfo.MastheadUrlBuilder.getUrl(
                newspaper.mastHead.colorImageId,
                GlobalConfiguration.getDimensionSize(24)
            ).blockingGet()
        }
    }

    /**
     * Returns the white masthead for forced dark mode and the colored one otherwise; either can be
     * null.
     */
    fun getMasthead(isForceDark: Boolean): String? = if (isForceDark) whiteMasthead else coloredMasthead

    constructor(attributes: Attributes, newspaper: Newspaper?, issueDate: Date) {
        id = attributes.getValue("article-id")
        longId = attributes.getValue("article-id-long")
        key = attributes.getValue("article-key")
        title = attributes.getValue("title")

        layout = LayoutRect(
            attributes.getValue("article-x"),
            attributes.getValue("article-y"),
            attributes.getValue("article-width"),
            attributes.getValue("article-height")
        )

        audioUrl = attributes.getValue("article-audio-url")
        // A missing picture URL becomes an empty string, not null.
        imageUrl = attributes.getValue("picture-url") ?: ""
        // Bounds are set only when both dimensions are present, with the origin fixed at 0,0. A
        // non-numeric value makes parseInt throw.
        pictureBounds =
            if (attributes.getValue("picture-width") != null && attributes.getValue("picture-height") != null)
                Rect(0, 0, Integer.parseInt(attributes.getValue("picture-width")), Integer.parseInt(attributes.getValue("picture-height"))) else null

        // These attributes are required: an absent one gives parseInt a null, which throws
        // NumberFormatException and aborts construction.
        voteUser = Integer.parseInt(attributes.getValue("user-vote"))
        voteLikeCount = Integer.parseInt(attributes.getValue("like-it-votes"))
        voteHateCount = Integer.parseInt(attributes.getValue("hate-it-votes"))

        page = java.lang.Integer.parseInt(attributes.getValue("page-number"))
        // Reads the same attribute as longId, so regionId always equals longId here.
        regionId = attributes.getValue("article-id-long")

        issueTitle = newspaper?.title ?: ""
        issueCid = newspaper?.cid ?: ""

        provideMasthead(newspaper)

        articleDate = issueDate
        article = null
    }

    /**
     * Reads the same attributes as the SAX constructor, with the same null handling and parse
     * failures.
     */
    constructor(xmlNode: XmlNode, newspaper: Newspaper?, issueDate: Date) {
        id = xmlNode.getAttribute("article-id")
        longId = xmlNode.getAttribute("article-id-long")
        key = xmlNode.getAttribute("article-key")
        title = xmlNode.getAttribute("title")

        layout = LayoutRect(
            xmlNode.getAttribute("article-x"),
            xmlNode.getAttribute("article-y"),
            xmlNode.getAttribute("article-width"),
            xmlNode.getAttribute("article-height")
        )

        audioUrl = xmlNode.getAttribute("article-audio-url")
        imageUrl = xmlNode.getAttribute("picture-url") ?: ""
        pictureBounds =
            if (xmlNode.getAttribute("picture-width") != null && xmlNode.getAttribute("picture-height") != null)
                Rect(0, 0, Integer.parseInt(xmlNode.getAttribute("picture-width")), Integer.parseInt(xmlNode.getAttribute("picture-height"))) else null

        voteUser = Integer.parseInt(xmlNode.getAttribute("user-vote"))
        voteLikeCount = Integer.parseInt(xmlNode.getAttribute("like-it-votes"))
        voteHateCount = Integer.parseInt(xmlNode.getAttribute("hate-it-votes"))

        page = java.lang.Integer.parseInt(xmlNode.getAttribute("page-number"))
        regionId = xmlNode.getAttribute("article-id-long")

        issueTitle = newspaper?.title ?: ""
        issueCid = newspaper?.cid ?: ""

        provideMasthead(newspaper)

        articleDate = issueDate
        article = null
    }

    constructor(baseAudioUrl: String?, article: com.evsanor.dravino.android.core.layout.Article) {
        // Uses the UID when present and otherwise falls back to the long id; key and longId always
        // take the long id.
        id = if (article.getArticleUID() != null) article.getArticleUID() else article.longArticleId
        key = article.longArticleId
        longId = article.longArticleId

        title = article.getTitle()?.text ?: ""

        val rect = article.getAreaRect(true)
        // If the area rect is null, the layout is a zero-size rect at the origin. For a rect with
        // left 10, top 20, right 110 and bottom 70, this gives LayoutRect(10, 20, 100, 50) and
        // pictureBounds (0, 0, 100, 50).
        layout = rect?.let { LayoutRect(rect.left, rect.top, rect.width(), rect.height()) } ?: LayoutRect(0, 0, 0, 0)

        pictureBounds = rect?.let { Rect(0, 0, rect.width(), rect.height()) }

        // A null base URL and any exception from AudioUrl.create both yield an empty string; the
        // exception is logged.
        audioUrl = try {
            baseAudioUrl?.let { AudioUrl.create(baseAudioUrl, id, article.languageIso, article.originalLanguageIso) } ?: ""
        } catch (e: Exception) {
            Timber.e(e)
            ""
        }

        // Prefers the top image, then the best-quality image found by search, and falls back to an
        // empty string.
        imageUrl = (article.topImage ?: article.searchBestQualityImage())?.srcUrl ?: ""

        voteUser = article.getVoteUser()
        voteLikeCount = article.getVoteLikeCount()
        voteHateCount = article.getVoteHateCount()

        // Articles without a page get page 0.
        page = article.getPage()?.number ?: 0
        regionId = article.getRegionId()

        this.article = article
        issueTitle = article.getIssue()?.title ?: ""
        issueCid = article.getIssue()?.cid ?: ""

        this.displaySection = article.displaySectionTitle

        // Without an issue, both mastheads stay null, so getMasthead returns null.
        whiteMasthead = article.issue?.getWhiteMasthead(GlobalConfiguration.getDimensionSize(24))
        coloredMasthead = article.issue?.getColorMasthead(GlobalConfiguration.getDimensionSize(24))

        // The issue date wins whenever an issue is present, even if it has no date
        articleDate = if (article.getIssue() != null) article.getIssue()?.date else article.getSource()?.created
    }

}
