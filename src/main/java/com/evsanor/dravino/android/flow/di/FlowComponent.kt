/*
 * Declares one inject entry point for each flow fragment type, so a fragment can have its
 * dependencies filled through a component held in a static slot.
 */
package com.evsanor.dravino.android.flow.di

import com.evsanor.dravino.android.flow.BookmarksFragment
import com.evsanor.dravino.android.flow.CategoryFragment
import com.evsanor.dravino.android.flow.NewsfeedFragment
import com.evsanor.dravino.android.flow.articles.ArticleCategoryFragment
import com.evsanor.dravino.android.flow.articles.ArticleFragment
import com.evsanor.dravino.android.flow.articles.ArticleSimilarFragment
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.flow.dataprovider.DataProviderFragment
import com.evsanor.dravino.android.flow.homefeed.HomeFeedFragment

interface FlowComponent {

    companion object {
        /**
         * This must be assigned before any fragment calls inject. Reading it while unset throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: FlowComponent
    }

    /**
     * The overload is picked by the static type of the argument, so a caller must pass its own
     * fragment type.
     */
    fun inject(bookmarksFragment: BookmarksFragment)
    fun inject(categoryFragment: CategoryFragment)
    fun inject(newsfeedFragment: NewsfeedFragment)
    fun inject(articleCategoryFragment: ArticleCategoryFragment)
    fun inject(articleFragment: ArticleFragment)
    fun inject(articleSimilarFragment: ArticleSimilarFragment)
    fun inject(flowRouterFragment: FlowRouterFragment)
    fun inject(dataProviderFragment: DataProviderFragment)
    fun inject(homeFeedFragment: HomeFeedFragment)
}
