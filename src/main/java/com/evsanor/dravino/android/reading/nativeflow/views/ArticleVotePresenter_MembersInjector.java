/*
 * Fills the presenter's package-visible mSocialService field from a provider, taking a fresh get()
 * on each injectMembers call.
 */
package com.evsanor.dravino.android.reading.nativeflow.views;

import javax.inject.Provider;

import dagger.MembersInjector;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;

public final class ArticleVotePresenter_MembersInjector implements MembersInjector {
  private final Provider mSocialServiceProvider;

  public ArticleVotePresenter_MembersInjector(Provider mSocialServiceProvider) {
    this.mSocialServiceProvider = mSocialServiceProvider;
  }

  public static MembersInjector create(
      Provider mSocialServiceProvider) {
    return new ArticleVotePresenter_MembersInjector(mSocialServiceProvider);
  }

  /**
   * Entry point for the untyped MembersInjector interface. It casts and hands the instance to the
   * typed overload, so passing any other object type throws ClassCastException.
   */
  public void injectMembers(Object instance) {
    injectMembers((ArticleVotePresenter) instance);
  }

  public void injectMembers(ArticleVotePresenter instance) {
    injectMSocialService(instance, (SocialDataService) mSocialServiceProvider.get());
  }

  /**
   * Assigns the field directly, which works only because the field is not private.
   */
  public static void injectMSocialService(
      ArticleVotePresenter instance, SocialDataService mSocialService) {
    instance.mSocialService = mSocialService;
  }

}
