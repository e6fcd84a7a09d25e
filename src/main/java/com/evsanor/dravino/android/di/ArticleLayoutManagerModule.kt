/*
 * Builds article preview layout managers sized to the usable screen minus the status bar. The UI
 * and background providers share one builder, and each call creates a new instance.
 */
package com.evsanor.dravino.android.di

import android.content.Context

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager

class ArticleLayoutManagerModule {

    fun providesUiArticlePreviewLayoutManager(context: Context): ArticlePreviewLayoutManager {
        return createArticlePreviewLayoutManager(context)
    }

    fun providesBackgroundArticlePreviewLayoutManager(context: Context): ArticlePreviewLayoutManager {
        return createArticlePreviewLayoutManager(context)
    }

    /**
     * The usable screen size is read through the ServiceLocator context, and its height is reduced
     * by the status bar height. For example, 1080×2220 with a 63-pixel status bar gives 1080×2157.
     */
    private fun createArticlePreviewLayoutManager(context: Context): ArticlePreviewLayoutManager {
        val pointScreenSize = GlobalConfiguration.getAppUsableScreenSize(ServiceLocator.getInstance().context)
        pointScreenSize.y -= GlobalConfiguration.getStatusBarHeight(context)
        return ArticlePreviewLayoutManager(context, pointScreenSize.x, pointScreenSize.y)
    }
}
