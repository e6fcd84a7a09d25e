package com.evsanor.dravino.android.flow.dataprovider

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.gtm.a_2
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.reading.nativeflow.adapters.SimilarArticlesDataProvider
import com.evsanor.dravino.android.utils.extensions.send
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

class DataProviderViewModel : ViewModel() {

    var article: Article? = null
    val navigationController: NavigationController = a_2.g("getNavigationController(...)")

    private lateinit var dataProvider: SimilarArticlesDataProvider

    private val _viewState: Channel<DataProviderContract.ViewState> =
        Channel(Channel.CONFLATED)

    val viewStateFlow = _viewState.receiveAsFlow()

    private fun initDataProvider() {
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
