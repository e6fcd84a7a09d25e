/*
 * Binds article data onto the views of a feed card: the status line with masthead and date, tags,
 * similar-article and comment counters, title, preview text and top image, plus click handlers
 * that route to a FlowListener. The two shorter bindArticle overloads funnel into the six-argument
 * version, which calls the private bind helpers in a fixed order. When the article source has a
 * creation date, the post date overwrites the status_line2 text that the date or author step set.
 * Title binding defers description sizing to a one-shot layout listener, because the description's
 * line budget depends on how many lines the title actually wrapped to. Masthead logos go into the
 * status text view as a left compound drawable, and highlightSearchTokensIfNeeded builds
 * background-highlighted text for search results.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import io.reactivex.internal.disposables.DisposableContainer
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.format.DateFormat
import android.text.format.DateUtils
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.catalog.MastheadInfo
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.glide.ArticleImageLoaderFactory
import com.evsanor.dravino.android.core.graphics.glide.transformation.TopCropInsideTransformation
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.layout.Issue
import com.evsanor.dravino.android.core.utils.joinWithComma
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleFontSizeManager
import com.evsanor.dravino.android.reading.nativeflow.views.TagsPanel
import com.evsanor.dravino.android.util.isDarkMode


import timber.log.Timber

import java.util.Date
import java.util.Locale
import java.util.UnknownFormatConversionException

import kotlin.text.Regex

internal object ArticleViewHelper {
    /**
     * Resolved once, when the object is first used; bindTitle instead reads appConfiguration from
     * ServiceLocator on every call.
     */
    private val appConfiguration: AppConfiguration = ServiceLocator.getInstance().appConfiguration
    internal fun adjustViewSizes(
        title: TextView?,
        description: TextView?,
        statusFrame: View?,
        contextMenu: View?
    ) {
        // Everything is posted through title, so a null title skips the re-layout of all four
        // views, even the non-null ones. The 1 ms delay runs the block after the current binding
        // pass has set text and maxLines, and invalidate plus requestLayout make each view
        // re-measure with its new content.
        title?.postDelayed(
            {
                title.invalidate()
                title.requestLayout()
                description?.invalidate()
                description?.requestLayout()
                statusFrame?.invalidate()
                statusFrame?.requestLayout()
                contextMenu?.invalidate()
                contextMenu?.requestLayout()
            }, 1
        )
    }

    /**
     * Each view may carry a String tag under R.id.defaultTextSize holding an integer size. A
     * missing or non-String tag falls back to "0", which selects the manager's default appearance.
     * For example, a tag "18" calls setAnchorTitleAppearance(title, 18). A String tag that isn't
     * an integer makes parseInt throw NumberFormatException.
     */
    private fun adjustTextSizes(title: TextView?, description: TextView?) {
        if (title != null) {
            val textSize =
                Integer.parseInt(title.getTag(R.id.defaultTextSize) as? String ?: "0")
            if (textSize > 0) {
                ArticleFontSizeManager.setAnchorTitleAppearance(title, textSize)
            } else {
                ArticleFontSizeManager.setAnchorTitleAppearance(title)
            }
        }
        if (description != null) {
            val textSize =
                Integer.parseInt(description.getTag(R.id.defaultTextSize) as? String ?: "0")
            if (textSize > 0) {
                ArticleFontSizeManager.setPreviewTextAppearance(description, textSize)
            } else {
                ArticleFontSizeManager.setPreviewTextAppearance(description)
            }
        }
    }

    /**
     * Shortest entry point: it shows the description and gives the title plus description a
     * four-line budget. A null config is replaced by a default Config, because the full overload
     * needs a non-null one.
     */
    fun bindArticle(
        listener: FlowListener,
        view: View,
        article: Article,
        config: ArticleCardView.Config? = ArticleCardView.Config(),
    ) {
        bindArticle(listener, view, article, true, 4, config ?: ArticleCardView.Config())

    }

    /**
     * Same as above but with a caller-chosen line budget; the description is still always shown.
     */
    fun bindArticle(
        listener: FlowListener,
        view: View,
        article: Article,
        maxLines: Int,
        config: ArticleCardView.Config?,
    )
    {
        bindArticle(listener, view, article, true, maxLines, config ?: ArticleCardView.Config())
    }

    /**
     * Fills a whole card in this order: status and baseline, tags, similar, comments, title and
     * description, image, post date, card click handler.
     */
    fun bindArticle(
        listener: FlowListener,
        view: View,
        article: Article,
        showDescription: Boolean,
        maxLines: Int,
        config: ArticleCardView.Config
    ) {

        //Issue title and date
        val status = view.findViewById<TextView>(R.id.status)
        val sourceInfo = article.issue
        // Without an issue, the status and baseline views are left as they are, except that the
        // post date below may still write the baseline.
        if (sourceInfo != null) {
            if (config.hideIssueTitle) {
                status.visibility = View.GONE
            } else {
                bindSourceImage(sourceInfo, status, false)
                status.visibility = View.VISIBLE
            }
            // Chooses the baseline content: byline or issue title instead of the issue date.
            if (config.showIssueAuthorOrPublicationNameInsteadDate)
                bindAuthorOrPublicationName(view, article)
            else
                bindDate(view, sourceInfo)
        }

        //Tags
        bindTags(listener, view, article)

        //Similar
        bindSimilar( listener, view, article, config)

        //Comments
        bindComments(listener, view, article, config)

        //Article title and description
        bindTitle(listener, view, article, showDescription, maxLines, config)

        //Article image
        bindArticleImage(view, article)


        // Runs after bindDate or bindAuthorOrPublicationName. When the source has a creation date,
        // this relative post time replaces whatever they wrote into the same status_line2 view.
        val baseline = view.findViewById<TextView>(R.id.status_line2)
        article.source?.created?.apply {
            baseline?.text = getPostDate(view.context, this)
        }

        (view as ViewGroup).setOnClickListener { listener.showArticle(article) }

    }

    private fun bindArticleImage(
        view: View,
        article: Article
    ) {
        // A layout without an image view gets no picture handling at all.
        val image = view.findViewById<ImageView>(R.id.image)
        // The view is cleared before the top image check, so an article without a top image
        // shows no picture.
        if (image == null)
            return
        image.setImageDrawable(null)
        if (article.topImage == null) {
            // Clearing cancels any load still pending for this ImageView, so an earlier request
            // can't later put another article's picture into it.
            Glide.with(image).clear(image)
            return
        }

        // The main request passes an extra argument to the loader factory, while the thumbnail
        // request is built without it. Glide shows the thumbnail until the main image arrives and
        // then cross-fades. Both use TopCropInsideTransformation, so the swap keeps the same
        // framing.
        Glide.with(image)
            .load(
                ArticleImageLoaderFactory.create(
                    null,
                    article.topImage,
                    800
                )
            )
            .apply( RequestOptions.bitmapTransform(TopCropInsideTransformation()) )
            .thumbnail(
                Glide.with(image)
                    .load(
                        ArticleImageLoaderFactory.create(
                            null,
                            article.topImage
                        )
                    )
                    .apply( RequestOptions.bitmapTransform(TopCropInsideTransformation()) )
            )
            .transition(DrawableTransitionOptions.withCrossFade())
            .into(image)
    }

    private fun bindTitle(
        listener: FlowListener,
        view: View,
        article: Article,
        showDescription: Boolean,
        maxLines: Int,
        config: ArticleCardView.Config
    ){
        val title = view.findViewById<TextView>(R.id.title)
        val description = view.findViewById<TextView>(R.id.description)
        val status = view.findViewById<View>(R.id.status_frame)
        val contextMenu = view.findViewById<ImageView>(R.id.image_contextMenu)

        // The context menu always opens the full menu; bookmark mode changes only its icon and
        // tint, not this action.
        contextMenu?.setOnClickListener { listener.showFullContextMenu(article, it) }

        // Bookmark mode hides the status frame and turns the context menu into a bookmark icon.
        // The icon is filled and green when the article has a bookmark id or belongs to any
        // collection, otherwise outlined and light grey. SRC_IN recolours the drawable's opaque
        // pixels with that tint.
        if (ServiceLocator.getInstance().appConfiguration.appMode.isSmartEdition &&
            config.showBookmarks){
            status?.visibility = View.GONE

            val inCollection = article.bookmarkId != null || article.hasCollections()

            contextMenu?.setImageResource(
                if (inCollection) R.drawable.ic_bookmark_filled
                else R.drawable.ic_bookmark)
            contextMenu?.setColorFilter(
                PorterDuffColorFilter(
                    contextMenu.context.getColor(
                        if (inCollection) R.color.dravino_main_green
                        else R.color.grey_light),
                    PorterDuff.Mode.SRC_IN))
        }

        adjustTextSizes(title, description)

        // Registered before the title text is set, so it sees the layout that the new text
        // produces, when title.lineCount holds the real wrapped count. It removes itself on its
        // first call, so later layouts don't re-run the description binding.
        title?.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                title.removeOnLayoutChangeListener(this)

                if (showDescription && description != null) {
                    description.visibility = View.VISIBLE
                    // The description gets the lines the title left over. With maxLines 4 the
                    // title is capped at 3 lines (see below): a title wrapping to 2 lines leaves
                    // the description 2 lines, and a 3-line title leaves it 1.
                    bindDescription(
                        view,
                        title,
                        description,
                        status,
                        contextMenu,
                        article,
                        maxLines - title.lineCount
                    )
                } else {
                    // Without a description the title may use the whole budget; the sibling views
                    // are still re-laid out.
                    description?.visibility = View.GONE
                    adjustViewSizes(title, description, status, contextMenu)
                }
            }
        })

        // A missing title yields empty text rather than null.
        title?.text = article.title?.text ?: ""

        ArticleFontSizeManager.setAppearance(
            title,
            null,
            view.findViewById(R.id.status_line2),
            description
        )

        // When the description is shown, this keeps at least one line for it, so maxLines -
        // title.lineCount stays at least 1 for budgets of 2 or more.
        title?.maxLines = (if (showDescription) maxLines - 1 else maxLines)
    }

    private fun bindSimilar(
        listener: FlowListener,
        view: View,
        article: Article,
        config: ArticleCardView.Config
    )
    {
        // Does nothing when the layout has no status_similar view.
        val similarTextView = view.findViewById<TextView>(R.id.status_similar)
        val similarNameTextView = view.findViewById<TextView>(R.id.status_similar_caption)
        similarTextView?.let {
            // The counter shows only when the article has at least one similar article and the
            // reading settings allow it. The caption also honours
            // config.hideSimilarStoriesCaption.
            val showSimilar =
                article.mSimilarsCount > 0 &&
                        appConfiguration.readingSettings.showSimilarArticle
            if(showSimilar) {
                it.visibility = View.VISIBLE
                // more_articles is a format string that receives the count.
                it.text = it.resources.getString(
                    R.string.more_articles,
                    article.mSimilarsCount
                )
                it.setOnClickListener { listener.showSimilar(article) }
            }
            else
                it.visibility = View.GONE
            similarNameTextView?.apply {
                visibility =
                    if(showSimilar &&
                        !config.hideSimilarStoriesCaption)
                        View.VISIBLE else View.GONE
                // Tapping the caption fires the counter's click listener, so both open the similar
                // list.
                setOnClickListener { similarTextView.callOnClick() }
            }
        }
    }

    private fun bindComments(
        listener: FlowListener,
        view: View,
        article: Article,
        config: ArticleCardView.Config
    )
    {
        val commentsTextView = view.findViewById<TextView>(R.id.status_comments)
        val commentsNameTextView = view.findViewById<TextView>(R.id.status_comments_caption)
        commentsTextView?.let{
            // Mirrors bindSimilar. The counter shows when the count is positive and comments are
            // enabled in features. The caption is also gated by config.hideCommentsCaption and
            // forwards its clicks to the counter.
            val showComments = article.commentsCount > 0 &&
                    appConfiguration.features.isCommentsEnabled

            if (showComments) {
                it.visibility = View.VISIBLE
                it.text = article.commentsCount.toString()
                it.setOnClickListener { listener.showArticleComments(article, null) }
            }
            else
                it.visibility = View.GONE

            commentsNameTextView?.apply {
                // Lowercased with the device's default locale, so the caption reads as a lowercase
                // word next to the number.
                text = this.resources.getString(R.string.comments).lowercase(Locale.getDefault())
                visibility =
                    if (showComments &&
                        !config.hideCommentsCaption)
                        View.VISIBLE
                    else
                        View.GONE
                setOnClickListener { commentsTextView.callOnClick() }
            }
        }
    }

    /**
     * Called from the title's layout listener with the remaining line budget. It sets the preview
     * text and line cap, applies the preview appearance, then schedules the re-layout of the
     * card's text views.
     */
    private fun bindDescription(
        view: View,
        title: TextView?,
        description: TextView,
        status: View?,
        contextMenu: View?,
        article: Article,
        maxLines: Int
    ) {
        description.text = article.previewText
        description.maxLines = maxLines

        ArticleFontSizeManager.setPreviewTextAppearance(description)

        adjustViewSizes(title, description, status, contextMenu)
    }

    private fun bindTags(
        listener: FlowListener,
        view: View,
        article: Article
    )
    {
        val tagsView = view.findViewById<TagsPanel?>(R.id.tags_panel)
        tagsView?.let{
            val showTags =
                article.tags.isNotEmpty() &&
                        appConfiguration.readingSettings.tagsEnabled
            // INVISIBLE, unlike GONE, keeps the panel's space in the layout.
            if(showTags)
                it.visibility = View.VISIBLE
            else
                it.visibility = View.INVISIBLE
            // Size, click handling, tags and listener are applied even when the panel is hidden;
            // choosing a tag opens a home-feed section built from that tag.
            val textSize = GlobalConfiguration.getScaledSize(14)
            it.isClickable = true
            it.setExplicitTextSize(textSize)
            it.setTags(article.tags)
            it.setListener { tag -> listener.showSection(HomeFeedSection(tag)) }
        }
    }

    private fun bindDate(
        view: View,
        sourceInfo: Issue
    ) {
        // Writes the abbreviated issue date into the baseline, if the layout has one.
        val baseline = view.findViewById<TextView>(R.id.status_line2)
        if (baseline == null)
            return
        baseline.text = getIssueDate(view.context, sourceInfo)
    }

    private fun bindAuthorOrPublicationName(
        view: View,
        article: Article
    ) {
        val baseline = view.findViewById<TextView>(R.id.status_line2)
        if (baseline == null)
            return
        // Prefers the article byline joined with commas, then the issue title, then empty text.
        baseline.text = article.byline?.joinWithComma()
            ?: article.issue?.title
                    ?: ""
    }

    fun bindSourceImage(issue: Issue, textView: TextView, isWhite: Boolean = false) {
        // Picks the masthead variant from the theme. The colour logo is used only in light mode
        // with isWhite false; the white logo is used in dark mode or whenever isWhite is true. The
        // logo height is bounded by the feed_source_masthead_height dimension.
        val isDarkMode = textView.context.isDarkMode

        val maxIconHeight = textView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
        val imageUrl =
            if (!isWhite && !isDarkMode)
                issue.getColorMasthead(maxIconHeight)
            else
                issue.getWhiteMasthead(maxIconHeight)

        bindSourceImage(issue.title, imageUrl, textView)
    }

    fun bindSourceImage(
        subscriptions: DisposableContainer,
        newspaper: Newspaper,
        textView: TextView,
        isWhite: Boolean = false,
    )
    {
        // Same variant choice as the Issue overload, but the masthead URL is resolved
        // asynchronously.
        val isDarkMode = textView.context.isDarkMode
        val imageId =
            if (!isWhite && !isDarkMode)
                newspaper.mastHead?.colorImageId
            else
                newspaper.mastHead?.whiteImageId

        val maxIconHeight = textView.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
        if(imageId != null) {
            // The subscription goes into the caller's container, so disposing the container
            // cancels an unfinished lookup. A null URL result leaves the view as it is. The empty
            // error handler swallows failures, which also leaves the view unchanged and keeps the
            // error away from RxJava's global handler.
            subscriptions.add(
                MastheadInfo.MastheadUrlBuilder.getUrl(imageId, maxIconHeight)
                    .subscribe({
                        if (it != null)
                            bindSourceImage(newspaper.title, it, textView)
                    },
                    {
                    })
            )
        }
        else
            bindSourceImage(newspaper.title, null, textView)
    }

    fun bindSourceImage(issueTitle: String?, mastheadUrl: String?, textView: TextView) {
        val context = textView.context
        // With a URL, the title shows at once and Glide loads the logo bitmap against the
        // context's lifecycle. The bitmap becomes the left compound drawable, with 8 scaled units
        // of padding.
        if (mastheadUrl != null) {
            textView.text = issueTitle
            val request = Glide.with(context).asBitmap().load(mastheadUrl)
            request.into(
                object : CustomTarget<Bitmap>() {
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        textView.setCompoundDrawablesWithIntrinsicBounds(
                            BitmapDrawable(context.resources, resource),
                            null,
                            null,
                            null
                        )
                        textView.compoundDrawablePadding = GlobalConfiguration.getDimensionSize(8)

                        val maxIconWidth = context.resources.getDimensionPixelOffset(R.dimen.feed_source_max_icon_width)
                        // If the logo is wider than feed_source_max_icon_width, or that dimension
                        // is 0, the title text is cleared so only the logo shows. For example,
                        // with a 120 px limit a 200 px wide logo replaces the title, while an 80
                        // px one sits beside it.
                        if (maxIconWidth == 0 || resource.width > maxIconWidth) {
                            //clear title
                            textView.text = ""
                        }
                    }

                }
            )
        } else {
            // Without a URL, any drawable left from an earlier binding is removed and only the
            // title is shown.
            textView.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
            textView.text = issueTitle
        }
    }

    fun getIssueDate(context: Context, issue: Issue): CharSequence {
        // FORMAT_ABBREV_ALL abbreviates month and weekday names in the formatted issue date.
        val representation = DateUtils.FORMAT_ABBREV_ALL

        return DateUtils.formatDateTime(context, issue.date.time, representation)
    }

    fun getPostDate(context: Context, date: Date): String {
        val postTime = date.time
        val nowTime = System.currentTimeMillis()

        val dateFormatted: String

        val timePastInMillis = nowTime - postTime
        // Under 60 minutes the result is "minutes ago". Under 24 hours it is whole hours by
        // integer division, so 150 minutes gives 2 and the plural string. Anything older uses the
        // locale's medium date format, so a post 1500 minutes old shows a date.
        val timePastInMinutes = timePastInMillis / 1000 / 60
        try {
            if (timePastInMinutes < 60L * 24L) {
                dateFormatted =
                    if (timePastInMinutes < 60L) {
                        context.resources.getString(
                            R.string.minutes_ago,
                            timePastInMinutes
                        )
                    } else {
                        val hours = timePastInMinutes / 60
                        context.resources.getString(
                            hoursPast(hours.toInt()),
                            hours
                        )
                    }
            } else {
                dateFormatted = DateFormat.getMediumDateFormat(context).format(postTime)
            }
            return dateFormatted
        } catch (e: UnknownFormatConversionException) {
            Timber.tag("ArticleViewHelper").e(e)
        }
        return ""
    }

    /**
     * Picks the singular string for exactly one hour and the plural for every other count.
     */
    private fun hoursPast(hours: Int) : Int {
        return if(hours == 1) R.string.hour_ago
        else R.string.hours_ago
    }

    /**
     * Returns the text with background highlight spans over search matches. Non-empty tokens take
     * priority over the phrase, and a maxTextLength of 0 disables truncation.
     */
    fun highlightSearchTokensIfNeeded(
        context: Context,
        text: String,
        searchPhrase: String,
        searchTokens: List<String>?,
        maxTextLength: Int = 0)
        : Spannable {
        // With nothing to search for, the original text comes back unchanged, soft hyphens
        // included.
        if ((searchTokens == null || searchTokens.isEmpty()) && searchPhrase.isEmpty())
            return SpannableString(text)

        // Masks the alpha byte with 0x66 and keeps the colour's RGB bits, so an opaque highlight
        // colour becomes about 40% opaque.
        val color = 0x66_FFFFFF and context.getColor(R.color.highlight_link)

        // remove SHY symbol
        var adaptedText = text.replace("\u00AD", "")

        // Soft hyphens are stripped before matching so a word split by one still matches; every
        // span offset below refers to this stripped text.
        var revisedText = SpannableString(adaptedText)

        when {
            (searchTokens != null && searchTokens.isNotEmpty()) -> {            // apply search tokens
                if (maxTextLength > 0) {
                    // The cut point is the furthest first match among all tokens. A token that
                    // isn't found counts as the text length, which then blocks truncation.
                    val truncatePosition =
                        searchTokens.map { token ->
                            val index = adaptedText.indexOf(token, 0, true)
                            if (index == -1) adaptedText.length else index
                        }
                            .maxOrNull() ?: adaptedText.length

                    val overflow: Int = maxTextLength / 4
                    // Only the front is cut, keeping maxTextLength minus a quarter of it before
                    // the cut point. Example: length 500, maxTextLength 200, overflow 50, tokens
                    // first found at 120 and 300. Since 300 > 150, the text from index 150 follows
                    // an ellipsis, and the match at 300 moves to 151.
                    if (truncatePosition < adaptedText.length
                        && truncatePosition > maxTextLength - overflow) {
                        //truncate
                        adaptedText = "\u2026" + adaptedText.substring(truncatePosition - maxTextLength + overflow)
                        revisedText = SpannableString(adaptedText)
                    }
                }

                // Both colours are the same masked value.
                val startColor = color
                val endColor = color
                //highlight first token
                val firstToken = searchTokens[0]
                var lastIndex = adaptedText.indexOf(firstToken, 0, true)

                // Every case-insensitive occurrence of the first token is highlighted, even inside
                // longer words. Searching resumes after each match, so matches don't overlap.
                while (lastIndex >= 0) {
                    revisedText.setSpan(
                        BackgroundColorSpan(startColor),
                        lastIndex,
                        lastIndex + firstToken.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    lastIndex = adaptedText.indexOf(
                        firstToken,
                        lastIndex + firstToken.length,
                        true
                    )
                }

                //highlight rest tokens with regex
                if (searchTokens.size > 1) {
                    // Later tokens match only at a word start, after whitespace or at the
                    // beginning, and \w* extends the highlight over the rest of the word. Tokens
                    // are regex-escaped, so their characters match literally. For tokens "rain"
                    // and "storm", the second highlights "Storms" in "heavy Storms".
                    val pattern =
                        "(?<=\\s|^)(?:${searchTokens.subList(1, searchTokens.size)
                            .joinToString(separator = "|") { 
                                Regex.escape(
                                    it
                                ) }})\\w*"
                    val regex = Regex(pattern, RegexOption.IGNORE_CASE)

                    // findAll returns a lazy Sequence; the terminal toList is what makes map run,
                    // so the spans actually get set.
                    regex.findAll(adaptedText)
                        .map {
                            revisedText.setSpan(
                                BackgroundColorSpan(endColor),
                                it.range.first,
                                it.range.last + 1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }
                        .toList()
                }
            }
        // Apply simple text search if there are no search tokens
            searchPhrase.isNotEmpty() -> {
                // Phrase mode highlights each non-overlapping, case-insensitive occurrence of the
                // whole phrase.
                var lastIndex = adaptedText.indexOf(searchPhrase, 0, true)
                while (lastIndex >= 0) {
                    revisedText.setSpan(
                        BackgroundColorSpan(color),
                        lastIndex,
                        lastIndex + searchPhrase.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    lastIndex = adaptedText.indexOf(
                        searchPhrase,
                        lastIndex + searchPhrase.length,
                        true
                    )
                }
            }
        }
        return revisedText
    }
}
