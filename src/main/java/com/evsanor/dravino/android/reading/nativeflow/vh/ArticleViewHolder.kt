/*
 * Binds an article card model into a recycled feed row: title, preview text, source or issue
 * status line, comment and similar counters, tags, preview image and an optional social block.
 * bind is the entry point: it stores the service and runs bindArticle, which clears the previous
 * image request and calls bindBase for text, counters, tags and source. It then fills the social
 * body from social info, the priority comment or the section, and finally runs the afterBind
 * callback. Because holders are reused, each step resets the visibility, text and listeners it
 * touches. The socialBody tag and the article's cached topImage carry state from one bind to the
 * next.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import timber.log.Timber
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.text.Spannable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NDWrapper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.graphics.glide.PRLibraryGlideModule
import com.evsanor.dravino.android.core.graphics.glide.transformation.AddVideoLogoTransformation
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Image
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.core.layout.VideoPreviewImage
import com.evsanor.dravino.android.core.utils.ArticleUtils
import com.evsanor.dravino.android.core.utils.joinWithComma
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.model.SocialInfo
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.reading.nativeflow.views.SocialInfoBookmark
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.CommentThreadAdapter
import com.evsanor.dravino.android.utils.ui.No2TapOnClickListener
import com.evsanor.dravino.android.utils.ui.getVisibleTextLength
import com.evsanor.dravino.android.view.AvatarView
import pdfdownload.PdfDocumentController
import java.util.Locale
import kotlin.math.min

open class ArticleViewHolder(itemView: View) : FlowItemViewHolder<ArticleCardView>(itemView) {

    /**
     * Pairs a view's current edges with its previous ones, in the same order as the arguments of
     * View.OnLayoutChangeListener; only right and oldRight can be reassigned after construction.
     */
    data class LayoutState(
            val left: Int = 0,
            val top: Int = 0,
            var right: Int = 0,
            val bottom: Int = 0,

            val oldLeft: Int = 0,
            val oldTop: Int = 0,
            var oldRight: Int = 0,
            val oldBottom: Int = 0
    )

    /**
     * Set by bindBase on every bind; the comment click handlers read the article from here when
     * clicked, so they act on the card bound last.
     */
    var articleCardView: ArticleCardView? = null
    /**
     * Kept from bind so addCommentBlock can build the commenter avatar and check whether smart
     * actions are allowed; it stays null until the first bind.
     */
    var service: Service? = null

    val title: TextView = itemView.findViewById(R.id.title)
    val description: TextView? = itemView.findViewById(R.id.description)
    val downloadedIcon: ImageView? = itemView.findViewById(R.id.downloadedIcon)
    val image: ImageView? = itemView.findViewById(R.id.image)
    /**
     * Falls back to the image view itself when the layout has no separate container, so hiding or
     * showing the container also works for simpler layouts.
     */
    val imageContainer: View? = itemView.findViewById<View>(R.id.image_container) ?: image
    val status: TextView? = itemView.findViewById(R.id.status)
    val tagsPanel: TagsPanel? = itemView.findViewById(R.id.tags_panel)
    val divider: View? = itemView.findViewById(R.id.divider)
    val statusLine2: TextView? = itemView.findViewById(R.id.status_line2)
    private val statusComments: TextView? = itemView.findViewById(R.id.status_comments)
    val statusSimilar: TextView? = itemView.findViewById(R.id.status_similar)
    private val statusCommentsCaption: TextView? = itemView.findViewById(R.id.status_comments_caption)
    private val statusSimilarCaption: TextView? = itemView.findViewById(R.id.status_similar_caption)

    private val statusAvatar: AvatarView? = itemView.findViewById(R.id.status_avatar)
    private val socialBody: ViewGroup? = itemView.findViewById(R.id.social_info_body)
    val contextMenu: ImageView? = itemView.findViewById(R.id.image_contextMenu)
    private val socialInfo: View? = itemView.findViewById(R.id.social_info_info)
    private val socialInfoText: TextView? = itemView.findViewById(R.id.social_info_text)
    /**
     * A single bookmark view per holder, re-added to socialBody whenever a bookmark is shown;
     * earlier removeAllViews calls detach it first, so it is never added twice.
     */
    private val bookmarkedComment: SocialInfoBookmark = SocialInfoBookmark(itemView.context)
    private val socialInfoIcon: ImageView? = itemView.findViewById(R.id.social_info_icon)
    private val statusFrame: View? = itemView.findViewById(R.id.status_frame)
    private val statusLine: View? = itemView.findViewById(R.id.article_status_line)

    /**
     * Read once per holder from the service locator; feature flags and reading settings are taken
     * from it on each bind.
     */
    private val appConfiguration: AppConfiguration = ServiceLocator.getInstance().appConfiguration

    /**
     * No-op by default; only the last callback passed to afterBind is kept, and it runs at the end
     * of every bind.
     */
    private var afterBind: (ArticleViewHolder) -> Unit = { }

    /**
     * Inflated once with socialBody as the parent for layout params but not attached;
     * addCommentBlock attaches and rebinds this same view for each comment.
     */
    private val commentView = CommentThreadAdapter.CommentViewHolder(
            LayoutInflater.from(itemView.context)
                    .inflate(R.layout.article_comments_comment_preview, socialBody, false),
            appConfiguration.features.isReaderExternalLinksEnable)

    /**
     * Returns the holder itself so the callback can be set while chaining on a freshly created
     * holder.
     */
    fun afterBind(any: (ArticleViewHolder) -> Unit): FlowItemViewHolder<*> {
        afterBind = any
        return this
    }

    /**
     * Sizes the preview to the view's measured width, or maxWidth before layout, keeping the image
     * aspect ratio but capping height at two thirds of the width. Example: maxWidth 1000 with
     * width 0 gives 1000; a rect of 800x600 gives 600*1000/800 = 750, capped to 1000*2/3 = 666.
     * The image's existing layoutParams are changed in place and returned; null comes back when
     * there is no image view or it has no params yet.
     */
    open fun calculatePreviewImageLayout(maxWidth: Int, bestImage: Image): ViewGroup.LayoutParams? {
        val image = image ?: return null
        var actualWidth = maxWidth
        if (image.width > 0) {
            actualWidth = image.width
        }

        val height = bestImage.rect.height * actualWidth / bestImage.rect.width
        image.layoutParams?.let {
            it.width = actualWidth
            it.height = min(height, actualWidth * 2 / 3)
            return it
        }

        return null
    }

    override fun bind(service: Service,
                      model: ArticleCardView,
                      listener: FlowListener,
                      pdfController: PdfDocumentController?,
                      articlePreviewLayoutManager: ArticlePreviewLayoutManager,
                      mode: FlowMode) {

        // The service must be stored before bindArticle, because the comment blocks added later
        // read it.
        this.service = service
        bindArticle(model, listener, pdfController, articlePreviewLayoutManager, mode)

        val socialData = model.socialInfo
        val homeFeedSection = model.section
        // Social info takes precedence; otherwise a priority comment is shown; otherwise the
        // section meta bar. bindBase has already hidden socialBody, so when none apply the body
        // stays hidden.
        if (socialData != null && socialBody != null) {
            extendWithSocialInfo(socialData, homeFeedSection, mode, listener)
        } else {
            if (model.article.hasPriorityComment()) {
                addCommentBlock(model.article.priorityComment, listener)
            } else if (homeFeedSection != null) {
                extendWithMetaBar(homeFeedSection)
            }
        }

        // Runs after all views are filled, so the callback sees the final state of this bind.
        afterBind.invoke(this)
    }

    /**
     * A card without its own config falls back to a default Config, so all the flags read below
     * have values.
     */
    open fun bindBase(articleCardView: ArticleCardView, listener: FlowListener, mode: FlowMode) {
        val article = articleCardView.article
        val cardViewConfig = articleCardView.config ?: ArticleCardView.Config()

        this.articleCardView = articleCardView
        // Hidden here so that only the social step at the end of bind decides whether the body
        // shows for this article.
        socialBody?.visibility = View.GONE
        socialInfo?.visibility = if (articleCardView.isHasSocialInfo) View.VISIBLE else View.GONE

        buildTitle(article)
        bindComments(article, listener, cardViewConfig)
        bindSimilar(article, listener, cardViewConfig)

        // With a colour masthead the status line goes right of the source and below the tags
        val isSourceAtStatusLine = (statusFrame != null && isSourceAtStatusLine())
        // A new params object is built on every bind, so rules added for a previous article with a
        // masthead don't carry over to a recycled row.
        if (isSourceAtStatusLine) {
            val issue = article.issue
            val isMastheadMoved = issue?.hasColorMasthead() ?: false
            val params = RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT)
            params.addRule(if (isMastheadMoved) RelativeLayout.RIGHT_OF else RelativeLayout.BELOW, R.id.status)
            // alignWithParent lets the status line align to the parent when the tags panel is
            // gone, instead of losing its vertical anchor.
            if (isMastheadMoved && tagsPanel != null) {
                params.addRule(RelativeLayout.BELOW, R.id.tags_panel)
                params.alignWithParent = true
            }
            statusLine?.layoutParams = params
        }

        bindTags(article, listener)
        bindSource(article, listener, mode, cardViewConfig)

        // Applied last so the font sizes cover text set by the steps above.
        applyFontSizes()
    }

    private fun bindSource(article: Article, listener: FlowListener, mode: FlowMode, config: ArticleCardView.Config) {
        status?.let {
            // bindSourceIssue can hide the status for a previous article, so it is made visible
            // again before the new source is chosen.
            if (it.visibility != View.VISIBLE) {
                it.visibility = View.VISIBLE
            }
        }
        when {
            // A post source wins over an issue; when the article has neither, only the status text
            // is cleared.
            article.source != null -> bindSourcePost(article, listener)
            article.issue != null -> bindSourceIssue(article, mode, config)
            else -> status?.text = null
        }
    }

    private fun bindSourceIssue(article: Article, mode: FlowMode, config: ArticleCardView.Config) {
        statusAvatar?.visibility = View.GONE
        val issue = article.issue
        if (issue != null) {
            // The second line shows the joined byline, then the issue title, then an empty string
            // when the config asks for it; otherwise it shows the issue date.
            statusLine2?.text =
                    if (config.showIssueAuthorOrPublicationNameInsteadDate) {
                        (article.byline?.joinWithComma() ?: article.issue?.title) ?: ""
                    } else {
                        ArticleViewHelper.getIssueDate(itemView.context, issue)
                    }
        }

        status?.apply {
            // Cleared so an icon set for a previous article doesn't remain next to the new text.
            setCompoundDrawables(null, null, null, null)
            // The first matching branch wins: hidden by config, then the issue's source image
            // outside SmartFlow, then the byline, else hidden.
            when {
                config.hideIssueTitle -> {
                    visibility = View.GONE
                    text = null
                }
                mode != FlowMode.SmartFlow && issue != null -> ArticleViewHelper.bindSourceImage(issue, this)
                article.byline != null -> {
                    text = article.byline.joinWithComma()
                    visibility = View.VISIBLE
                }
                else -> {
                    visibility = View.GONE
                    text = null
                }
            }
        }
    }

    /**
     * The post path shows the creator's name, the post date and the creator's avatar, which
     * bindSourceIssue hides.
     */
    private fun bindSourcePost(article: Article, listener: FlowListener) {
        status?.apply {
            text = article.source.creatorName
            setCompoundDrawables(null, null, null, null)
        }
        statusLine2?.let {
            it.text = ArticleViewHelper.getPostDate(itemView.context, article.source.created)
        }

        statusAvatar?.let {
            it.visibility = View.VISIBLE
            it.load(article.source.creatorName, article.source.iconUrl)
        }
    }

    private fun bindSimilar(article: Article, listener: FlowListener, config: ArticleCardView.Config) {
        statusSimilar?.let {
            // The counter shows only when there are similar articles and the reading setting
            // allows it, for example 3 similars with the setting on gives the more_articles text
            // for 3.
            val isSimilarStoriesEnable = article.mSimilarsCount > 0 && appConfiguration.readingSettings.showSimilarArticle
            if (isSimilarStoriesEnable) {
                it.visibility = View.VISIBLE
                it.text = it.resources.getString(R.string.more_articles, article.mSimilarsCount)
                it.setOnClickListener { listener.showSimilar(article) }
            } else {
                it.visibility = View.GONE
            }

            statusSimilarCaption?.let { caption ->
                val visibility = if (isSimilarStoriesEnable && !config.hideSimilarStoriesCaption) View.VISIBLE else View.GONE
                caption.visibility = visibility

                // Forwards the caption tap to the counter's listener, so both open the same
                // similar list.
                caption.setOnClickListener { statusSimilar?.callOnClick() }
            }
        }
        // This part runs even when the layout has no similar counter: in smart edition with
        // bookmarks enabled, the status frame is hidden and the context menu turns into a bookmark
        // icon.
        if (appConfiguration.appMode.isSmartEdition && config.showBookmarks) {
            statusFrame?.visibility = View.GONE

            // An article counts as bookmarked when it has a bookmark id or belongs to any
            // collection; that picks the filled icon and the primary tint.
            val isBookmark = article.bookmarkId != null || article.hasCollections()
            contextMenu?.let { view ->
                view.setImageResource(if (isBookmark) R.drawable.ic_bookmark_filled else R.drawable.ic_bookmark)
                view.setColorFilter(
                    PorterDuffColorFilter(view.context.getColor(if (isBookmark) R.color.colorPrimary else R.color.colorControlNormal), PorterDuff.Mode.SRC_IN))
            }
        }
    }

    private fun bindComments(article: Article, listener: FlowListener, cardViewConfig: ArticleCardView.Config) {
        statusComments?.let {
            // The count shows only when it is above zero and comments are enabled; for example 12
            // comments shows "12" and opens the article's comments on tap.
            val hasComments = article.commentsCount > 0 && appConfiguration.features.isCommentsEnabled
            if (hasComments) {
                it.visibility = View.VISIBLE
                it.text = article.commentsCount.toString()
                it.setOnClickListener { listener.showArticleComments(article) }
            } else {
                it.visibility = View.GONE
            }

            statusCommentsCaption?.let { caption ->
                caption.text = caption.resources.getString(R.string.comments).lowercase(Locale.getDefault())
                caption.visibility = if (hasComments && !cardViewConfig.hideCommentsCaption) View.VISIBLE else View.GONE

                // A tap on the caption replays the counter's click, so it does nothing extra when
                // the counter has no listener.
                caption.setOnClickListener { statusComments?.callOnClick() }
            }
        }
    }

    private fun bindTags(article: Article, listener: FlowListener) {
        tagsPanel ?: return

        // INVISIBLE rather than GONE keeps the panel's space, so rows with and without tags keep
        // the same layout.
        if (!article.tags.isEmpty() && appConfiguration.readingSettings.tagsEnabled) {
            tagsPanel.visibility = View.VISIBLE
        } else {
            tagsPanel.visibility = View.INVISIBLE
        }

        // Tag text size is 14 scaled by GlobalConfiguration, set explicitly on the panel.
        val scaledSize = GlobalConfiguration.getScaledSize(14)

        tagsPanel.isClickable = true
        // A tag tap opens a section built from that tag.
        tagsPanel.setListener { tag: Tag -> listener.showSection(HomeFeedSection(tag)) }
        tagsPanel.setExplicitTextSize(scaledSize)
        tagsPanel.setTags(article.tags)
    }

    private fun buildTitle(article: Article) {
        // A missing title becomes an empty string; matches of the search text or tokens are
        // highlighted in it.
        val title = article.title?.text ?: ""
        this.title.text = ArticleViewHelper.highlightSearchTokensIfNeeded(
            this.title.context, title, article.searchText ?: "", article.searchTokens)
    }

    private fun isSourceAtStatusLine(): Boolean {
        // Compares the parents of the status and the status line; this is true when they share a
        // container, and also when neither view exists, since both sides are then null.
        return (status?.parent) == statusLine?.parent
    }

    open fun bindArticle(articleCardView: ArticleCardView, listener: FlowListener, pdf: PdfDocumentController?,
                         articlePreviewLayoutManager: ArticlePreviewLayoutManager, mode: FlowMode) {

        // Cancels the image request of the previously bound article before anything else, so an
        // old picture can't arrive in this reused view.
        clearImageLoader()

        bindBase(articleCardView, listener, mode)

        val article = articleCardView.article

        // No2TapOnClickListener delivers taps through onSingleClick, for both the menu and the
        // whole row.
        contextMenu?.setOnClickListener(object : No2TapOnClickListener() {
            override fun onSingleClick(view: View?) = listener.showFullContextMenu(article, view)
        })
        itemView.setOnClickListener(object : No2TapOnClickListener() {
            override fun onSingleClick(v: View?) = showArticle(article, listener)
        })

        // The best image is looked up once and stored on the article, so later binds of the same
        // article reuse it.
        if (article.topImage == null) {
            article.topImage = articlePreviewLayoutManager.findBestImage(article)
        }
        val hasImage = article.topImage != null

        description?.let {
            val previewText = getPreviewText(article)

            // The first matching case wins: an image hides the description when the hook says so,
            // empty text hides it, and a subclass can turn it off through doInitDescription.
            when {
                hasImage && needHideDescriptionWithImage() -> it.visibility = View.GONE
                previewText.isEmpty() -> it.visibility = View.GONE
                !doInitDescription() -> it.visibility = View.GONE
                else -> {
                    ArticleFontSizeManager.setPreviewTextAppearance(it)

                    it.text = previewText

                    it.visibility = View.VISIBLE
                }
            }
        }

        if (image != null) {
            if (!hasImage) {
                imageContainer?.visibility = View.GONE
                divider?.visibility = View.VISIBLE
            } else {
                article.topImage?.let {
                    // Sizes the view now so the first layout pass already has the final height.
                    calculatePreviewImageLayout(articlePreviewLayoutManager.maxWidth, it)
                    if (image.width > 0) {
                        bindImage(pdf, articlePreviewLayoutManager, it)  // Width is known, bind right away
                    } else {
                        image.post { bindImage(pdf, articlePreviewLayoutManager, it) }  // Bind once the view is laid out
                    }
                }
            }
        }
        // The downloaded icon shows only in the My Library tab, for articles from downloaded
        // publications, unless the card config hides it.
        if (downloadedIcon != null) {
            val activeButton = ServiceLocator.getInstance().navBarController.getActiveNavigationButton()
            if (activeButton == NavigationBarController.NavigationBarButtonName.MY_LIBRARY
                    && article.isFromDownloadedPublication
                    && !(articleCardView.config?.hideIssueDownloadedIcon ?: false)) {
                downloadedIcon.visibility = View.VISIBLE
            } else {
                downloadedIcon.visibility = View.GONE
            }
        }
    }

    /**
     * When maxLines is 0 or less the text is set to null; otherwise only the part that fits in the
     * view gets search highlighting, using its visible length.
     */
    fun updateDescriptionText(description: TextView, article: Article) {
        val previewText = getPreviewText(article)
        var spannableText: Spannable? = null
        if (description.maxLines > 0) {
            val visibleLength = description.getVisibleTextLength(previewText)
            spannableText =
                    ArticleViewHelper.highlightSearchTokensIfNeeded(description.context,
                            previewText,
                            article.searchText ?: "",
                            article.searchTokens,
                            visibleLength)
        }
        description.text = spannableText
    }

    /**
     * The layout is computed again because this may run after a post, when the view has its real
     * width.
     */
    open fun bindImage(pdf: PdfDocumentController?, articlePreviewLayoutManager: ArticlePreviewLayoutManager, topImage: Image) {
        val layoutParams = calculatePreviewImageLayout(articlePreviewLayoutManager.maxWidth, topImage)

        image?.let { it ->
            imageContainer?.visibility = View.VISIBLE
            it.layoutParams = layoutParams
            if (needHideDividerWithImage()) {
                divider?.visibility = View.GONE
            }
            if (needHideDescriptionWithImage()) {
                description?.visibility = View.GONE
            }
            // The old drawable is removed before loading, so a recycled view doesn't show the
            // previous article's picture during the fade.
            it.setImageDrawable(null)

            // A video preview opens its URL in an external viewer; NEW_TASK lets the start work
            // from a context that is not an Activity. Other images replay the row click, which
            // opens the article.
            it.setOnClickListener { _ ->
                if (topImage is VideoPreviewImage) {
                    it.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(topImage.articleVideo.url)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                } else {
                    itemView.callOnClick()
                }
            }

            // Integer division means the high-resolution path needs a view at least twice the
            // image width and no PDF controller: width 1080 with a rect width of 500 gives 2,
            // while 600 gives 1 and falls through to the normal load.
            try {
                if (topImage is VideoPreviewImage) {
                    Glide.with(it)
                        .load(ArticleImageLoaderFactory.create(pdf, topImage))
                        .apply(RequestOptions.bitmapTransform(AddVideoLogoTransformation()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(it)
                } else if (layoutParams != null && layoutParams.width / topImage.rect.width > 1 && pdf == null) {
                    // Low-resolution image: load it at the view width, with the regular one as thumbnail
                    Glide.with(it)
                        .load(ArticleImageLoaderFactory.create(pdf, topImage, layoutParams.width))
                        .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .thumbnail(Glide.with(it)
                            .load(ArticleImageLoaderFactory.create(pdf, topImage))
                            .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation())))
                        .into(it)
                } else {
                    Glide.with(it)
                        .load(ArticleImageLoaderFactory.create(pdf, topImage))
                        .apply(RequestOptions.bitmapTransform(TopCropInsideTransformation()))
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(it)
                }
            } catch (e: Exception) {
                // Load errors are only logged, so a failed image request doesn't break the bind.
                Timber.e(e)
            }

        }
    }

    /**
     * Open so subclasses can apply other appearances.
     */
    open fun applyFontSizes() {
        ArticleFontSizeManager.setAppearance(title, null, status, description)
    }

    /**
     * socialBody.tag remembers the last section shown; the same section again only re-shows the
     * label for non-displayable sections and leaves the body as bindBase set it.
     */
    private fun extendWithMetaBar(homeFeedSection: HomeFeedSection?) {
        socialBody?.let {
            if (homeFeedSection != null && homeFeedSection == it.tag) {
                if (!homeFeedSection.isDisplayable) socialInfo?.visibility = View.VISIBLE
                return
            }
            it.tag = homeFeedSection
            it.removeAllViews()
            it.visibility = View.GONE

            // A non-displayable section shows as a text-only label with its title and no icon.
            if (homeFeedSection != null && !homeFeedSection.isDisplayable) {
                socialInfo?.visibility = View.VISIBLE
                socialInfoIcon?.visibility = View.GONE
                socialInfoText?.text = homeFeedSection.title
            }
        }
    }

    private fun extendWithSocialInfo(socialData: SocialInfo?, homeFeedSection: HomeFeedSection?, mode: FlowMode, listener: FlowListener) {
        socialBody?.let {
            // The body is emptied and hidden before anything is added again, also for identical
            // social data, so the label is rebuilt on every bind.
            it.tag = socialData
            it.removeAllViews()
            it.visibility = View.GONE

            socialInfo?.visibility = View.GONE

            if (socialData == null) {
                return
            }

            // Once a label is set, later branches keep it instead of writing their own icon and
            // text over it.
            var sectionAdded = false

            socialInfoIcon?.visibility = View.VISIBLE

            // In TopNews mode a non-displayable section title is used as the label before any
            // social data.
            if (mode == FlowMode.TopNews && homeFeedSection != null && !homeFeedSection.isDisplayable) {
                socialInfo?.visibility = View.VISIBLE
                socialInfoIcon?.visibility = View.GONE
                socialInfoText?.text = homeFeedSection.title
                sectionAdded = true
            }

            // The article's own post wins: it shows the commented label and its comment block, and
            // bookmarks and votes are then ignored.
            if (socialData.articlePost != null) {
                if (!sectionAdded) {
                    socialInfo?.visibility = View.VISIBLE
                    socialInfoIcon?.setImageResource(R.drawable.ic_commented_small)
                    socialInfoText?.setText(R.string.commented)
                }
                addCommentBlock(socialData.articlePost, listener)
            } else {
                // A mutable holder passed into addBookmarkBlock, so this method can see whether
                // the bookmark comment was added.
                val isBookmarkCommentAdded = NDWrapper(false)

                if (socialData.articleBookmarks != null) {
                    if (!sectionAdded) {
                        socialInfo?.visibility = View.VISIBLE
                        socialInfoIcon?.setImageResource(R.drawable.ic_bookmark_black_24dp)
                        socialInfoText?.setText(R.string.bookmarked)
                        sectionAdded = true
                    }
                    addBookmarkBlock(socialData.articleBookmarks, isBookmarkCommentAdded)
                } else if (socialData.hasVoting()) {
                    if (!sectionAdded) {
                        socialInfo?.visibility = View.VISIBLE
                        socialInfoIcon?.setImageResource(R.drawable.ic_bump_filled_small)
                        socialInfoText?.setText(R.string.bumped)
                        sectionAdded = true
                    }
                }

                // Another user's post is shown only if no bookmark comment took the body.
                if (!isBookmarkCommentAdded.value && socialData.otherUserPost != null) {
                    if (!sectionAdded) {
                        socialInfo?.visibility = View.VISIBLE
                        socialInfoIcon?.setImageResource(R.drawable.ic_bump_filled_small)
                        socialInfoText?.setText(R.string.bumped)
                    }
                    addCommentBlock(socialData.otherUserPost, listener)
                }
            }
        }
    }

    /**
     * Adds the bookmark view only once, when bookmarks exist and none was added, and then sets the
     * flag for the caller.
     */
    private fun addBookmarkBlock(articleBookmarks: SocialInfo.ArticleBookmarks, isBookmarkCommentAdded: NDWrapper<Boolean>) {
        if (articleBookmarks.hasBookmarks() && !isBookmarkCommentAdded.value) {
            socialBody?.addView(bookmarkedComment)
            socialBody?.visibility = View.VISIBLE
            bindBookmarkedComment(bookmarkedComment, articleBookmarks.firstBookmark)
            isBookmarkCommentAdded.value = true
        }
        // Written to the card model, so the next bindBase of this card shows or hides the label
        // from it.
        articleCardView?.isHasSocialInfo = !articleBookmarks.collections.isEmpty()
        // Collection names replace the label text set by the caller; for example ["Work",
        // "Travel"] gives "Work, Travel".
        if (articleBookmarks.collections.isNotEmpty()) {
            val collectionsList = StringBuilder()
            for (collection in articleBookmarks.collections) {
                if (collectionsList.isNotEmpty()) {
                    collectionsList.append(", ")
                }
                collectionsList.append(collection)
            }
            socialInfoText?.text = collectionsList.toString()
        }
    }

    /**
     * Empties the body first so it holds only this comment; the holder's single comment view is
     * rebound each time.
     */
    private fun addCommentBlock(comment: Comment?, listener: FlowListener) {
        val commentView = commentView
        val itemView = commentView.itemView
        socialBody?.let {
            it.removeAllViews()
            it.addView(itemView)
            it.visibility = View.VISIBLE
            commentView.bind(0, comment!!, true)
            // A tap on the comment opens the article's comments at that comment's post id.
            itemView.setOnClickListener {
                articleCardView?.article?.let { article ->
                    listener.showArticleComments(article, comment?.postId)
                }
            }
            commentView.setCommentFrameBackgroundResource(R.drawable.comments_preview_rounded_bg)
            //Setting user avatar
            service?.let { service ->
                val displayName = if (service.userFullName.isNullOrEmpty()) service.logonName else service.userFullName
                itemView.findViewById<AvatarView>(R.id.write_comment_avatar).load(displayName, service.profilePhotoUrl)
            }
            itemView.findViewById<View>(R.id.write_comment).setOnClickListener {
                // Without smart actions the tap asks for authorization instead of opening the
                // reply.
                if (!ArticleUtils.isSmartActionEnabled(service)) {
                    listener.requestAuthorization()
                } else {
                    articleCardView?.article?.let { article ->
                        listener.requestPostComment(article, comment)
                    }
                }
            }
        }
    }

    /**
     * Shows the first bookmark's author, avatar and quoted comment text, at most 10 lines ending
     * in an ellipsis, with the "more" view hidden.
     */
    private fun bindBookmarkedComment(itemView: SocialInfoBookmark, firstBookmark: SocialInfo.ArticleBookmarks.Bookmark) {
        itemView.txtUsername.text = firstBookmark.authorNickname
        ArticleFontSizeManager.setPreviewAuthorAppearance(itemView.txtUsername)
        ArticleFontSizeManager.setPreviewTextAppearance(itemView.txtText)
        itemView.imgAvatar.load(firstBookmark.authorNickname, firstBookmark.authorPhotoUrl)
        itemView.txtMore.visibility = View.GONE
        itemView.txtText.ellipsize = TextUtils.TruncateAt.END
        itemView.txtText.maxLines = 10
        itemView.txtText.text = String.format("\"%s\"", firstBookmark.commentText)
    }

    /**
     * Hooks that subclasses override; by default the description is used, and both the description
     * and the divider are hidden when an image is present.
     */
    open fun doInitDescription(): Boolean {
        return true
    }

    open fun needHideDescriptionWithImage(): Boolean {
        return true
    }

    open fun needHideDividerWithImage(): Boolean {
        return true
    }

    /**
     * Called when the holder is released; it clears the same image state as a new bind does.
     */
    override fun clean() {
        clearImageLoader()
    }

    private fun clearImageLoader() {
        image ?: return

        try {
            // Glide is cleared only while the view is attached; the tag is reset in every case,
            // and errors are only logged.
            if (image.isAttachedToWindow) {
                PRLibraryGlideModule.clear(image.context, image)
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
        image.tag = null
    }

    private fun showArticle(article: Article, listener: FlowListener) {
        listener.showArticle(article)
    }

    /**
     * A missing preview is treated as empty text, which hides the description in bindArticle.
     */
    private fun getPreviewText(article: Article): String {
        return article.previewText ?: ""
    }

    companion object {

        /**
         * @param parent - Used to inflate view
         */
        fun create(parent: ViewGroup?): ArticleViewHolder {
            // Inflates the default article row without attaching it; the parent supplies the
            // layout params.
            return ArticleViewHolder(LayoutInflater.from(parent?.context)
                    .inflate(R.layout.article_flow_article, parent, false))
        }
    }
}
