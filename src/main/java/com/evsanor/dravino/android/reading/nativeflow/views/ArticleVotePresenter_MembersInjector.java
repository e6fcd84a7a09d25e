package com.evsanor.dravino.android.reading.nativeflow.views;

import com.evsanor.dravino.android.reading.nativeflow.dataservice.SocialDataService;

import cr.a_2;

/**
 * Sets the presenter's mSocialService from the provider held here.
 */
public final class ArticleVotePresenter_MembersInjector implements kn.b_2 {
  private final a_2 mSocialServiceProvider;

  public ArticleVotePresenter_MembersInjector(a_2 mSocialServiceProvider) {
    this.mSocialServiceProvider = mSocialServiceProvider;
  }

  public static kn.b_2 create(
      a_2 mSocialServiceProvider) {
    return new ArticleVotePresenter_MembersInjector(mSocialServiceProvider);
  }

  public void injectMembers(Object instance) {
    injectMembers((ArticleVotePresenter) instance);
  }

  /**
   * The provider is asked again on every injection.
   */
  public void injectMembers(ArticleVotePresenter instance) {
    injectMSocialService(instance, (SocialDataService) mSocialServiceProvider.get());
  }

  /**
   * Writes the field directly, so mSocialService must stay non-private.
   */
  public static void injectMSocialService(
      ArticleVotePresenter instance, SocialDataService mSocialService) {
    instance.mSocialService = mSocialService;
  }

}
