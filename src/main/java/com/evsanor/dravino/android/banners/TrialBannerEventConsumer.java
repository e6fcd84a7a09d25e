/*
 * Adapts the controller's bus events and billing failure to RxJava's Consumer. Kind 0 sends a
 * BillingInfoUpdatedEvent, kind 1 a Throwable, and every other kind a ManualSignInEvent to the
 * matching static handler on TrialBannerController.
 */
package com.evsanor.dravino.android.banners;

import com.evsanor.dravino.android.core.events.BillingInfoUpdatedEvent;
import com.evsanor.dravino.android.core.events.ManualSignInEvent;

import io.reactivex.functions.Consumer;

public final class TrialBannerEventConsumer
  implements Consumer
{
  public final int kind;
  public final TrialBannerController controller;
  
  public TrialBannerEventConsumer(TrialBannerController controller, int kind)
  {
    this.kind = kind;
    this.controller = controller;
  }
  
  @Override
  public final void accept(Object value)
  {
    // The value is cast to the type of its kind, so a kind that does not match its stream throws
    // ClassCastException.
    switch (kind)
    {
    default: 
      TrialBannerController.onManualSignInEvent(controller, (ManualSignInEvent)value);
      return;
    case 1: 
      TrialBannerController.onBillingInfoFailed(controller, (Throwable)value);
      return;
    case 0: 
      TrialBannerController.onBillingInfoUpdatedEvent(controller, (BillingInfoUpdatedEvent)value);
      return;
    }
  }
}
