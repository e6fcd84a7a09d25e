/*
 * Pairs six ViewModel classes with abstract functions through ViewModelKey annotations. Each
 * function takes the concrete ViewModel and returns it as the base ViewModel type, so callers can
 * look a ViewModel up by its class key.
 */
package com.evsanor.dravino.android.flow.di

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.flow.articles.ArticleFragmentViewModel
import com.evsanor.dravino.android.flow.base.FlowRouterViewModel
import com.evsanor.dravino.android.flow.dataprovider.DataProviderViewModel
import com.evsanor.dravino.android.flow.homefeed.HomeFeedViewModel
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel
import com.evsanor.dravino.android.reading.nativeflow.viewmodel.CategoryViewModel

abstract class FlowViewModelModule {

    /**
     * In each function the key class and the parameter type name the same ViewModel, which keeps
     * each key pointing at its own implementation.
     */
    @ViewModelKey(ArticleFragmentViewModel::class)
    abstract fun bindArticleFragmentViewViewModel(viewModel: ArticleFragmentViewModel): ViewModel

    @ViewModelKey(ArticlesViewModel::class)
    abstract fun bindArticlesViewViewModel(viewModel: ArticlesViewModel): ViewModel

    @ViewModelKey(CategoryViewModel::class)
    abstract fun bindCategoryViewModel(viewModel: CategoryViewModel): ViewModel

    @ViewModelKey(DataProviderViewModel::class)
    abstract fun bindDataProviderViewModel(viewModel: DataProviderViewModel): ViewModel

    /**
     * The key and the parameter type are the same class here as well, even though this function is
     * named differently.
     */
    @ViewModelKey(FlowRouterViewModel::class)
    abstract fun flowRouterViewModel(flowRouterViewModel: FlowRouterViewModel): ViewModel

    @ViewModelKey(HomeFeedViewModel::class)
    abstract fun bindHomeFeedViewModel(viewModel: HomeFeedViewModel): ViewModel
}
