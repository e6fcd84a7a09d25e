/*
 * Declares the service-scoped Dagger component assembled from ServiceModule and
 * PublicationsModule, and lists every class that gets members injection from it. The listed
 * classes are created outside Dagger and call the matching inject method to have their @Inject
 * fields filled. Extending CoreDependencies also exposes whatever that interface declares to
 * dependent components.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.banners.TrialBannerController
import com.evsanor.dravino.android.core.ServiceReachability
import com.evsanor.dravino.android.core.Session
import com.evsanor.dravino.android.core.auth.DeviceAuthorizationChecker
import com.evsanor.dravino.android.core.repository.PageViewAnalyticsRepository
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.mylibrary.OrderHelperBuilder
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.SmartPopupWindow
import com.evsanor.dravino.android.reading.nativeflow.adapters.CategoryDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.CollectionDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.HomeFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.ProfileFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.adapters.TextViewFeedDataProvider
import com.evsanor.dravino.android.reading.nativeflow.comments.AddCommentView
import com.evsanor.dravino.android.reading.nativeflow.comments.BaseCommentsThreadView
import com.evsanor.dravino.android.reading.nativeflow.offline.OfflineActionsDataProvider
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleVotePresenter
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.ArticleCollectionsPresenter
import com.evsanor.dravino.android.reading.nativeflow.views.presenter.PageSetCollectionsPresenter
import com.evsanor.dravino.android.socialSignIn.OAuthAuthorizationDialog

import dagger.Component

@Component(modules = [ServiceModule::class, PublicationsModule::class])
@ServiceScope
interface ServiceComponent : CoreDependencies {
    fun inject(trialBannerController: TrialBannerController)
    fun inject(serviceReachability: ServiceReachability)
    fun inject(session: Session)
    fun inject(deviceAuthorizationChecker: DeviceAuthorizationChecker)
    fun inject(pageViewAnalyticsRepository: PageViewAnalyticsRepository)
    fun inject(subscriptionRepository: SubscriptionRepository)
    /**
     * ServiceModule providers read ServiceLocator.getInstance(), so the locator must exist before
     * any of those bindings are resolved, including during this injection.
     */
    fun inject(serviceLocator: ServiceLocator)
    fun inject(orderHelperBuilder: OrderHelperBuilder)
    fun inject(articleDetailsView: ArticleDetailsView)
    fun inject(smartPopupWindow: SmartPopupWindow)
    fun inject(categoryDataProvider: CategoryDataProvider)
    fun inject(collectionDataProvider: CollectionDataProvider)
    fun inject(homeFeedDataProvider: HomeFeedDataProvider)
    fun inject(profileFeedDataProvider: ProfileFeedDataProvider)
    fun inject(textViewFeedDataProvider: TextViewFeedDataProvider)
    fun inject(addCommentView: AddCommentView)
    /**
     * Through this method, subclasses of BaseCommentsThreadView get only the base class's injected
     * fields.
     */
    fun inject(commentsThreadView: BaseCommentsThreadView)
    fun inject(offlineActionsDataProvider: OfflineActionsDataProvider)
    fun inject(articleToolsBlock: ArticleToolsBlock)
    fun inject(presenter: ArticleVotePresenter)
    fun inject(presenter: ArticleCollectionsPresenter)
    fun inject(presenter: PageSetCollectionsPresenter)
    fun inject(oAuthAuthorizationDialog: OAuthAuthorizationDialog)
}
