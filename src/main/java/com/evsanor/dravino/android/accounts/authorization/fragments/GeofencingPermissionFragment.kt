/*
 * Shows a dialog that explains geofencing permissions and offers to request them. On attach it
 * injects its dependencies and immediately records in user settings that the geofencing request
 * should not be shown again, so the flag is set even if the user cancels. initViews builds the
 * content in code as a vertical stack of image, title, description, a continue button and a cancel
 * text button. The text color depends on the app mode. Continue asks the hotzone controller to
 * request fencing for the current activity, then closes the dialog.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.databinding.FragmentGeofencingPermissionBinding
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.core.hotzone.HotzoneController
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.view.LinearViewBuilder
import javax.inject.Inject

class GeofencingPermissionFragment : BaseDialogBindingFragment<FragmentGeofencingPermissionBinding>() {


    /**
     * The injected fields are set only in onAttach and must not be read before then.
     */
    @Inject
    lateinit var appConfiguration: AppConfiguration

    @Inject
    lateinit var hotzoneController: HotzoneController

    @Inject
    lateinit var userSettings: UserSettings


    companion object {
        fun newInstance(): GeofencingPermissionFragment {
            return GeofencingPermissionFragment()
        }
    }


    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean,
    ) -> FragmentGeofencingPermissionBinding
        get() = FragmentGeofencingPermissionBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to run before userSettings is used on the next line, because reading an
        // unset lateinit field throws.
        AccountsComponent.component.inject(this)
        userSettings.doNotShowRequestGeofencing()
    }

    override fun FragmentGeofencingPermissionBinding.initViews() {
        // Smart edition uses the on-secondary color and every other mode uses the on-primary
        // color, for the title and the description.
        val textColor = if (appConfiguration.appMode.isSmartEdition) {
            requireContext().getColor(R.color.colorOnSecondary)
        } else {
            requireContext().getColor(R.color.colorOnPrimary)
        }
        // The built layout is added to the flContent container of the inflated binding, with fresh
        // view ids generated for both buttons.
        flContent.addView(
            LinearViewBuilder(requireContext())
                .addImage(R.drawable.img_map_geofencing)
                .addTitle(R.string.geofencing_permissions_title, GlobalConfiguration.getDimensionSize(16), color = textColor)
                .addText(R.string.geofencing_permissions_description,  GlobalConfiguration.getDimensionSize(16), color = textColor)
                .addButton(
                    R.string.onboarding_continue,
                    GlobalConfiguration.getDimensionSize(16),
                    onClickListener = {
                        hotzoneController.requestFencing(activity, 125, null)
                        dismiss()
                    },
                    id = View.generateViewId()
                )
                .addTextButton(
                    R.string.btn_cancel,
                    onClickListener = { dismiss() },
                    id = View.generateViewId()
                )
                .build()
                .apply {
                    // Applies 24-unit horizontal padding on both sides and no vertical padding.
                    setPadding(
                        GlobalConfiguration.getDimensionSize(24),
                        0,
                        GlobalConfiguration.getDimensionSize(24),
                        0
                    )
                    // Centers the stacked views vertically within the built layout.
                    gravity = Gravity.CENTER_VERTICAL
                }
        )
    }
}
