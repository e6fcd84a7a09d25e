/*
 * Renders one publication thumbnail: a cover image that Glide loads from the source the view model
 * builds, an optional diagonal ribbon, and a control panel with title, date, author and download
 * progress. bind stores the model, clears the old image state, and then binds the thumbnail, the
 * ribbon and the control panel in turn; clicks are passed back to the model's handleClick. The
 * image view's tag holds the hash of the last source requested, so a repeated bindThumbnail with
 * the same source skips the reload. While the view is attached, it rebinds the ribbon whenever a
 * trial eligibility event arrives on the bus, and it disposes that subscription on detach.
 */
package com.evsanor.dravino.android.v2.thumbnail.view

import com.evsanor.dravino.android.publications.model.HubItem
import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.util.Util
import com.evsanor.dravino.android.core.catalog.NewspaperFilter
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.events.TrialEligibilityStatusChangedEvent
import com.evsanor.dravino.android.core.graphics.glide.transformation.FitXYTransformation
import com.evsanor.dravino.android.core.mylibrary.document.MyLibraryDocumentItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.onboarding.LogoLoaderDrawable
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.rx.RxBus
import com.evsanor.dravino.android.utils.ui.resolveAttributeResourceId
import com.evsanor.dravino.android.v2.thumbnail.vm.ThumbnailViewVM

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * The public display flags are read only inside bind and its helpers, so a change to one shows
 * only after the next bind.
 */
