/*
 * Injects the three repository dependencies into a TrialBannerController by assigning its
 * package-private fields. The injector keeps one Provider per field. injectMembers asks each
 * Provider for an instance and passes it to the matching static inject method, which does the
 * plain assignment.
 */
package com.evsanor.dravino.android.banners;

import com.evsanor.dravino.android.core.net.TrialEligibilityService;
import com.evsanor.dravino.android.core.net.repository.SubscriptionsRepository;
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TrialBannerController_MembersInjector
  implements MembersInjector<TrialBannerController>
{
  /**
   * The Providers are raw-typed, so the element type is checked only by the casts in
   * injectMembers. A Provider of the wrong type fails there with ClassCastException.
   */
  private final Provider mSubscriptionsRepositoryProvider;
  private final Provider mTrialServiceProvider;
  private final Provider mUserRepositoryProvider;
  
  /**
   * The argument order is trial service, subscriptions repository, user repository, the same as in
   * create. Swapping two Providers still compiles but fails at injection.
   */
  public TrialBannerController_MembersInjector(Provider trialServiceProvider, Provider subscriptionsRepositoryProvider, Provider userRepositoryProvider)
  {
    mTrialServiceProvider = trialServiceProvider;
    mSubscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
    mUserRepositoryProvider = userRepositoryProvider;
  }
  
  public static MembersInjector<TrialBannerController> create(Provider trialServiceProvider, Provider subscriptionsRepositoryProvider, Provider userRepositoryProvider)
  {
    return new TrialBannerController_MembersInjector(trialServiceProvider, subscriptionsRepositoryProvider, userRepositoryProvider);
  }
  
  public static void injectMSubscriptionsRepository(TrialBannerController controller, SubscriptionsRepository subscriptionsRepository)
  {
    controller.mSubscriptionsRepository = subscriptionsRepository;
  }
  
  public static void injectMTrialService(TrialBannerController controller, TrialEligibilityService trialService)
  {
    controller.mTrialService = trialService;
  }
  
  public static void injectMUserRepository(TrialBannerController controller, UserProfileRepository userRepository)
  {
    controller.mUserRepository = userRepository;
  }
  
  @Override
  public void injectMembers(TrialBannerController controller)
  {
    // Each injection calls get() once per controller, so whether controllers share instances
    // depends on the Providers' scope.
    injectMTrialService(controller, (TrialEligibilityService)mTrialServiceProvider.get());
    injectMSubscriptionsRepository(controller, (SubscriptionsRepository)mSubscriptionsRepositoryProvider.get());
    injectMUserRepository(controller, (UserProfileRepository)mUserRepositoryProvider.get());
  }
}
