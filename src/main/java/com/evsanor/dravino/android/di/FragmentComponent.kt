/*
 * Declares one inject overload for each of eight fragment types. Kotlin chooses the overload by
 * the argument's static type, so a new fragment class needs its own overload here before it can be
 * injected. An instance of this interface is kept in FragmentInjection.component.
 */
package com.evsanor.dravino.android.di

import com.evsanor.dravino.android.core.autodelivery.ui.AutoDeliveryFragment
import com.evsanor.dravino.android.core.hotzone.ui.HotspotWelcomeFragment
import com.evsanor.dravino.android.devicemanagement.DeviceManagementFragment
import com.evsanor.dravino.android.fragment.ArticleDetailsFragment
import com.evsanor.dravino.android.paymentflow.PremiumConfirmationFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.ui.CommentsThreadDialogFragment
import com.evsanor.dravino.android.ui.about.AboutFragment
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment

interface FragmentComponent {
    /**
     * The member names are all identical, so only the parameter type distinguishes these
     * overloads.
     */
    fun inject(fragment: AutoDeliveryFragment)
    fun inject(fragment: HotspotWelcomeFragment)
    fun inject(fragment: DeviceManagementFragment)
    fun inject(fragment: ArticleDetailsFragment)
    fun inject(fragment: PremiumConfirmationFragment)
    fun inject(fragment: CommentsThreadDialogFragment)
    fun inject(fragment: AboutFragment)
    fun inject(fragment: EmptyUserInterestsFragment)
}
