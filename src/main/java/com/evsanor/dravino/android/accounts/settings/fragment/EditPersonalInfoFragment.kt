/*
 * Shows the personal-info editing dialog, building an EditPersonalInfoView in code rather than
 * from a binding. onAttach injects dependencies and clears the user-settings request flag.
 * onCreateView then wires the view's close and saved callbacks and passes it the preferred service
 * id and the UserProfileRepository. A save posts the same account_update_key result as the
 * password dialog.
 */
package com.evsanor.dravino.android.accounts.settings.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.dravino.android.accounts.settings.view.EditPersonalInfoView
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.utils.extensions.hideKeyboard
import com.evsanor.dravino.android.view.model.UserInfo

import javax.inject.Inject

class EditPersonalInfoFragment : BaseDialogFragment() {
    @Inject
    lateinit var userProfileRepository: UserProfileRepository

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    companion object {
        fun newInstance(args: Bundle?) = EditPersonalInfoFragment().apply {
            arguments = args
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection has to happen here, before onCreateView reads the lateinit
        // userProfileRepository, which would otherwise throw.
        AccountsComponent.component.inject(this)
        ServiceLocator.getInstance().userSettings.setRequestUserInfo(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedViewState: Bundle?
    ): View = EditPersonalInfoView(requireActivity(), userInfo).apply {
        id = R.id.root_view
        setListener(object : BaseUserInfoView.Listener {
            override fun close() {
                // Inside this callback, view is the fragment's own view, which by then is this
                // EditPersonalInfoView.
                view.hideKeyboard()
                dismiss()
            }

            override fun saved() {
                view.hideKeyboard()
                routerFragment?.let {
                    it.setFragmentResult(
                        "account_update_key",
                        bundleOf("account_update_value" to true)
                    )
                }
                dismiss()
            }
        })
        setService(preferredService)
        initView(userProfileRepository)
    }

    /**
     * Falls back to -1 when there are no arguments or no preferred_service entry; unlike the
     * password dialog, the service arrives as a Long id.
     */
    private val preferredService: Long
        get() = arguments?.getLong("preferred_service", -1) ?: -1

    /**
     * Re-read from arguments on every access rather than cached; null when arguments or the key
     * are missing.
     */
    private val userInfo: UserInfo?
        get() = arguments?.getParcelable<UserInfo>("user_info")

}
