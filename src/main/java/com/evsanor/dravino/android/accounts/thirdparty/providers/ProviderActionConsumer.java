/*
 * Sends one RxJava emission to a static handler chosen by an integer action code, so a single
 * Consumer class can serve many unrelated streams. Each case hands the emitted value and the
 * Kotlin Function1 callback, unchanged, to its handler and returns at once. This class does no
 * casting or checking itself, so any type checks are up to the handler. Codes 0 to 28 each have
 * their own case, and any other code goes to the default handler.
 */
package com.evsanor.dravino.android.accounts.thirdparty.providers;

import com.evsanor.dravino.android.banners.trial.TrialBannerPresenter;
import com.evsanor.dravino.android.core.advertisement.AdsRepository;
import com.evsanor.dravino.android.core.analytics.configuration.AnalyticsEventsConfiguration;
import com.evsanor.dravino.android.core.autodelivery.manager.DQSyncInitializer;
import com.evsanor.dravino.android.core.catalog.bundles.BundleRepository;
import com.evsanor.dravino.android.core.configuration.AppConfigurationRCUAdapter;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class ProviderActionConsumer
  implements Consumer
{
  /**
   * Set once at construction and read on every accept call, so one instance always reaches the
   * same handler.
   */
  public final int action;
  /**
   * Passed to the handler on each call but never invoked here, so what happens with a null
   * callback depends on the handler.
   */
  public final Function1 callback;
  
  public ProviderActionConsumer(int action, Function1 callback)
  {
    this.action = action;
    this.callback = callback;
  }
  
  @Override
  public final void accept(Object value)
  {
    // The order of the case labels has no effect on the switch. Default is listed first but runs
    // only when no label matches.
    switch (action)
    {
    // Takes every code outside 0 to 28, negative ones included. A mistyped code therefore reaches
    // the flow callback instead of failing.
    default: 
      AppConfigurationRCUAdapter.runFlowCallback(value, callback);
      return;
    case 28: 
      AppConfigurationRCUAdapter.runConfigCallback(value, callback);
      return;
    case 27: 
      BundleRepository.invokeSubscribeOnEvents5(value, callback);
      return;
    case 26: 
      BundleRepository.updateTrialBundleSubscription(value, callback);
      return;
    case 25: 
      BundleRepository.invokeSubscribeOnEvents4(value, callback);
      return;
    case 24: 
      BundleRepository.invokeSubscribeOnEvents3(value, callback);
      return;
    case 23: 
      BundleRepository.invokeSubscribeOnEvents2(value, callback);
      return;
    case 22: 
      BundleRepository.invokeSubscribeOnEvents1(value, callback);
      return;
    case 21: 
      BundleRepository.invokeSubscribeOnEvents6(value, callback);
      return;
    case 20: 
      BundleRepository.invokeLoadPurchasedBundlesError(value, callback);
      return;
    case 19: 
      BundleRepository.invokeLoadNewspapersForBundlesSuccess(value, callback);
      return;
    case 18: 
      BundleRepository.invokeLoadNewspapersForBundlesError(value, callback);
      return;
    case 17: 
      BundleRepository.invokeLoadBundlesFirst(value, callback);
      return;
    case 16: 
      BundleRepository.invokeLoadBundlesSecond(value, callback);
      return;
    case 15: 
      BundleRepository.invokeSubscribeOnEvents0(value, callback);
      return;
    case 14: 
      DQSyncInitializer.subscribeConsumer(value, callback);
      return;
    case 13: 
      AnalyticsEventsConfiguration.invokeConsumer(value, callback);
      return;
    case 12: 
      AnalyticsEventsConfiguration.invokeAction(value, callback);
      return;
    case 11: 
      AdsRepository.forwardBannersToConsumer(value, callback);
      return;
    case 10: 
      AdsRepository.forwardConfigErrorToConsumer(value, callback);
      return;
    case 9: 
      AdsRepository.forwardConfigToConsumer(value, callback);
      return;
    case 8: 
      TrialBannerPresenter.acceptServiceAddedEvent(value, callback);
      return;
    case 7: 
      TrialBannerPresenter.acceptServiceRemovedEvent(value, callback);
      return;
    case 6: 
      TrialBannerPresenter.acceptLoadError(value, callback);
      return;
    case 5: 
      TrialBannerPresenter.acceptLoadedResponse(value, callback);
      return;
    case 4: 
      Guardian.acceptSignInError(value, callback);
      return;
    case 3: 
      Guardian.acceptSignInResult(value, callback);
      return;
    case 2: 
      GenericSocialSignIn.Companion.acceptAuthorizeError(value, callback);
      return;
    case 1: 
      GenericSocialSignIn.Companion.acceptAuthorizeResult(value, callback);
      return;
    // Code 0 calls GenericSocialSignIn directly, while codes 1 and 2 go through its Companion.
    case 0: 
      GenericSocialSignIn.acceptSubscription(value, callback);
      return;
    }
  }
}