open class ThumbnailView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Kept so that onAttachedToWindow can refresh the ribbon for the last bound model; before the
     * first bind it is null and attaching does nothing.
     */
    private var thumbnailModel: ThumbnailViewVM? = null
    /**
     * Replaced on each attach and disposed on detach, so there is at most one live subscription
     * while the view is on screen.
     */
    private var trialEligibilityStatusDisposable: Disposable? = null

    var showControlPanel = true
    var showTitle = true
    var showDate = true
    var showDownload = true
    /**
     * Only whether this is non-null is checked: with no image source, a non-null value shows the
     * cropped books placeholder, and the Int itself is never read.
     */
    var fakeThumbnailBackground: Int? = null
    /**
     * This flag and the next show the model's title or author over the placeholder, but only when
     * there is no image source.
     */
    var fakeThumbnailName = false
    var fakeThumbnailAuthor = false
    /**
     * Shows the date in the title field and hides the separate date row; it has an effect only
     * when showDate is also true.
     */
    var replaceTitleWithDate = false
    var showAuthor = false
    private var showSingleLineTitle = false
    /**
     * Selects FitXYTransformation, sized to the model's page, in place of the model-driven
     * ThumbnailTransformation.
     */
    var thumbnailFitXy = false
    /**
     * Set by applyAfterInflate; when false, the image view is sized to the page while it loads and
     * falls back to wrap_content once the bitmap is ready.
     */
    var isThumbnailSizeExplicit = false

    /**
     * Runs inside the superclass constructor, so overrides of layoutId and applyAfterInflate must
     * not rely on properties that a subclass initializes in its own constructor.
     */
    init {
        LayoutInflater.from(context).inflate(layoutId, this)

        applyAfterInflate()
    }

    /**
     * Any layout used here must contain every id that this class looks up, because each lookup
     * result is used without a null check.
     */
    open val layoutId: Int
        get() = R.layout.thumbnail_view

    open fun applyAfterInflate() {
        val thumbnail = findViewById<ImageView>(R.id.thumbnail)
        // Both dimensions must be fixed; a width of 120dp with a height of wrap_content still
        // counts as not explicit.
        isThumbnailSizeExplicit =
            thumbnail.layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT &&
            thumbnail.layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /**
     * Because clear resets the tag to 0, every bind starts a fresh image load, unless the new
     * source's hash happens to equal 0.
     */
    open fun bind(model: ThumbnailViewVM) {
        thumbnailModel = model

        clear()

        bindThumbnail(model)
        bindRibbon(model)

        bindControlPanel(model)

        // A click on the whole view opens directly if the catalog setting allows it, or if the
        // mode is Recently or Downloaded; afterwards the ribbon is rebound so it shows any ribbon
        // type the click handling changed.
        setOnClickListener { view ->
            val issueOpenOrderAllowDirectOpen =
                ServiceLocator.getInstance().getAppConfiguration().catalogSettings
                    .issueOpenOrderAllowDirectOpen

            val isDirectOpen = issueOpenOrderAllowDirectOpen
                    || model.mode == NewspaperFilter.Mode.Recently
                    || model.mode == NewspaperFilter.Mode.Downloaded

            model.handleClick(context, view, isDirectOpen)
            bindRibbon(model)
        }
    }

    /**
     * Clearing Glide's request for this view cancels any pending load, so a late bitmap for the
     * previous model cannot land in the recycled view.
     */
    open fun clear() {
        val thumbnailImageView = findViewById<ImageView>(R.id.thumbnail)
        thumbnailImageView.tag = 0

        thumbnailImageView.setBackgroundResource(0)
        Glide.with(context).clear(thumbnailImageView)
        thumbnailImageView.setImageDrawable(null)
        findViewById<DownloadProgressView>(R.id.download_progress).clear()
    }

    /**
     * The ribbon is hidden for None; setupRibbon runs only for the other types.
     */
    fun bindRibbon(model: ThumbnailViewVM) {
        val ribbonType = model.ribbonType
        val isVisible =
            ribbonType != ThumbnailViewVM.RibbonType.None
        val ribbon = findViewById<View>(R.id.ribbon)

        ribbon.isVisible = isVisible

        if (isVisible) {
            setupRibbon(ribbonType)
        }
    }

    /**
     * Does not touch the image drawable or any Glide request; it only hides the panel and sets the
     * placeholder background.
     */
    fun bindPlaceholder() {
        findViewById<View>(R.id.control_panel).isVisible = false
        findViewById<ImageView>(R.id.thumbnail).setBackgroundResource(R.drawable.publications_placholder)
    }

    fun bindThumbnail(model: ThumbnailViewVM) {

        val thumbnailImageView = findViewById<ImageView>(R.id.thumbnail)

        if (!isThumbnailSizeExplicit) {
            thumbnailImageView.layoutParams.width = model.pageWidth
            thumbnailImageView.layoutParams.height = model.pageHeight
        }
        thumbnailImageView.setImageResource(0)
        thumbnailImageView.scaleType = ImageView.ScaleType.FIT_CENTER

        val titleView = findViewById<TextView>(R.id.thumbnail_title).apply {
            text = ""
        }
        val authorView = findViewById<TextView>(R.id.thumbnail_author).apply {
            text = ""
        }

        // A null source means there is nothing to load, and the placeholder, title and author
        // fallbacks below are used instead.
        val pagesBytes = model.createBitmap()

        if (pagesBytes == null) {
            fakeThumbnailBackground?.let {
                thumbnailImageView.setImageResource(R.drawable.books_placeholder)
                thumbnailImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            }

            if (fakeThumbnailName) {
                titleView.text = model.title
                titleView.isVisible = true
            }

            if (fakeThumbnailAuthor) {
                authorView.text = model.author
                authorView.isVisible = true
            }

            // Returns before the tag or the background is changed, so both keep their values from
            // clear or from earlier.
            return
        }

        val modelHash = pagesBytes.hashCode()

        // Glide's check requires a positive width and height (or Target.SIZE_ORIGINAL); if either
        // fails, nothing is loaded and the tag stays as it was.
        val drawSize = Util.isValidDimensions(model.pageWidth, model.pageHeight)
        // The tag holds the hash of the loaded source so the same image is not reloaded
        if (thumbnailImageView.tag != modelHash && drawSize) {
            thumbnailImageView.tag = modelHash

            thumbnailImageView.setBackgroundResource(R.drawable.publications_placholder)
            // LogoDrawable is one companion instance that every thumbnail shares.
            thumbnailImageView.setImageDrawable(LogoDrawable)

            // ThumbnailTransformation is keyed on the model and source hashes, so Glide caches a
            // separate result for each pair.
            Glide.with(context)
                .asBitmap()
                .load(pagesBytes)
                .placeholder(LogoDrawable)
                .transform(
                    if (thumbnailFitXy)
                        FitXYTransformation(model.pageWidth, model.pageHeight)
                    else
                        ThumbnailTransformation(model, pagesBytes)
                )
                .listener(object : RequestListener<Bitmap> {
                    // Returning false leaves the failure to Glide's normal handling, which keeps
                    // the placeholder.
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ) = false

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Once a bitmap exists, wrap_content lets the view take the transformed
                        // bitmap's size instead of the page size the model reported.
                        if (!isThumbnailSizeExplicit) {
                            thumbnailImageView.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            thumbnailImageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }

                        titleView.isVisible = false
                        authorView.isVisible = false

                        return false
                    }
                })
                .into(thumbnailImageView)

            // Resolves the theme attribute, or falls back to thumbnail_bg, and replaces the
            // placeholder background set above.
            val resId = context.resolveAttributeResourceId(
                R.attr.publicationThumbnailBg, R.drawable.thumbnail_bg
            )
            thumbnailImageView.setBackgroundResource(resId)
        }
    }

    private fun bindControlPanel(vm: ThumbnailViewVM) {
        val controlPanel = findViewById<View>(R.id.control_panel).apply {
            isVisible = showControlPanel
        }

        if (showControlPanel) {
            controlPanel.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            // The title-only layout selects the shorter bar; otherwise the font scale decides, as
            // in getControlPanelHeight.
            controlPanel.minimumHeight = getControlPanelHeight(context, isOnlyTitle())

            bindText(vm)

            val progressView = findViewById<DownloadProgressView>(R.id.download_progress).apply {
                isVisible = showDownload
            }
            if (showDownload) {
                progressView.bind(vm.buildDownloadProgressVM())
            }

            // Clicks on the panel always pass false, so they never open directly, unlike clicks on
            // the rest of the view.
            controlPanel.setOnClickListener { view ->
                vm.handleClick(context, view, false)
            }
        }
    }

    private fun bindText(vm: ThumbnailViewVM) {
        // Example: with showTitle false, showDate true and replaceTitleWithDate true, the title
        // row is shown with the date and the date row is hidden; items from My Library never show
        // the date row.
        val showTitle = showTitle || (showDate && replaceTitleWithDate)
        val showDate = showDate && !replaceTitleWithDate && vm.newspaper !is MyLibraryDocumentItem

        val titleView: TextView = findViewById(R.id.title)
        val dateView: TextView = findViewById(R.id.date)
        val authorView: TextView = findViewById(R.id.author)

        with(titleView) {
            isVisible = showTitle
        }
        with(dateView) {
            isVisible = showDate
        }
        with(authorView) {
            isVisible = showAuthor
        }

        if (showTitle) {
            // this.showTitle is the field, which the local of the same name shadows; it decides
            // whether the title or the date goes into the title row.
            if (this.showTitle) {
                titleView.text = vm.title
            } else if (replaceTitleWithDate) {
                titleView.text = vm.getDateFormatted(this.context)
            }

            titleView.maxLines = if (showSingleLineTitle) 1 else 2
        }
        if (showDate) {
            dateView.text = vm.getDateFormatted(this.context)
        }
        if (showAuthor) {
            authorView.text = vm.author
        }
    }

    open fun setupRibbon(ribbonType: ThumbnailViewVM.RibbonType) {

        val ribbon = findViewById<TextView>(R.id.ribbon)

        val layoutParams = ribbon.layoutParams as ViewGroup.MarginLayoutParams
        // Example: a height of 20 and a width of 100 give translationX = 20·0.7071 − 100·0.7071 +
        // r = r − 56.57, and translationY = −20.
        val cos = Math.cos(Math.toRadians(45.0))
        val r = GlobalConfiguration.getDimensionSize(5)

        // Shift the ribbon so that, rotated by 45 degrees around its top-left corner, it crosses the corner
        val translationX = (layoutParams.height * cos +
                -layoutParams.width * cos + r).toFloat()

        ribbon.translationX = translationX
        ribbon.translationY = (-layoutParams.height).toFloat()
        ribbon.pivotY = 0f
        ribbon.pivotX = 0f
        ribbon.rotation = 45f


        // Types not listed, such as None, get empty text; bindRibbon never calls this for None.
        ribbon.text = when (ribbonType) {
            ThumbnailViewVM.RibbonType.Free -> resources.getString(R.string.ribbon_free)
            ThumbnailViewVM.RibbonType.SampleIssue -> resources.getString(R.string.ribbon_sample)
            ThumbnailViewVM.RibbonType.SampleBook -> resources.getString(R.string.ribbon_sample)
            ThumbnailViewVM.RibbonType.New -> resources.getString(R.string.ribbon_new)
            ThumbnailViewVM.RibbonType.Sponsored -> resources.getString(R.string.ribbon_sponsored)
            else -> ""
        }
        ribbon.setAllCaps(true)

        // SampleBook gets its own color; every other type uses the main green.
        val backgroundColor = if (ribbonType == ThumbnailViewVM.RibbonType.SampleBook) {
            R.color.ribbon_book_sample_background
        }else{
            R.color.dravino_main_green
        }
        ribbon.setBackgroundColor(
            context.getColor(backgroundColor)
        )
    }

    /**
     * Rebinds on attach because eligibility may have changed while the view was off screen; events
     * are observed on the main thread because the handler changes views.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        thumbnailModel?.let { vm ->
            bindRibbon(vm)

            val disposable = RxBus.getDefault()
                .observerFor(TrialEligibilityStatusChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { bindRibbon(vm) }
            trialEligibilityStatusDisposable = disposable
        }
    }

    /**
     * The field is not nulled; the next attach overwrites it with a new subscription.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        trialEligibilityStatusDisposable?.dispose()
    }

    /**
     * Identity comes only from the model and source hashes: equals, hashCode and the disk cache
     * key all use the same pair. The model is held weakly, so a cached transformation does not
     * keep it alive.
     */
    class ThumbnailTransformation(model: ThumbnailViewVM, res: Any) :
        BitmapTransformation() {

        private val ID = "PR_ThumbnailTransformation"
        private val ID_BYTES: ByteArray = ID.toByteArray(Key.CHARSET)

        private val modelReference = WeakReference(model)
        private val modelHash = model.hashCode()
        private val resHash = res.hashCode()

        override fun equals(other: Any?): Boolean {
            return (other is ThumbnailTransformation) &&
                    modelHash == other.modelHash &&
                    resHash == other.resHash
        }

        override fun hashCode(): Int {
            var result = ID.hashCode()
            result = 31 * result + modelHash
            result = 31 * result + resHash
            return result
        }

        override fun transform(
            pool: BitmapPool,
            toTransform: Bitmap,
            outWidth: Int,
            outHeight: Int
        ): Bitmap {
            // If the model has been collected, or adjustBitmap returns null, the input bitmap is
            // returned unchanged.
            val model = modelReference.get()

            if (model != null) {
                model.adjustBitmap(toTransform)?.let { bitmap ->
                    return bitmap
                }
            }

            return toTransform
        }

        override fun updateDiskCacheKey(messageDigest: MessageDigest) {
            messageDigest.update(ID_BYTES)
            // Each hash is written as 4 big-endian bytes, which is ByteBuffer's default order,
            // after the identifier bytes.
            messageDigest.update(ByteBuffer.allocate(4).putInt(modelHash).array())
            messageDigest.update(ByteBuffer.allocate(4).putInt(resHash).array())
        }
    }

    companion object {

        @JvmStatic
        val LogoDrawable = LogoLoaderDrawable()

        /**
         * Title-only takes precedence over font scale; otherwise a scale of 1.3 or more picks the
         * large-font height, and 1.15, for example, picks the normal height.
         */
        private fun getControlPanelHeight(context: Context, isOnlyTitle: Boolean): Int {
            val defaultFontScale = 1.3f
            val fontScale = context.resources.configuration.fontScale

            val controlBarHeightResId = if (isOnlyTitle) {
                R.dimen.thumbnail_control_bar_title_only_height
            } else if (fontScale >= defaultFontScale) {
                R.dimen.thumbnail_control_bar_height_large_font
            } else {
                R.dimen.thumbnail_control_bar_height
            }
            return context.resources.getDimensionPixelOffset(controlBarHeightResId)
        }

        /**
         * The total is the top margin plus the bar height, for callers that size layouts around
         * the thumbnail without an instance.
         */
        fun calculateControlPanelHeight(context: Context, isOnlyTitle: Boolean) =
            context.resources.getDimensionPixelOffset(R.dimen.thumbnail_control_bar_top_margin) +
                    getControlPanelHeight(context, isOnlyTitle)
    }
}

/**
 * Title-only means the control panel shows the title alone: no date, download control or author, and the title
 * not replaced by the date. It selects the shorter control bar.
 */
fun ThumbnailView.isOnlyTitle() =
    showControlPanel && showTitle && !showDate && !showDownload && !showAuthor && !replaceTitleWithDate

/**
 * Copies only these three flags and does not rebind, so it must run before bind.
 */
fun ThumbnailView.applyViewOptions(item: HubItem.Newspaper) {
    showTitle = item.showTitle
    showDate = item.showDate
    showDownload = item.showDownload
}

/**
 * Unlike the view's isOnlyTitle, this ignores the author, the title-for-date swap and whether the
 * control panel is shown.
 */
fun HubItem.Newspaper.isOnlyTitle() = showTitle && !showDate && !showDownload
