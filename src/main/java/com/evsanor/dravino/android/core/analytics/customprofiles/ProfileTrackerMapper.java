/*
 * RxJava Function that maps each AnalyticProfile to an ObservableSource of trackers for use with
 * flatMap. Kind 0 resolves through ProfileManager's in-memory temp cache, and any other kind
 * resolves through its persistent profile cache.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import io.reactivex.functions.Function;

public final class ProfileTrackerMapper implements Function {
  public final int kind;

  public final com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager manager;

  /**
   * Manager first, then kind: the kind alone picks the cache, and every call uses the same
   * manager.
   */
  public ProfileTrackerMapper(com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager manager,
                              int kind) {
    this.kind = kind;
    this.manager = manager;
  }

  @Override
  public Object apply(Object value) {
    int sw = this.kind;
    com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile profileService1 = null;
    com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile profile9;
    switch (sw) {
      case 0:
        // A value that is not an AnalyticProfile throws ClassCastException before the manager is
        // used.
        profileService1 = (com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile) value;
        com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager managerVal2 = this.manager;
        return com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.invokeTempProfileTracker(managerVal2, profileService1);
        
      default:
        profile9 = (com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticProfile) value;
        com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager managerVal = this.manager;
        return com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.invokeProfileTrackerForCid(managerVal, profile9);
    }
  }
}
