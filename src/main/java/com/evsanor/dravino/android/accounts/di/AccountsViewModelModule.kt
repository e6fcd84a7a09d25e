/*
 * Registers the six account ViewModels with Dagger, so each can be looked up by its class in one
 * multibound map of ViewModel. Each @Binds method only declares that the concrete type is supplied
 * as a ViewModel. Dagger builds the instance from that type's own binding.
 */
package com.evsanor.dravino.android.accounts.di

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.accounts.authorization.fragments.AuthorizationViewModel
import com.evsanor.dravino.android.accounts.authorization.fragments.EmailConsentViewModel
import com.evsanor.dravino.android.accounts.registration.fragment.RegistrationViewModel
import com.evsanor.dravino.android.accounts.settings.fragment.details.AccountDetailsViewModel
import com.evsanor.dravino.android.accounts.settings.fragment.list.AccountsViewModel
import com.evsanor.dravino.android.accounts.settings.fragment.menu.AccountsMenuViewModel
import com.evsanor.dravino.android.di.ViewModelKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class AccountsViewModelModule {

    /**
     * The ViewModelKey class must match the parameter type, or a lookup by that class would yield
     * a different ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuthorizationViewModel::class)
    abstract fun bindAuthorizationViewModel(viewModel: AuthorizationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EmailConsentViewModel::class)
    abstract fun bindEmailConsentViewModel(viewModel: EmailConsentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegistrationViewModel::class)
    abstract fun bindRegistrationViewModel(viewModel: RegistrationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountsViewModel::class)
    abstract fun bindAccountsViewModel(viewModel: AccountsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountDetailsViewModel::class)
    abstract fun bindAccountDetailsViewModel(viewModel: AccountDetailsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AccountsMenuViewModel::class)
    abstract fun bindAccountsMenuViewModel(viewModel: AccountsMenuViewModel): ViewModel
}
