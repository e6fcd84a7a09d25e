/*
 * Wraps one Article as a flow block of type 2 and holds layout state that is set on it later: view
 * type, side, width, span, and an optional config, section, social info and token. Each secondary
 * constructor fills a different subset of these, and any field not passed keeps its default.
 */
package com.evsanor.dravino.android.reading.nativeflow.blocks

import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.SocialInfo

class ArticleCardView(val article: Article) : FlowBlock {

    /**
     * The id is the hash of the article's long id, so two cards for the same long id share an id.
     */
    override val itemId: Long
        get() = article.longArticleId.hashCode().toLong()

    val pageNumber: Int
        get() = article.page.number

    /**
     * A missing token reads as an empty string, so this getter never returns null.
     */
    override val token: String
        get() = tokenField ?: ""

    override val type: Int
        get() = 2

    constructor(article: Article, config: Config) : this(article) {
        this.config = config
    }

    constructor(article: Article, socialInfo: SocialInfo?, section: HomeFeedSection?, token: String?) : this(article) {
        this.section = section
        this.tokenField = token
        this.socialInfo = socialInfo
    }

    data class Config(
        val hideIssueTitle: Boolean = false,
        val showIssueAuthorOrPublicationNameInsteadDate: Boolean = false,
        val hideIssueDownloadedIcon: Boolean = false,
        val alwaysShowDescription: Boolean = false,
        val hideCommentsCaption: Boolean = false,
        val hideSimilarStoriesCaption: Boolean = false,
        val showBookmarks: Boolean = true
    )

    var preferredViewType: Int = 0
    var isLeft: Boolean = false
    var isHasSocialInfo: Boolean = false
    var width: Int = 0
    var spanSize: Int = 1
    var config: Config? = null
    var section: HomeFeedSection? = null
    private var tokenField: String? = null
    var socialInfo: SocialInfo? = null
    var oppositeTitle: String? = null
}
