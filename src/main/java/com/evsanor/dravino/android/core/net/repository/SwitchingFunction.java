/*
 * RxJava Function that forwards each value, together with a stored Kotlin Function1, to one of
 * thirty static helpers. The helpers live in issue, subscription and user-profile repositories,
 * onboarding services, remote data sources, the trial-eligibility delegate and deep linking. Both
 * fields are final and set once in the constructor, so an instance always routes to the same
 * helper. Whatever the helper returns or throws passes straight back to the Rx chain.
 */
package com.evsanor.dravino.android.core.net.repository;

import com.evsanor.dravino.android.core.onboarding.model.Interest;
import com.evsanor.dravino.android.core.onboarding.net.InterestService;
import com.evsanor.dravino.android.core.onboarding.net.PublicationService;
import com.evsanor.dravino.android.core.repository.datasource.BooksMyLibraryRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.LicenseRemoteDataSource;
import com.evsanor.dravino.android.core.repository.datasource.PurchaseRemoteDataSource;
import com.evsanor.dravino.android.core.subscription.TrialEligibilityDelegate;
import com.evsanor.dravino.android.deeplinking.DeepLinking;

import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/**
 * Shared Rx mapping function; the index selects which static helper receives the value and the Kotlin function.
 */
public final class SwitchingFunction implements Function {
  /**
   * Passed unchanged to the selected helper; how it is applied to the value is decided by that
   * helper.
   */
  public final Function1 function;
  /**
   * Values 0 through 28 have explicit cases; any other value, such as 29 or -1, falls to the
   * default branch.
   */
  public final int index;

  public SwitchingFunction(int index, Function1 function) {
    this.index = index;
    this.function = function;
  }

  @Override
  public final Object apply(Object obj) {
    // Renumbering these cases changes the routing of every instance already built with a given
    // index, so the numbers act as a fixed contract with the callers that create them.
    switch (index) {
      case 0:
        return IssueRepository.mapIssues(obj, function);
      case 1:
        return IssueRepository.mapIssueAccessStatus(obj, function);
      case 2:
        return SubscriptionsRepository.applyTrialSubscriptionFunction(obj, function);
      case 3:
        return SubscriptionsRepository.applySubscriptionListFunction(obj, function);
      case 4:
        return UserProfileRepository.applyUpdateAccountStatusFunction(obj, function);
      case 5:
        return UserProfileRepository.applyUserProfileFunction(obj, function);
      case 6:
        return Interest.invokeImageUrlMapper(obj, function);
      case 7:
        return InterestService.mapUserInterests(obj, function);
      case 8:
        return InterestService.mapRecommendedInterests(obj, function);
      case 9:
        return InterestService.mapSearchInterests(obj, function);
      case 10:
        return PublicationService.mapUserPublications(obj, function);
      case 11:
        return PublicationService.mapRecommendedPublications(obj, function);
      case 12:
        return PublicationService.mapSearchPublications(obj, function);
      case 13:
        return BooksMyLibraryRemoteDataSource.unwrapDeleteMyLibraryItemResult(obj, function);
      case 14:
        return BooksMyLibraryRemoteDataSource.unwrapMyLibraryItemsResult(obj, function);
      case 15:
        return BooksMyLibraryRemoteDataSource.unwrapPutMyLibraryItemResult(obj, function);
      case 16:
        return LicenseRemoteDataSource.unwrapCreateLicenseResult(obj, function);
      case 17:
        return LicenseRemoteDataSource.unwrapLicenseResult(obj, function);
      case 18:
        return PurchaseRemoteDataSource.applyPurchaseCompletion(obj, function);
      case 19:
        return PurchaseRemoteDataSource.applyPurchaseErrorHandler(obj, function);
      case 20:
        return PurchaseRemoteDataSource.applyRenewLicense(obj, function);
      case 21:
        return PurchaseRemoteDataSource.applyBookAccessStatus(obj, function);
      case 22:
        return PurchaseRemoteDataSource.applyActiveBookProducts(obj, function);
      case 23:
        return PurchaseRemoteDataSource.applyBookPurchaseProducts(obj, function);
      case 24:
        return TrialEligibilityDelegate.applyProductInfoFunction(obj, function);
      case 25:
        return TrialEligibilityDelegate.applyBooleanFunction(obj, function);
      case 26:
        return DeepLinking.mapConvertHttpsLink(obj, function);
      case 27:
        return DeepLinking.mapResolveIssue(obj, function);
      case 28:
        return DeepLinking.mapResolveCatalogCategories(obj, function);
      // The default branch means no index ever throws here; an out-of-range value such as 42 is
      // still sent to mapParseDeepLinkResult.
      default:
        return DeepLinking.mapParseDeepLinkResult(obj, function);
    }
  }
}
