/*
 * Dagger factory for PremiumConfirmationViewModel, which takes no dependencies. create() returns
 * one shared factory held by InstanceHolder, while get() builds a new view model on every call.
 */
package com.evsanor.dravino.android.paymentflow;

public final class PremiumConfirmationViewModel_Factory implements dagger.internal.Factory {
   @Override
   public PremiumConfirmationViewModel get() {
      return newInstance();
   }

   public static PremiumConfirmationViewModel_Factory create() {
      return InstanceHolder.INSTANCE;
   }

   public static PremiumConfirmationViewModel newInstance() {
      return new PremiumConfirmationViewModel();
   }

   /**
    * The JVM initializes this class only when create() first touches it, so the shared factory is
    * created lazily and only once, even across threads.
    */
   public static final class InstanceHolder {
      private static final PremiumConfirmationViewModel_Factory INSTANCE = new PremiumConfirmationViewModel_Factory();

      private InstanceHolder() {}
   }
}
