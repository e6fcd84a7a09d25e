/*
 * Dagger members injector that sets PremiumConfirmationFragment's viewModelProvider field to a
 * ViewModelProvider.Factory. The Object overload casts its argument and delegates to the typed
 * overload. The typed overload asks the provider once per injection and writes the result through
 * the static helper.
 */
package com.evsanor.dravino.android.paymentflow;

import androidx.lifecycle.ViewModelProvider;

public final class PremiumConfirmationFragment_MembersInjector implements dagger.MembersInjector {
   private final javax.inject.Provider viewModelProvider;

   public PremiumConfirmationFragment_MembersInjector(javax.inject.Provider viewModelProvider) {
      this.viewModelProvider = viewModelProvider;
   }

   /**
    * Passing anything other than a PremiumConfirmationFragment throws ClassCastException here.
    */
   public void injectMembers(Object instance) {
      injectMembers((PremiumConfirmationFragment) instance);
   }

   public void injectMembers(PremiumConfirmationFragment instance) {
      injectViewModelProvider(instance, (ViewModelProvider.Factory) viewModelProvider.get());
   }

   public static dagger.MembersInjector create(javax.inject.Provider viewModelProvider) {
      return new PremiumConfirmationFragment_MembersInjector(viewModelProvider);
   }

   /**
    * Assigns the field directly, so the field cannot be private, and callers can inject a factory
    * without any provider.
    */
   public static void injectViewModelProvider(PremiumConfirmationFragment instance,
                                              ViewModelProvider.Factory viewModelProvider) {
      instance.viewModelProvider = viewModelProvider;
   }
}
