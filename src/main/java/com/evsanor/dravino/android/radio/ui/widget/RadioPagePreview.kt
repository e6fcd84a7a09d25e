/*
 * Shows a scaled image of the page that holds the current radio article, with a dark fog layer
 * drawn over it that leaves the article's rounded rectangle clear. init stores the PDF controller,
 * the library item and the issue, then calls articleChanged. articleChanged clears both image
 * views and loads the page from the first available source: a PDF page the controller has already
 * loaded, then a download by URL when the network is up, then the local pages file. The two
 * asynchronous loaders call showArticleHighlight when they finish. showArticleHighlight redraws
 * the reusable fog bitmap and animates the clear area from the previous article rectangle to the
 * new one. currentPage, articleRect and fogBitmap are state shared by these steps.
 */
package com.evsanor.dravino.android.radio.ui.widget

import timber.log.Timber
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Region
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.evsanor.dravino.android.core.NetworkConnectionManager
import com.evsanor.dravino.android.core.NotificationAndTimingUtils
import com.evsanor.dravino.android.core.graphics.BitmapDownloaderTask
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.PageBitmapLoader
import com.evsanor.dravino.android.core.graphics.PageBitmapTask
import com.evsanor.dravino.android.core.mylibrary.MyLibraryItem
import com.evsanor.dravino.android.core.utils.isGreaterThan
import com.evsanor.dravino.android.radio.R
import com.evsanor.dravino.android.radio.model.RadioArticle
import com.evsanor.dravino.android.radio.model.RadioItem
import com.evsanor.dravino.android.radio.model.RadioPage
import com.evsanor.dravino.android.radio.ui.animation.HighlightMovementEvaluator

import kotlin.math.ceil


import pdfdownload.PdfDocumentController

open class RadioPagePreview(context: Context) : FrameLayout(context, null) {

    var pagePreview: ImageView
    var pagePreviewFog: ImageView

    private var pdfDocumentController: PdfDocumentController? = null
    private var libraryItem: MyLibraryItem? = null
    private var issue: RadioItem? = null
    /**
     * -1 means no page is shown; articleChanged reloads only when the article's page differs from
     * this value, so resetting it to -1 forces a reload.
     */
    private var currentPage = -1

