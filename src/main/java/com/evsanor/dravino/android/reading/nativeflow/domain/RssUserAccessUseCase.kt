/*
 * Decides, as streams of Resource<Boolean>, whether a reader of a channel-feed article must be
 * asked to sign in and whether a paywall button should be shown. init starts loading the user for
 * the article's channel and the bundles. The public methods then read the user subject, purchased
 * and trial bundles and subscription status from the repositories. The paywall stream combines
 * four sources and passes the unwrapped values to a private decision that branches on app
 * configuration: bookmarks feed mode, access mode, the trial flag and bundle support. If inputs
 * are not loaded or are missing, both streams emit false.
 */
package com.evsanor.dravino.android.reading.nativeflow.domain

import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.ServiceManager
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository
import com.evsanor.dravino.android.core.catalog.bundles.hasTitleInBundles
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.isLoaded
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.merge
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.core.purchase.haveAnyTitleInActiveBundles
import com.evsanor.dravino.android.core.repository.SubscriptionRepository
import com.evsanor.dravino.android.core.repository.UserRepository
import com.evsanor.dravino.android.core.usermodel.FullUserProfile
import com.evsanor.dravino.android.utils.misc.Quadruplet
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.schedulers.Schedulers.computation

class RssUserAccessUseCase(
    val userRepository: UserRepository,
    val bundleRepository: BundleRepository,
    val subscriptionRepository: SubscriptionRepository,
    val appConfiguration: AppConfiguration,
    val serviceManager: ServiceManager,
) {

    /**
     * Resolved once, at construction. A null primary service throws here, so no instance can exist
     * without one.
     */
    private val service: Service = serviceManager.primaryService
        ?: throw RuntimeException("Service is null")

    /**
     * Only triggers loads. The results reach callers later, through the repository streams that
     * the other methods subscribe to.
     */
    fun init(article: Article) {
        userRepository.loadUserIfNeeded(service, article.source.channelId)
        bundleRepository.loadIfNeeded()
    }

    fun isRequestSignIn(): Observable<Resource<Boolean>> {
        // Emits once per subscription update. The mapping runs on the computation scheduler, not
        // on the caller's thread.
        return subscriptionRepository.obtainSubscription(service)
            .observeOn(computation())
            .map {
                val userProfile = it.data()
                if (it.isLoaded() && userProfile != null) {
                    // The result is true when login mode is set and the service uses a device
                    // account, or when the trial flag is set and the status shows no active trial.
                    // An offline service always gives false. Example: RequiresLogin with a device
                    // account while online gives true, whatever the trial state.
                    val signIn = (appConfiguration.readingSettings.channelFeedArticleAccessMode ==
                            AppConfiguration.ChannelFeedAccessMode.RequiresLogin && service.isDeviceAccount)
                    val activeTrial = (appConfiguration.readingSettings.channelFeedArticleAccessModeTrial
                            && !hasActiveTrial(userProfile))
                    it.copyWith(!service.isOffline && (signIn || activeTrial))
                } else {
                    // If the status is not loaded or has no data, the answer is false. copyWith
                    // keeps the rest of the Resource's state.
                    it.copyWith(false)
                }
            }
    }

    fun needShowPaywallButton(article: Article): Observable<Resource<Boolean>> {
        val userSubject = userRepository.obtainUserSubject(article.source.channelId)
        val purchaseBundle = bundleRepository.getPurchasedBundleProducts()
        val trialBundle = bundleRepository.getTrialBundles()
        val subscriptionStatus = subscriptionRepository.obtainSubscription(service)

        // combineLatest emits only after all four sources have emitted at least once, then again
        // on every update of any one. merge folds the four Resources into one Resource holding a
        // Quadruplet.
        return Observable.combineLatest(
            userSubject,
            purchaseBundle,
            trialBundle,
            subscriptionStatus,
            Function4<Resource<FullUserProfile>, Resource<List<UserBundleProduct>>, Resource<List<Bundle>>, Resource<UserSubscriptionStatus>, Resource<Quadruplet<FullUserProfile, List<UserBundleProduct>, List<Bundle>, UserSubscriptionStatus>>>
            (::merge)
        ).observeOn(computation())
            .map {
                val userProfile = it.data()?.first
                val bundleProducts = it.data()?.second
                val bundles = it.data()?.third
                val userSubscriptionStatus = it.data()?.fourth
                // The combined resource must be loaded and every part non-null. Otherwise the
                // stream emits false instead of failing.
                if (it.isLoaded() && userProfile != null && bundleProducts != null &&
                    bundles != null && userSubscriptionStatus != null
                ) {
                    it.copyWith(
                        needShowPaywallButton(
                            article,
                            userProfile,
                            bundleProducts,
                            bundles,
                            userSubscriptionStatus
                        )
                    )
                } else {
                    it.copyWith(false)
                }
            }
    }

    private fun needShowPaywallButton(
        article: Article,
        userProfile: FullUserProfile,
        userBundles: List<UserBundleProduct>,
        bundles: List<Bundle>,
        subscriptionStatus: UserSubscriptionStatus
    ): Boolean {
        // Bookmarks feeds follow separate rules, which also check for an active subscription.
        return if (isBookmarksNewsFeed()) {
            checkPaywallConditionForBookmarks(
                article,
                userProfile,
                userBundles,
                bundles,
                subscriptionStatus
            )
        } else {
            // In subscription mode with bundle support, or in trial mode, the button shows unless
            // the owned publications appear in trial bundles or in purchased active bundles, or a
            // trial is active. This branch never checks for an active subscription.
            if ((needChannelSubscription() && isBundleSupported()) || needActiveTrial()) {
                !hasTitleInActiveTrialBundles(userProfile, bundles)
                        && !hasPurchasedTitleInActiveBundles(userProfile, userBundles, bundles)
                        && !hasActiveTrial(subscriptionStatus)
            } else {
                // In any other configuration, only the article's own access flag decides the
                // result.
                !article.accessGranted()
            }
        }
    }

    private fun hasActiveSubscription(subscriptionStatus: UserSubscriptionStatus) =
        subscriptionStatus.isActiveSubscription()

    private fun hasActiveTrial(subscriptionStatus: UserSubscriptionStatus) =
        subscriptionStatus.hasActiveTrial()

    private fun hasTitleInActiveTrialBundles(userProfile: FullUserProfile, bundles: List<Bundle>) =
        bundles.hasTitleInBundles(userProfile.ownedPublications, false)

    private fun hasPurchasedTitleInActiveBundles(
        userProfile: FullUserProfile,
        userBundles: List<UserBundleProduct>,
        bundles: List<Bundle>
    ) =
        userBundles.haveAnyTitleInActiveBundles(userProfile.ownedPublications, false, bundles)

    private fun isBookmarksNewsFeed() =
        appConfiguration.oemParams.newsFeedApi == AppConfiguration.NewsFeedAPIMode.Bookmarks

    private fun isBundleSupported() = appConfiguration.oemParams.bundlesSupported

    private fun needActiveTrial() =
        appConfiguration.readingSettings.channelFeedArticleAccessModeTrial

    private fun needChannelSubscription() =
        appConfiguration.readingSettings.channelFeedArticleAccessMode == AppConfiguration.ChannelFeedAccessMode.RequiresSubscription

    private fun checkPaywallConditionForBookmarks(
        article: Article,
        userProfile: FullUserProfile,
        userBundles: List<UserBundleProduct>,
        bundles: List<Bundle>,
        subscriptionStatus: UserSubscriptionStatus
    ): Boolean {
        // These checks apply only in subscription mode combined with bundle support or the trial
        // flag. Any single satisfied check hides the button; if none is satisfied, the code falls
        // through to true. Example: subscription mode, bundles off, trial on, no trial and no
        // subscription skips the bundle checks and returns true.
        if (needChannelSubscription() && (isBundleSupported() || needActiveTrial())) {
            if (needActiveTrial() && hasActiveTrial(subscriptionStatus)) return false
            if (needChannelSubscription() && hasActiveSubscription(subscriptionStatus)) return false
            if (isBundleSupported()) {
                if (hasTitleInActiveTrialBundles(userProfile, bundles)) return false
                if (hasPurchasedTitleInActiveBundles(userProfile, userBundles, bundles)) return false
            }
        } else {
            // This covers login mode and any other non-subscription mode, and also subscription
            // mode with neither bundles nor the trial flag.
            return !article.accessGranted()
        }
        return true
    }

}
