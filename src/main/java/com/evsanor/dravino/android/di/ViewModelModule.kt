/*
 * Registers view models in the class-keyed Dagger map that ViewModelFactory receives, and binds
 * that factory as ViewModelProvider.Factory. Each @IntoMap @Binds method adds one entry whose key
 * comes from @ViewModelKey and whose provider yields the injected parameter. ViewModelFactory
 * looks up the requested class first, then falls back to the first entry whose key class is
 * assignable to it.
 */
package com.evsanor.dravino.android.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeViewModel
import com.evsanor.dravino.android.devicemanagement.DeviceManagementViewModel
import com.evsanor.dravino.android.fragment.ArticleDetailsViewModel
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationViewModel
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogViewModel
import com.evsanor.dravino.android.ui.about.AboutViewModel
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
internal abstract class ViewModelModule {

    /**
     * The key class should match the bound type; a request for a class with no entry here fails in
     * ViewModelFactory unless a subtype is registered.
     */
    @ViewModelKey(ArticleDetailsViewModel::class)
    @IntoMap
    @Binds
    abstract fun bindArticleDetailsViewModel(viewModel: ArticleDetailsViewModel): ViewModel

    @ViewModelKey(DeviceManagementViewModel::class)
    @IntoMap
    @Binds
    abstract fun bindDeviceManagementViewModel(viewModel: DeviceManagementViewModel): ViewModel

    @ViewModelKey(PremiumConfirmationViewModel::class)
    @IntoMap
    @Binds
    abstract fun premiumConfirmationViewModel(paymentLandingVM: PremiumConfirmationViewModel): ViewModel

    @ViewModelKey(EmptyUserInterestsViewModel::class)
    @IntoMap
    @Binds
    abstract fun bindEmptyUserInterestsViewModel(viewModel: EmptyUserInterestsViewModel): ViewModel

    @ViewModelKey(AboutViewModel::class)
    @IntoMap
    @Binds
    abstract fun bindAboutViewModel(viewModel: AboutViewModel): ViewModel

    @ViewModelKey(AutoDeliveryViewModel::class)
    @IntoMap
    @Binds
    abstract fun bindAutoDeliveryViewModel(viewModel: AutoDeliveryViewModel): ViewModel

    /**
     * Adding a view model takes one more method of this shape; Dagger rejects two map bindings
     * with the same key.
     */
    @ViewModelKey(CommentsThreadDialogViewModel::class)
    @IntoMap
    @Binds
    abstract fun commentsThreadDialogViewModel(viewModel: CommentsThreadDialogViewModel): ViewModel

    @ViewModelKey(HotspotWelcomeViewModel::class)
    @IntoMap
    @Binds
    abstract fun hotspotWelcomeViewModel(viewModel: HotspotWelcomeViewModel): ViewModel

    /**
     * Lets code that asks for ViewModelProvider.Factory get the map-backed ViewModelFactory.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory
}
