/*
 * Shows a home-feed page thumbnail for the current radio article under a translucent dark fog. On
 * each article change both image views are cleared and a thumbnail URL is built from the article's
 * issue and page. A BitmapDownloaderTask then loads that URL into the preview and calls
 * showArticleHighlight once it is done. That method replaces the inherited fogBitmap with a new
 * bitmap the size of the preview, fills it with translucent black and shows it in the fog view.
 * The thumbnail base URL comes from the preferred service's client config.
 */
package com.evsanor.dravino.android.radio.ui.widget

import timber.log.Timber
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import com.evsanor.dravino.android.core.ThumbnailUrl
import com.evsanor.dravino.android.core.graphics.BitmapDownloaderTask
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.net.ClientConfigService
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.radio.model.RadioArticle

class HomeFeedRadioPagePreview(context: Context) : RadioPagePreview(context) {

    override fun articleChanged(article: RadioArticle) {
        // Both views are cleared first so the previous article's page and fog do not show while
        // the new image loads.
        pagePreviewFog.setImageBitmap(null)
        pagePreview.setImageBitmap(null)

        // The URL is null when the article or its issue is missing.
        val url = buildArticleImageUrl(article)
        ImageLoaderManager.getInstance().execute(
            BitmapDownloaderTask(
                pagePreview,
                url,
                { showArticleHighlight() }
            )
        )
    }

    override fun showArticleHighlight() {
        try {
            // The old bitmap is recycled before the field is replaced. createBitmap throws for a
            // zero width or height, such as before layout, and that case, like running out of
            // memory, is logged and leaves the fog view empty.
            fogBitmap?.recycle()
            fogBitmap = Bitmap.createBitmap(
                pagePreview.width,
                pagePreview.height,
                Bitmap.Config.ARGB_8888
            )
        } catch (e: Throwable) {
            Timber.e(e)
            pagePreviewFog.setImageBitmap(null)
            return
        }

        fogBitmap?.let {
            val canvas = Canvas(it)
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            // No area is clipped out here, so the whole page is darkened evenly.
            canvas.drawARGB(136, 0, 0, 0)

            pagePreviewFog.setImageBitmap(fogBitmap)
        }
    }

    private fun buildArticleImageUrl(article: RadioArticle): String? {
        // Both the article and its issue are needed. If either is null, the code falls through to
        // return null.
        article.article?.let { article ->
            article.issue?.let { issue ->
                return ThumbnailUrl().create(object : ThumbnailUrl.Provider {
                    override fun provideParameters(): ThumbnailUrl.Parameters {
                        return ThumbnailUrl.Parameters(
                            cid = issue.cid,
                            page = article.page?.number,
                            dateAsString = issue.dateString,
                            version = issue.version,
                            height = PAGE_HEIGHT
                        )
                    }

                    override fun provideBaseUrl(): String? {
                        // blockingGet blocks the calling thread until the thumbnail base is
                        // fetched. With no preferred service the base URL is null.
                        return ServiceLocator.getInstance().serviceManager.preferredService?.let {
                            ClientConfigService.getThumbnailUrl(it).blockingGet()
                        }
                    }
                })
            }
        }
        return null
    }

    companion object {
        private const val PAGE_HEIGHT = 550
    }
}
