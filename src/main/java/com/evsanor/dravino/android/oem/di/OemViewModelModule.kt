/*
 * Registers a set of ViewModel classes in a Dagger multibinding map, so code that injects that map
 * can obtain a ViewModel by its class. Each abstract @Binds method tells Dagger to supply the
 * injected implementation itself as the ViewModel value. @IntoMap with @ViewModelKey adds that
 * value under the class named in the key. A new screen's ViewModel needs one more such method
 * here, and each key must be unique, since Dagger rejects duplicate map keys when it builds the
 * graph.
 */
package com.evsanor.dravino.android.oem.di

import androidx.lifecycle.ViewModel
import com.evsanor.dravino.android.di.ViewModelKey
import com.evsanor.dravino.android.oem.MainViewModel
import com.evsanor.dravino.android.oem.authentication.socialsignin.SocialSignInViewModel
import com.evsanor.dravino.android.oem.collection.vm.CollectionViewViewModel
import com.evsanor.dravino.android.oem.collections.vm.CollectionsViewModel
import com.evsanor.dravino.android.oem.fragment.more.MoreFragmentViewModel
import com.evsanor.dravino.android.oem.fragment.webVideo.WebVideoViewModel
import com.evsanor.dravino.android.oem.home.vm.OemHomeViewModel
import com.evsanor.dravino.android.oem.onboarding.vm.OemOnboardingViewModel
import com.evsanor.dravino.android.oem.paymentoptions.vm.BundlePaymentOptionsViewModel
import com.evsanor.dravino.android.paymentflow.PaymentViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class OemViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(BundlePaymentOptionsViewModel::class)
    abstract fun bindBundlePaymentOptionsViewModel(bundlePaymentOptionsViewModel: BundlePaymentOptionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MainViewModel::class)
    abstract fun bindMainViewModel(mainViewModel: MainViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OemOnboardingViewModel::class)
    abstract fun bindOemOnBoardingViewModel(oemOnboardingViewModel: OemOnboardingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MoreFragmentViewModel::class)
    abstract fun bindMoreFragmentViewModel(moreFragmentViewModel: MoreFragmentViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CollectionViewViewModel::class)
    abstract fun bindCollectionViewViewModel(collectionViewViewModel: CollectionViewViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CollectionsViewModel::class)
    abstract fun bindCollectionsViewModel(collectionsViewModel: CollectionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WebVideoViewModel::class)
    abstract fun bindWebVideoViewModel(webVideoViewModel: WebVideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(OemHomeViewModel::class)
    abstract fun bindOemHomeViewModel(oemHomeViewModel: OemHomeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SocialSignInViewModel::class)
    abstract fun bindSocialSignInViewModel(socialSignInViewModel: SocialSignInViewModel): ViewModel

    /**
     * PaymentViewModel comes from outside the oem package but goes into the same map, so the same
     * lookups reach it.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    abstract fun bindPaymentViewModel(mainViewModel: PaymentViewModel): ViewModel
}
