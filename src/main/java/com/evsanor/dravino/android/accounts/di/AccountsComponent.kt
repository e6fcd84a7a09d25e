/*
 * Declares the injector for the accounts screens. Each method takes one fragment and fills its
 * @Inject fields. The companion holds the single shared instance that fragments use, as
 * PushNotificationsFragment does in onAttach.
 */
package com.evsanor.dravino.android.accounts.di

import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.GeofencingPermissionFragment
import com.evsanor.dravino.android.accounts.authorization.fragments.PushNotificationsFragment
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationFragment
import com.evsanor.dravino.android.accounts.registration.fragment.RequestAccountInfoFragment
import com.evsanor.dravino.android.accounts.settings.fragment.ChangePasswordFragment
import com.evsanor.dravino.android.accounts.settings.fragment.EditPersonalInfoFragment
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsFragment
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsFragment
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuFragment

interface AccountsComponent {
    companion object {
        /**
         * Must be assigned before any listed fragment attaches; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: AccountsComponent
    }

    fun injectAuthorizationFragment(fragment: AuthorizationFragment)
    fun injectRegistrationFragment(fragment: RegistrationFragment)
    fun injectAccountsFragment(fragment: AccountsFragment)
    fun injectAccountDetailsFragment(fragment: AccountDetailsFragment)
    fun injectAccountsMenuFragment(fragment: AccountsMenuFragment)
    /**
     * The inject overloads are picked by the argument's static type at compile time, so a call
     * compiles only for one of the listed fragment types.
     */
    fun inject(fragment: ChangePasswordFragment)
    fun inject(fragment: EditPersonalInfoFragment)
    fun inject(fragment: RequestAccountInfoFragment)
    fun inject(fragment: PushNotificationsFragment)
    fun inject(fragment: GeofencingPermissionFragment)
    /**
     * AuthorizationFragment is also accepted by injectAuthorizationFragment above.
     */
    fun inject(fragment: AuthorizationFragment)
    fun inject(fragment: EmailConsentFragment)
}
