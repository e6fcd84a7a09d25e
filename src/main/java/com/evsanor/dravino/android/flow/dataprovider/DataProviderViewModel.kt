/*
 * Holds the article for a similar-articles screen. On an InitDataProvider action it hands the view
 * a SimilarArticlesDataProvider built from that article, sent as a state through a conflated
 * channel that the view reads as a flow. The article must be set before the first such action,
 * because the provider is built once and then reused.
 */
package com.evsanor.dravino.android.flow.dataprovider

import com.evsanor.dravino.android.di.ServiceLocator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider
import com.evsanor.dravino.android.utils.extensions.send
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class DataProviderViewModel : ViewModel() {

    /**
     * This is read only when the provider is first built, so setting it later does not change an
     * existing provider.
     */
    var article: Article? = null
    val navigationController: NavigationController = ServiceLocator.getInstance().navigationController

    private lateinit var dataProvider: SimilarArticlesDataProvider

    /**
     * A conflated channel keeps only the newest state, so a state not yet collected is replaced by
     * the next one.
     */
    private val _viewState: Channel<DataProviderContract.ViewState> =
        Channel(Channel.CONFLATED)

    /**
     * With receiveAsFlow each state goes to just one collector, not to all of them.
     */
    val viewStateFlow = _viewState.receiveAsFlow()

    private fun initDataProvider() {
        // Repeated init actions, for example after the view is rebuilt, reuse the same provider
        // but still emit the state again.
        if (!::dataProvider.isInitialized) {
            dataProvider = SimilarArticlesDataProvider(article)
        }
        setNewState(
            DataProviderContract.ViewState.OnDataProviderInitialized(dataProvider)
        )
    }

    private fun setNewState(viewState: DataProviderContract.ViewState) {
        _viewState.send(viewModelScope, viewState)
    }

    fun processViewAction(action: DataProviderContract.ViewAction) {
        when (action) {
            is DataProviderContract.ViewAction.InitDataProvider -> initDataProvider()
        }
    }
}
