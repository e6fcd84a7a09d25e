/*
 * Packs a deferred two-argument call into an RxJava Action. The constructor stores an integer
 * selector and two untyped objects, and run() later casts both objects and hands them to one of
 * twelve static methods on other classes. The selector fixes both the method and the expected
 * types, so whoever builds the instance must pair kind with matching objects. A mismatch only
 * shows up when run() executes, as a cast exception. Nothing is shared between instances, and each
 * call to run() repeats the chosen call.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.graphics.Bitmap
import com.evsanor.dravino.android.banners.trial.TrialBannerPresenter
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.core.catalog.trx.NewspaperDbAdapter
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.IssueTextFragment
import com.evsanor.dravino.android.oem.Main
import com.evsanor.dravino.android.oem.collection.fragment.OemCollectionFragment
import com.evsanor.dravino.android.oem.fragment.OemMyLibraryFragment
import com.evsanor.dravino.android.oem.home.fragment.OemHomeFragment
import com.evsanor.dravino.android.oem.onboarding.vm.OemOnboardingViewModel
import com.evsanor.dravino.android.reading.nativeflow.dataservice.CollectionsDataService
import com.evsanor.dravino.android.reading.nativeflow.model.Collection
import com.evsanor.dravino.android.reading.nativeflow.offline.model.EditCollectionAction
import com.evsanor.dravino.android.view.presenter.AvatarUploadPresenter
import com.welredor.android.thirdparty.ThirdPartyDataUsagePublisher
import com.welredor.android.thirdparty.db.model.ThirdPartyDataUsageEntity
import io.reactivex.functions.Action
import kotlin.jvm.internal.l0_2

/**
 * Runs one of several actions, chosen by [kind], on [target] with [argument].
 */
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : Action {
    /**
     * Casts happen inside each branch, so only the chosen branch's types are checked. Every cast
     * is to a non-null type, so a null target or argument fails its cast.
     */
    override fun run() {
        // Kinds are matched from 0 to 10. For example, kind 4 casts target to Main and argument to
        // Service, then passes both to Main.loadUserSocialProfile.
        when (kind) {
            0 -> {
                AuthorizationViewModel.notifyRecoverySuccess(
                    target as AuthorizationViewModel,
                    argument as String
                )
            }
            1 -> {
                TrialBannerPresenter.bindLoadDisposable(
                    target as l0_2,
                    argument as TrialBannerPresenter
                )
            }
            2 -> {
                NewspaperDbAdapter.updatePreviewSizeUnchecked(
                    target as NewspaperDbAdapter,
                    argument as Newspaper
                )
            }
            // Here the roles are swapped compared with most branches: target is the Newspaper, and
            // argument is the IssueTextFragment whose class owns the call.
            3 -> {
                IssueTextFragment.toggleFavoriteAndRefresh(
                    target as Newspaper,
                    argument as IssueTextFragment
                )
            }
            4 -> {
                Main.loadUserSocialProfile(target as Main, argument as Service)
            }
            // Kinds 5 to 7 follow one pattern on three fragment classes. Kind 7 calls the plural
            // refreshBookmarkedArticles but still passes a single Article.
            5 -> {
                OemCollectionFragment.refreshBookmarkedArticle(
                    target as OemCollectionFragment,
                    argument as Article
                )
            }
            6 -> {
                OemMyLibraryFragment.refreshBookmarkedArticle(
                    target as OemMyLibraryFragment,
                    argument as Article
                )
            }
            7 -> {
                OemHomeFragment.refreshBookmarkedArticles(
                    target as OemHomeFragment,
                    argument as Article
                )
            }
            8 -> {
                OemOnboardingViewModel.clickNewspaperIfNotCleared(
                    target as OemOnboardingViewModel,
                    argument as Newspaper
                )
            }
            // The owning class matches neither cast here: target is an EditCollectionAction and
            // argument a Collection, both passed to CollectionsDataService.
            9 -> {
                CollectionsDataService.trackEditCollection(
                    target as EditCollectionAction,
                    argument as Collection
                )
            }
            10 -> {
                AvatarUploadPresenter.uploadBitmap(
                    target as AvatarUploadPresenter,
                    argument as Bitmap
                )
            }
            else -> {
                // Any kind outside 0..10, negatives included, lands here instead of being
                // rejected. A wrong selector therefore surfaces as a cast failure from this
                // branch.
                ThirdPartyDataUsagePublisher
                    .h(
                        target as ThirdPartyDataUsagePublisher,
                        argument as ThirdPartyDataUsageEntity
                    )
            }
        }
    }
}
