package com.evsanor.dravino.android.banners;

import com.evsanor.dravino.android.utils.misc.Quadruplet;

import io.reactivex.functions.Consumer;

/**
 * Kind selects which static callback receives target, flag and value. Target and value are cast to
 * that callback's types, so a kind that does not match its target throws ClassCastException. It
 * serves kind 0 (TrialBannerController's billing info); the flow adapter, similar articles, article
 * details and authorization callbacks of kinds 1-3 and the rest exist nowhere as static methods.
 */
public final class BannerResultConsumer
  implements Consumer
{
  public final boolean flag;
  public final int kind;
  public final Object target;
  
  public BannerResultConsumer(int kind, boolean flag, Object target)
  {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }
  
  @Override
  public final void accept(Object value)
  {
    // Only TrialBannerController builds this consumer (kind 0); the other owners set their own
    // lambdas.
    switch (kind)
    {
    case 0: 
      TrialBannerController.onBillingInfoLoaded((TrialBannerController)target, flag, (Quadruplet)value);
      return;
    }
  }
}
