/*
 * Adapts one stored callback to two listener interfaces, forwarding either a two-argument Rx
 * callback or an order-complete flag to CheckLicenseHelper routines.
 */
package com.evsanor.dravino.android.core;

import io.reactivex.functions.BiConsumer;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class CheckLicenseCallback implements OrderHelper.OnOrderCompleteListener, BiConsumer {
  /**
   * Typed as an Rx Function but cast to a Kotlin function type on each path, so the object must
   * implement Function2 or Function0 for whichever path is used.
   */
  public final io.reactivex.functions.Function callback;

  public CheckLicenseCallback(io.reactivex.functions.Function callback) {
    this.callback = callback;
  }

  @Override
  public void accept(Object obj, Object obj2) {
    CheckLicenseHelper.invokeFunction2((Function2) callback, obj, obj2);
  }

  @Override
  public void onOrderComplete(boolean granted) {
    CheckLicenseHelper$checkDownloadLicense$subscribe$3.invokeIfGranted((Function0) callback, granted);
  }
}
