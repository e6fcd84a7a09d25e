/*
 * Shows a row of article tool icons (share, comments, bookmark, font, listen, more) and sets each
 * icon's visibility, enabled state and tint from feature flags, the per-article actions config and
 * network state, passing taps on to a Listener. showArticle must run before any bookmark tint
 * method, because it is what sets the lateinit article and actionsConfig. Its Rx subscriptions,
 * for loading collections and for bookmark events, go into one CompositeDisposable that is cleared
 * on each showArticle call and on detach. Bookmark tint updates wait until any running
 * LayoutTransition on the root layout has finished.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import timber.log.Timber
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.Toast

import androidx.annotation.ColorRes
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.events.ArticleBookmarkEvent
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.utils.ArticleUtils
import com.evsanor.dravino.android.databinding.ArticleToolsBlockBinding
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.SmartPopupActionsConfig
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService
import com.evsanor.dravino.android.reading.nativeflow.dialog.FontSettingsDialog
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject


class ArticleToolsBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var collectionsService: CollectionsDataService

    @Inject
    lateinit var config: AppConfiguration

    @Inject
    lateinit var serviceManager: ServiceManager

    @Inject
    lateinit var userSettings: UserSettings

    private val subscriptions = CompositeDisposable()

    init {
        // Injection runs before the binding property initializer below, because Kotlin runs
        // initializers and init blocks in declaration order, so the injected fields are set before
        // anything else in construction.
        ServiceLocator.getInstance().serviceComponent.inject(this)
    }

    /**
     * Inflated with attachToParent true, so the layout's root becomes child 0 of this FrameLayout,
     * which showArticle later casts to LinearLayout.
     */
    val binding = ArticleToolsBlockBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set only by showArticle; any bookmark tint call made before it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var article: Article

    private lateinit var actionsConfig: SmartPopupActionsConfig

    interface Listener {
        fun showBookmarkDialog()
        fun showContextMenu(anchor: View)
        fun showComments()
        fun showListen()
        fun showShareMenu()
    }

    //region Inner Functions
    private fun checkInternet(): Boolean {
        // Returns true when there is no network, after showing a long toast, so click handlers
        // return early on true and go on only when online.
        if (!NetworkConnectionManager.isNetworkAvailable()) {
            Toast.makeText(
                context,
                context.getString(R.string.error_problem_internet_connection),
                Toast.LENGTH_LONG
            ).show()
            return true
        }
        return false
    }
    //endregion

    //region Properties
    private val moreButton: ImageView
        get() = binding.toolsMoreIcon

    private val listenButton: ImageView
        get() = binding.toolsListenIcon

    private val fontButton: ImageView
        get() = binding.toolsFontIcon

    private val bookmarkButton: ImageView
        get() = binding.toolsBookmarkIcon

    private val commentButton: ImageView
        get() = binding.toolsCommentIcon

    private val shareButton: ImageView
        get() = binding.toolsShareIcon

    /**
     * Looked up from the ServiceLocator on every access, not cached.
     */
    private val pageController: NavigationController
        get() = ServiceLocator.getInstance().navigationController

    /**
     * Its layoutTransition shows whether visibility changes are still animating, and bookmark
     * tinting waits for that to finish.
     */
    private val transitionGroup: ViewGroup
        get() = binding.toolsRoot
    //endregion

    //region Functions
    private fun onBookmarkChanged() {
        setBookmarkIconTintAfterTransition()
    }

    private fun setBookmarkIconTint() {
        val networkAvailable = NetworkConnectionManager.isNetworkAvailable()
        val iconBookmark = context.resolveAttributeResourceId(
            R.attr.icToolbarBookmark,
            R.drawable.ic_bookmark
        )
        val iconBookmarkFilled = context.resolveAttributeResourceId(
            R.attr.icToolbarBookmarkFilled,
            R.drawable.ic_bookmark_filled
        )
        // The filled icon means the article is bookmarked or belongs to a collection; in e-ink
        // mode the primary colour is not applied and the filter keeps its earlier value.
        if (article.bookmarkId != null || article.hasCollections()) {
            bookmarkButton.setImageResource(iconBookmarkFilled)
            if (!userSettings.isEinkMode) {
                bookmarkButton.setColorFilter(context.getColor(R.color.colorPrimary))
            }

        } else {
            bookmarkButton.setImageResource(iconBookmark)
            setIconEnabledTint(actionsConfig.bookmarks && networkAvailable, bookmarkButton)
        }
    }

    private fun setBookmarkIconTintAfterTransition() {
        val transition = transitionGroup.layoutTransition
        // With no transition, or none running, the tint is applied at once.
        if (transition == null || !transition.isRunning) {
            setBookmarkIconTint()
            return
        }
        transition.addTransitionListener(object : LayoutTransition.TransitionListener {
            override fun startTransition(
                transition: LayoutTransition,
                container: ViewGroup,
                view: View,
                transitionType: Int
            ) {
            }

            override fun endTransition(
                transition: LayoutTransition,
                container: ViewGroup,
                view: View,
                transitionType: Int
            ) {
                // endTransition fires once per animated view, so the isRunning check applies the
                // tint a single time, after the last animation, and the listener then removes
                // itself.
                if (!transition.isRunning) {
                    transition.removeTransitionListener(this)
                    setBookmarkIconTint()
                }
            }
        })
    }

    private fun setIconEnabledTint(isAvailable: Boolean, icon: ImageView) {
        // Enabled icons use colorOnSecondary and unavailable ones colorTextSecondary; only the
        // colour filter changes, not the enabled flag.
        @ColorRes val colorId: Int = if (isAvailable) {
            R.color.colorOnSecondary
        } else {
            R.color.colorTextSecondary
        }

        icon.setColorFilter(context.getColor(colorId))
    }

    private fun showFontsMenu() {
        FontSettingsDialog(context).show()
    }
    //endregion

    //region Override Functions
    override fun onDetachedFromWindow() {
        // clear() disposes the current subscriptions but leaves the container usable, so a later
        // showArticle can subscribe again.
        subscriptions.clear()
        super.onDetachedFromWindow()
    }
    //endregion

    //region Public Functions
    fun showArticle(
        article: Article,
        isOnlineFeed: Boolean,
        listener: Listener
    ) {
        // May be called again on the same view, so each step resets visibility, listeners and
        // spacers instead of adding to what is there.
        this.article = article

        actionsConfig = SmartPopupActionsConfig.createInstance(article, serviceManager.primaryService)

        val networkAvailable = NetworkConnectionManager.isNetworkAvailable()

        shareButton.apply {
            // Hidden unless general sharing is allowed; when tapped, going offline shows a toast,
            // and without smart actions enabled the user is sent to authorization instead of the
            // share menu.
            visibility = if (actionsConfig.generalSharing) View.VISIBLE else View.GONE
            isEnabled = networkAvailable
            setIconEnabledTint(networkAvailable, this)
            setOnClickListener {
                if (checkInternet()) return@setOnClickListener

                if (!ArticleUtils.isSmartActionEnabled(serviceManager.primaryService)) {
                    pageController.openAuthorization(context)
                    return@setOnClickListener
                }
                listener.showShareMenu()
            }
        }
        if (!config.features.isCommentsEnabled) {
            commentButton.visibility = View.GONE
        } else {
            commentButton.apply {
                visibility = if (article.isCommentingEnabled) View.VISIBLE else View.GONE
                isEnabled = networkAvailable
            }
        }

        // Runs whatever the visibility, so a hidden comment icon still gets a tint.
        setIconEnabledTint(
            article.isCommentingEnabled && networkAvailable,
            commentButton
        )
        commentButton.setOnClickListener {
            listener.showComments()
        }

        // The availability tint set further down replaces this filled-state tint, and the
        // setBookmarkIconTintAfterTransition call near the end puts it back.
        setBookmarkIconTint()
        if (config.features.isBookmarksEnabled) {
            if (actionsConfig.bookmarks) {
                bookmarkButton.apply {
                    visibility = View.VISIBLE
                    isEnabled = actionsConfig.bookmarks && networkAvailable
                }
            } else {
                bookmarkButton.visibility = View.GONE
            }
        } else {
            bookmarkButton.visibility = View.GONE
        }
        setIconEnabledTint(actionsConfig.bookmarks && networkAvailable, bookmarkButton)
        bookmarkButton.setOnClickListener {
            listener.showBookmarkDialog()
        }

        fontButton.setOnClickListener { showFontsMenu() }

        // The listen icon gets its own slot only when isShowingListenButton finds a free slot or a
        // tablet; otherwise listening is offered through the more menu.
        val isListenShowing = isShowingListenButton(article, actionsConfig, config)
        listenButton.apply {
            visibility = if (actionsConfig.listening && isListenShowing) View.VISIBLE else View.GONE
            setOnClickListener {
                // Device mode means the article has no issue or its issue has no library item;
                // such an article needs authorization when the feed access mode is not Free and
                // the primary service is a device account.
                val isDeviceMode = article.issue?.myLibraryItem == null
                // This local config shadows the injected field and is read from the ServiceLocator
                // at tap time.
                val config = ServiceLocator.getInstance().appConfiguration
                val isAccessModeFree = config.readingSettings.channelFeedArticleAccessMode == AppConfiguration.ChannelFeedAccessMode.Free
                if (isDeviceMode && !isAccessModeFree && serviceManager.primaryService?.isDeviceAccount == true) {
                    pageController.openAuthorization(context)
                    return@setOnClickListener
                }
                listener.showListen()
            }
        }

        moreButton.setOnClickListener {
            listener.showContextMenu(it)
        }
        // Example: on a phone with sharing, comments and bookmarks all enabled and commenting
        // allowed, isListenShowing is false, so listening alone makes the more button visible.
        val isVisibleButtons = listOf(
            actionsConfig.copying,
            actionsConfig.voting,
            actionsConfig.translate,
            actionsConfig.listening && !isListenShowing,
            !isOnlineFeed
        ).any { it }
        moreButton.visibility = if (isVisibleButtons) View.VISIBLE else View.GONE

        (getChildAt(0) as LinearLayout).apply {
            // Spacers left by an earlier call are removed first so they don't build up; i only
            // advances when nothing was removed, because removal shifts the next child into slot
            // i.
            var i = 0
            while (i < childCount) {
                if (getChildAt(i) is Space) {
                    removeViewAt(i)
                } else {
                    i += 1
                }
            }
            addView(Space(context).apply {
                // Width 0 with weight 1 makes all spacers split the leftover width equally; the
                // leading one pads the left edge.
                layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
            }, 0)

            var index = 1
            // Adds a spacer after each visible child and skips past it. Trace: [S, A visible, B
            // gone, C visible] becomes [S, A, S, B, C, S], so gone icons get no gap of their own.
            while (index < childCount) {
                if (getChildAt(index).visibility == View.VISIBLE) {
                    addView(Space(context).apply {
                        layoutParams = LinearLayout.LayoutParams(0, 1, 1f)
                    }, ++index)
                }
                index += 1
            }
        }

        setBookmarkIconTintAfterTransition()

        // update article with new data
        subscriptions.clear()
        // Collections are fetched only when the article has none; the result is parsed into the
        // shared Article on the main thread and the icon is re-tinted, and errors are only logged.
        if (!article.hasCollections()) {
            collectionsService.getArticleCollections(
                serviceManager.primaryService,
                this.article.baseLongArticleId
            )
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.asJsonObject.getAsJsonArray("collections") }
                .subscribe(
                    { jsonArray ->
                        this.article.parseCollections(jsonArray)
                        setBookmarkIconTintAfterTransition()
                    },
                    { Timber.e(it) }
                ).apply {
                    subscriptions.add(this)
                }
        }
        val vlog = RxBus.getDefault()
            .observerFor(ArticleBookmarkEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
        // Only events for this article's longArticleId pass through; each one re-tints the
        // bookmark icon once transitions finish.
        val bookmarkEvents = vlog.filter { event: ArticleBookmarkEvent -> event.article.longArticleId == article.longArticleId }
        subscriptions.add(bookmarkEvents.subscribe {
            onBookmarkChanged()
        })
    }
    //endregion

    companion object {
        //region Static Functions
        @JvmStatic
        fun isShowingListenButton(
            article: Article,
            instance: SmartPopupActionsConfig,
            config: AppConfiguration
        ): Boolean {
            // True when any other slot is free (no general sharing, comments feature off, comments
            // on but not allowed for this article, bookmarks off) or when running on a tablet.
            return !instance.generalSharing ||
                    !config.features.isCommentsEnabled ||
                    config.features.isCommentsEnabled && !article.isCommentingEnabled ||
                    !config.features.isBookmarksEnabled ||
                    GlobalConfiguration.isTablet()
        }
        //endregion
    }
}
