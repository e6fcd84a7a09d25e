/*
 * Shows the password-change dialog. It reads a Service and a UserInfo from its arguments, hands
 * them to the bound ChangePasswordView, and reacts to that view's close and saved callbacks. Both
 * callbacks hide the soft keyboard and dismiss, and only saved also posts an account-update result
 * first.
 */
package com.evsanor.dravino.android.accounts.settings.fragment

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

import com.evsanor.dravino.android.accounts.databinding.FragmentChangePasswordBinding
import com.evsanor.dravino.android.accounts.settings.view.ChangePasswordView
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.view.model.UserInfo

class ChangePasswordFragment : BaseDialogBindingFragment<FragmentChangePasswordBinding>() {
    companion object {
        fun newInstance() = ChangePasswordFragment()
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentChangePasswordBinding
        get() = FragmentChangePasswordBinding::inflate

    /**
     * Read once, on first access in initViews; it is null when arguments are absent or lack the
     * key, and that null goes straight to initView.
     */
    private val service by lazy {
        arguments?.getParcelable<Service>("preferred_service")
    }

    private val userInfo by lazy {
        arguments?.getParcelable<UserInfo>("user_info")
    }

    override fun FragmentChangePasswordBinding.initViews() {
        binding.changePasswordView.apply {
            initView(service, userInfo)
            setListener(object : ChangePasswordView.Listener {
                override fun close() {
                    // Runs before dismiss, while the fragment's view and its window token still
                    // exist; hideKeyboard does nothing once view is null.
                    hideKeyboard()
                    dismiss()
                }

                override fun saved() {
                    hideKeyboard()
                    routerFragment?.let {
                        // Posts true under account_update_key on the router fragment so whatever
                        // listens there learns the account changed; with no routerFragment the
                        // dialog just closes.
                        it.setFragmentResult(
                            "account_update_key",
                            bundleOf("account_update_value" to true)
                        )
                    }

                    dismiss()
                }

            })
        }
    }


    fun hideKeyboard() {
        view?.let {
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

}
