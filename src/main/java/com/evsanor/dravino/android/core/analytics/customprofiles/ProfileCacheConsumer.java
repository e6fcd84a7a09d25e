/*
 * RxJava Consumer that writes each emitted value into a profile cache under a fixed key. Kind 0
 * treats the cache object as a ProfileManager and the value as a list of issue profiles. Any other
 * kind treats it as a Caching and the value as one AnalyticProfile.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class ProfileCacheConsumer implements Consumer {
  public final int kind;

  public final Object cache;

  public final String key;

  /**
   * Parameters arrive as key, kind, cache; the object passed as cache must match kind, or accept()
   * fails with ClassCastException.
   */
  public ProfileCacheConsumer(String key, int kind, Object cache) {
    this.kind = kind;
    this.cache = cache;
    this.key = key;
  }

  @Override
  public final void accept(Object value) {
      int sw = this.kind;
      switch (sw) {
        case 0:
        {
          com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager manager1 =
                  (com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager) this.cache;
          java.lang.String keyLabel0 = this.key;
          // The cast checks at runtime only that the value is a List, not the type of its
          // elements.
          value = (java.util.List) value;
          List labelList0 = (List<?>) value;
            com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.putIssueProfiles(
                    manager1,
                    keyLabel0,
                    labelList0);
            break;
        }
        default:
        {
          com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.Caching
                  cacheLabel = (com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.Caching) this.cache;
          java.lang.String keyLabel0 = this.key;
          // A value that is not an AnalyticProfile throws ClassCastException here, before anything
          // is stored.
          value = (com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile) value;
          com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile profileLabel0 = (com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile) value;
            com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.putProfile(
                    cacheLabel,
                    keyLabel0,
                    profileLabel0);
          }
      }
  }
}
