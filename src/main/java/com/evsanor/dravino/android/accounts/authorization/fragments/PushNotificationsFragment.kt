/*
 * Shows a dialog built in code that asks the user to allow app notifications, and reports its
 * closing to another fragment. onAttach fills the three injected fields first, because
 * onCreateView reads appConfiguration and onViewCreated writes userSettings. Once the view exists,
 * the request is marked as not to be shown again, whatever the user then picks. The Allow path
 * (through the permission result callback) and the Maybe later button both end in dismiss().
 * dismiss() posts an empty "permissions" result, so the receiver learns only that the dialog
 * closed, not what was chosen.
 */
package com.evsanor.dravino.android.accounts.authorization.fragments

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.configuration.UserSettings
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.permissions.PermissionHelperWrapper
import com.evsanor.dravino.android.view.LinearViewBuilder
import javax.inject.Inject

class PushNotificationsFragment : BaseDialogFragment() {

    @Inject
    lateinit var userSettings: UserSettings

    @Inject
    lateinit var permissionHelper: PermissionHelperWrapper

    @Inject
    lateinit var appConfiguration: AppConfiguration

    /**
     * Injection comes after super.onAttach and before any view work, so the lateinit fields are
     * ready in time. If AccountsComponent.component was never assigned, this throws
     * UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        AccountsComponent.component.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // In isSmartEdition mode text uses colorOnSecondary, otherwise colorOnPrimary. The same
        // color serves both the title and the description.
        val primaryOnColor = if (appConfiguration.appMode.isSmartEdition) {
            requireContext().getColor(R.color.colorOnSecondary)
        } else {
            requireContext().getColor(R.color.colorOnPrimary)
        }
        return LinearViewBuilder(requireContext())
            .addImage(R.drawable.background_push_notifications_request)
            .addTitle(
                R.string.push_notifications_request_title,
                GlobalConfiguration.getDimensionSize(16),
                color = primaryOnColor
            )
            .addText(
                R.string.push_notifications_request_description,
                GlobalConfiguration.getDimensionSize(16),
                color = primaryOnColor
            )
            .addButton(
                R.string.push_notifications_request_allow,
                GlobalConfiguration.getDimensionSize(16),
                onClickListener = View.OnClickListener {
                    // This only asks for the permission. The dialog stays open until
                    // onRequestPermissionsResult below dismisses it.
                    permissionHelper.askPermission(requireActivity(), "android.permission.POST_NOTIFICATIONS")
                },
                id = View.generateViewId()
            )
            .addTextButton(
                R.string.maybe_later,
                onClickListener = View.OnClickListener { dismiss() },
                id = View.generateViewId()
            )
            .build()
            .apply {
                // The built view is made to fill its parent, with a minimum height taken from
                // resources, and its children are centred vertically.
                minimumHeight = resources.getDimensionPixelSize(R.dimen.authorization_dialog_min_height)
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                background = context.getDrawable(R.drawable.banner_bg)
                gravity = Gravity.CENTER_VERTICAL
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs as soon as the view is created, so the flag is set even if the user never taps
        // either button.
        userSettings.doNotShowRequestNotifications()
    }

    override fun dismiss() {
        // super.dismiss() runs first. If routerFragment is null, no result is sent.
        super.dismiss()
        // notify that this fragment has been closed
        routerFragment?.setFragmentResult("permissions", bundleOf())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is not inspected: whether granted or denied, the dialog closes the same
        // way.
        dismiss()
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no arguments bundle.
         */
        fun newInstance(): PushNotificationsFragment = PushNotificationsFragment()
    }
}
