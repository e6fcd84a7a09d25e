/*
 * Tracks whether the user may watch a web video article, and logs taps on its read-article action.
 * init stores the article, primes the access use case, then merges its paywall and sign-in streams
 * into State for the view. init must run before OnReadArticleTapped, or the tap is ignored.
 */
package com.evsanor.dravino.android.oem.fragment.webVideo

import androidx.lifecycle.viewModelScope
import com.evsanor.dravino.android.base.BaseViewModel
import com.evsanor.dravino.android.core.analytics.AnalyticsService
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.isLoading
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoContract.Action
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoContract.Effect
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoContract.State
import com.evsanor.dravino.android.reading.nativeflow.domain.RssUserAccessUseCase
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

class WebVideoViewModel(
    val rssUserAccessUseCase: RssUserAccessUseCase,
    val analyticsService: AnalyticsService
) : BaseViewModel<Action, State, Effect>() {

    var article: Article? = null

    /**
     * Each call launches another collector in viewModelScope and does not cancel the earlier ones.
     */
    fun init(article: Article) {
        this.article = article

        rssUserAccessUseCase.init(article)

        viewModelScope.launch {

            // combine emits only after both streams have produced a value, then again on each
            // later value from either one.
            combine(
                rssUserAccessUseCase.needShowPaywallButton(article).asFlow(),
                rssUserAccessUseCase.isRequestSignIn().asFlow()
            ) { needShowPaywallButton, isRequestSignIn ->
                val isNeedShowPaywall = needShowPaywallButton.isLoaded() && needShowPaywallButton.data() == true
                // A result that is still loading or has failed counts as not required. For
                // example, paywall loading and sign-in false gives access true, with isLoading
                // true.
                val isNeedSignIn = isRequestSignIn.isLoaded() && isRequestSignIn.data() == true

                val isLoading = needShowPaywallButton.isLoading() || isRequestSignIn.isLoading()

                // Access is granted only when neither a paywall nor a sign-in is required
                State(
                    userHasAccess = !isNeedShowPaywall && !isNeedSignIn,
                    isLoading = isLoading
                )
            }.collect {
                setState(it)
            }
        }
    }

    override fun createInitialState() = State()

    override fun handleAction(event: Action) {
        when (event) {
            Action.OnReadArticleTapped -> {
                // Skipped when init has not yet set the article.
                article?.let {
                    analyticsService.videoReadArticleTapped(
                        it.iframeVideoMarkup.videoId,
                        it.longArticleId
                    )
                }
            }
        }
    }
}
