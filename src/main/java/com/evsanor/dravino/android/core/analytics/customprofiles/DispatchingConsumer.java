/*
 * One RxJava Consumer class serves thirteen different callbacks, chosen by an integer kind fixed
 * at construction. accept() switches on kind: kinds 0 to 11 treat the target as a Kotlin Function1
 * and pass the emitted value and that function to a matching static deliver method on
 * AnalyticTrackerService. Every other kind treats the target as a ProfileManager and stores the
 * value as the default profile list. The kind and the target's type must agree, since each branch
 * casts the target without checking.
 */
package com.evsanor.dravino.android.core.analytics.customprofiles;

import io.reactivex.functions.Consumer;

public final class DispatchingConsumer implements Consumer {
  /**
   * Selects the branch in accept(): values 0 to 11 are handled explicitly, and any other value,
   * negatives included, falls to the ProfileManager branch.
   */
  public final int kind;

  /**
   * Holds either a Function1 or a ProfileManager, depending on kind; it is cast only when accept()
   * runs, so a mismatch surfaces then as ClassCastException rather than here.
   */
  public final Object target;

  /**
   * Target comes before kind in the argument list, and the pairing is not validated here, so a
   * wrong kind for a target fails only inside accept().
   */
  public DispatchingConsumer(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void accept(Object value) {
      // Example: a consumer built with kind 4 and a function f calls
      // AnalyticTrackerService.deliverArticlePreview(value, f) for each value, while kind 5 with
      // the same f calls deliverArticlePreviewError instead.
      switch (kind) {
          case 0:{
                    // The value passes through untyped; any cast or check on it is left to the
                    // AnalyticTrackerService method.
                    java.lang.Object obj0 = value;
                    kotlin.jvm.functions.Function1 func0 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverIssueOpen(obj0, func0);
                    break;
          }
          case 1:{
                    java.lang.Object obj1 = value;
                    kotlin.jvm.functions.Function1 func1 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverDownload(obj1, func1);
                    break;
          }
          case 2:{
                    java.lang.Object obj2 = value;
                    kotlin.jvm.functions.Function1 func2 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverDownloadError(obj2, func2);
                    break;
          }
          case 3:{
                    java.lang.Object obj3 = value;
                    kotlin.jvm.functions.Function1 func3 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverIssueOpenError(obj3, func3);
                    break;
          }
          case 4:{
                    java.lang.Object obj4 = value;
                    kotlin.jvm.functions.Function1 func4 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverArticlePreview(obj4, func4);
                    break;
          }
          case 5:{
                    java.lang.Object obj5 = value;
                    kotlin.jvm.functions.Function1 func5 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverArticlePreviewError(obj5, func5);
                    break;
          }
          case 6:{
                    java.lang.Object obj6 = value;
                    kotlin.jvm.functions.Function1 func6 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverPagePreview(obj6, func6);
                    break;
          }
          case 7:{
                    java.lang.Object obj7 = value;
                    kotlin.jvm.functions.Function1 func7 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverPagePreviewError(obj7, func7);
                    break;
          }
          case 8:{
                    java.lang.Object obj8 = value;
                    kotlin.jvm.functions.Function1 func8 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverPageZoom(obj8, func8);
                    break;
          }
          case 9:{
                    java.lang.Object obj9 = value;
                    kotlin.jvm.functions.Function1 func9 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverPageZoomError(obj9, func9);
                    break;
          }
          case 10:{
                    java.lang.Object obj10 = value;
                    kotlin.jvm.functions.Function1 func10 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverArticleDetailed(obj10, func10);
                    break;
          }
          case 11:{
                    java.lang.Object obj11 = value;
                    kotlin.jvm.functions.Function1 func11 = (kotlin.jvm.functions.Function1) this.target;
                      com.evsanor.dravino.android.core.analytics.customprofiles.AnalyticTrackerService.deliverArticleDetailedError(obj11, func11);
                    break;
          }
          // Reached for kinds above 11 or below 0; the value must be a List, otherwise the cast
          // below throws ClassCastException.
          default:{
              com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager profTrack1 = (com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager) this.target;
              java.util.List listPreview = (java.util.List) value;
                // putDefaultProfiles stores the list under the "_default" key of the issue profile
                // cache, which also writes it to SharedPreferences.
                com.evsanor.dravino.android.core.analytics.customprofiles.ProfileManager.putDefaultProfiles(profTrack1, listPreview);
          }
      }
  }
}