    /**
     * Last highlighted article rectangle, in fog-bitmap pixels; null means there is nothing to
     * animate from, so the next highlight is drawn in place.
     */
    private var articleRect: RectF? = null
    /**
     * Reused across highlights while its size still matches the scaled page, so each redraw does
     * not allocate a new bitmap.
     */
    var fogBitmap: Bitmap? = null
    private var highlightMoveAnimator: ValueAnimator? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.radio_page_preview, this)

        pagePreview = findViewById(R.id.page_preview)
        pagePreviewFog = findViewById(R.id.page_preview_fog)
    }

    /**
     * Draws the page's layer bitmaps in list order at the origin onto a new bitmap sized like the
     * first layer, so later layers cover earlier ones. Returns null when there is no library item,
     * the list is empty, or its first entry is null or has no config.
     */
    private fun loadPagePreview(): Bitmap? {
        libraryItem?.let {
            val bitmaps = PageBitmapLoader.loadPurgeableBitmap(it.pagesFile, currentPage)
            val config = bitmaps.firstOrNull()?.config
            if (bitmaps.isNotEmpty() && bitmaps[0] != null && config != null) {
                val matrix = Matrix()
                val composedBitmap = Bitmap.createBitmap(bitmaps[0]!!.width, bitmaps[0]!!.height, config)
                val c = Canvas(composedBitmap)
                for (bmp in bitmaps) {
                    if (bmp != null) {
                        c.drawBitmap(bmp, matrix, null)
                    }
                }
                return composedBitmap
            }
        }
        return null
    }

    open fun articleChanged(article: RadioArticle) {
        if (article.page != currentPage) {
            currentPage = article.page

            // Clears the old page and fog so they are not shown while the new page loads, and
            // drops the old rectangle so the first highlight on this page is not animated from a
            // spot on another page.
            articleRect = null
            pagePreviewFog.setImageBitmap(null)
            pagePreview.setImageBitmap(null)

            val page = issue?.getPage(currentPage)

            if (page != null) {
                // Width-to-height ratio of the page; for example, a 1000x1500 page gives 0.667, so
                // a 600 px tall preview asks for a 400 px wide image.
                val ratio = page.width.toFloat() / page.height

                pdfDocumentController?.let {
                    // An already loaded PDF page is used first; the return skips both the download
                    // and the local fallback.
                    if (it.isPageLoaded(currentPage)) {
                        val pageImage: PageBitmapTask = PageBitmapTask(
                                pdfDocumentController?.getDocument(currentPage),
                                pagePreview,
                                libraryItem,
                                currentPage,
                                (pagePreview.height * ratio).toInt(),
                                { showArticleHighlight() }
                                                      )
                        ImageLoaderManager.getInstance().execute(pageImage)
                        return
                    }
                }

                if (NetworkConnectionManager.isNetworkAvailable()) {
                    issue?.let {
                        val pageFile = it.getPageImageUrl(ImageSizeResolver.findNearestByHeight(pagePreview.height, ratio), currentPage)
                        val pageImage = BitmapDownloaderTask(
                                pagePreview,
                                pageFile,
                                { showArticleHighlight() }
                                                            )
                        ImageLoaderManager.getInstance().execute(pageImage)
                    }
                } else {
                    //Load preview from archive fast
                    if (libraryItem != null) {
                        // loadPagePreview runs directly on the calling thread, and unlike the
                        // other two branches this one does not call showArticleHighlight
                        // afterwards.
                        pagePreview.setImageBitmap(loadPagePreview())
                        pagePreview.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * currentPage is reset before articleChanged so that the article's page loads even when it
     * matches the page shown before; with a null article, only the references are stored.
     */
    fun init(pdfController: PdfDocumentController?, myLibraryItem: MyLibraryItem?, radioItem: RadioItem, radioArticle: RadioArticle?) {
        this.pdfDocumentController = pdfController
        this.libraryItem = myLibraryItem
        this.issue = radioItem

        if (radioArticle != null) {
            currentPage = -1
            articleChanged(radioArticle)
        }
    }

    /**
     * Redraws the highlight only once the preview holds a drawable whose intrinsic height is
     * greater than 0, that is, after a page image has been set.
     */
    fun reDraw() {
        if (pagePreview.drawable?.intrinsicHeight.isGreaterThan(0)) {
            showArticleHighlight()
        }
    }

    /**
     * Looks up the issue's current article, scales its layout to the preview height, draws a fog
     * over the whole bitmap except the article, then shows or animates the result.
     */
    open fun showArticleHighlight() {
        val issue = issue ?: return
        val article = issue.getArticle(issue.mCurrentSection, issue.mCurrentArticle)
        if (article != null) {
            val page = issue.getPage(currentPage)
            // Scale from page to view; for example, a view height of 600 and a page height of 1500
            // give 0.4, and a page width of 1000 then gives a 400x600 fog bitmap.
            val ratio = pagePreview.height.toDouble() / page.height

            // A view that has not been laid out has height 0, so it gives ratio 0 and nothing is
            // drawn.
            if (ratio <= 0) {
                return
            }

            val width = ceil(page.width * ratio).toInt()
            val height = ceil(page.height * ratio).toInt()

            val bmp = fogBitmap
            if (bmp == null || bmp.width != width || bmp.height != height) {
                fogBitmap = try {
                    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                } catch (e: Throwable) {
                    Timber.e(e)
                    pagePreviewFog.setImageBitmap(null)
                    return
                }
                pagePreviewFog.setImageBitmap(fogBitmap)
            }

            fogBitmap?.let {
                val oldArticleRect = articleRect
                // The new rectangle is scaled by the same ratio as the fog bitmap, so both use the
                // same pixels.
                articleRect = article.layout.getRectF(ratio.toFloat())

                val path = Path()
                articleRect?.let { r -> path.addRoundRect(r, 4f, 4f, Path.Direction.CW) }

                // Create graphics
                val artGraphics = Canvas(it)
                // Wipes the previous fog so layers do not build up across redraws.
                artGraphics.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

                // Excludes the article's rounded rectangle from the clip so the dim fill below
                // covers only the rest of the page: on API 26 and later through the helper, and on
                // older versions through the XOR region op.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationAndTimingUtils.clipOut(artGraphics, path)
                } else {
                    @Suppress("DEPRECATION")
                    artGraphics.clipPath(path, Region.Op.XOR)
                }

                // Black at alpha 136 of 255 dims the page to about 53 percent.
                artGraphics.drawARGB(136, 0, 0, 0)

                highlightMoveAnimator?.cancel()

                // With no previous rectangle there is nothing to move from, so the fog bitmap is
                // shown at once without an animation.
                if (oldArticleRect == null) {
                    pagePreviewFog.setImageBitmap(it)
                    return
                }

                // Animates over 750 ms from the old rectangle to the new one using
                // HighlightMovementEvaluator, which receives the fog view and bitmap; any running
                // animation was cancelled above.
                highlightMoveAnimator = ValueAnimator.ofObject(
                        HighlightMovementEvaluator(pagePreviewFog, it),
                        oldArticleRect,
                        articleRect
                                                              ).setDuration(750)
                highlightMoveAnimator?.start()
            }
        }
    }
}
