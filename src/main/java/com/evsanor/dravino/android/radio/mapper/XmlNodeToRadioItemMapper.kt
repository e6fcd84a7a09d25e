/*
 * Turns one issue XML node into a RadioItem. It reads the playback limits and vote flag from the
 * issue child, builds a page-image URL template, fills a page map and keeps only sections that
 * hold articles. Every article receives the newspaper looked up by cid and the issue date.
 */
package com.evsanor.dravino.android.radio.mapper

import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPage
import com.evsanor.dravino.android.radio.model.RadioSection
import com.evsanor.dravino.android.utils.xml.XmlNode

import java.util.Date

class XmlNodeToRadioItemMapper(private val newspaperProvider: NewspaperDbAdapter) {

    fun map(item: XmlNode, cid: String, issueDate: Date, service: Service?): RadioItem {
        val newspaper = newspaperProvider.getNewspaper(cid)

        val radioItem = RadioItem.create()
        val child = item.getChild("issue")
        radioItem.setService(service)

        // toInt throws NumberFormatException on non-integer text, so one bad attribute aborts the
        // whole mapping.
        radioItem.mFreePlayDuration = child.getAttribute("free-play-duration").toInt()
        radioItem.mFreeArticles = child.getAttribute("free-articles").toInt()
        radioItem.mVoteDisabled = child.getAttribute("vote-disabled") == "1"
        // Doubling % escapes literal percent signs so the URL works as a format string whose two
        // %s slots take height, then page; for example, "a%b" becomes "a%%b&height=%s&page=%s".
        radioItem.mBasePageImageUrl = item.getChild("page-image-url").getValue().replace("%", "%%") + "&height=%s&page=%s"

        for (node in item.getChild("pages").getChildren()) {
            // The key is the parsed page number, while RadioPage keeps the raw string.
            radioItem.mPages.put(
                node.getAttribute("page-number").toInt(),
                RadioPage(
                    node.getAttribute("page-number"),
                    node.getAttribute("page-name"),
                    node.getAttribute("page-width").toInt(),
                    node.getAttribute("page-height").toInt()))
        }

        for (node in item.getChild("sections").getChildren()) {
            val articles = node.getChild("articles").getChildren().map {
                RadioArticle(it, newspaper, issueDate)
            }
            val section = RadioSection(
                node.getAttribute("name"),
                articles)

            // Empty sections are skipped, so each section added holds at least one article.
            if (articles.isNotEmpty()) {
                radioItem.mSections.add(section)
            }
        }

        return radioItem
    }
}
