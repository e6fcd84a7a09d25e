/*
 * Shows a customer service screen with a feedback phone number and email from the app
 * configuration settings, hiding each row whose value is null or empty. Tapping the email row
 * opens a mail composer with ACTION_SENDTO and a mailto URI. Tapping the phone row opens the
 * dialer with ACTION_DIAL and a tel URI. A boolean fragment argument, set through newInstance and
 * read through hideToolbar, decides whether the toolbar is hidden.
 */
package com.evsanor.dravino.android.accounts.payment.fragment

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.databinding.PrCustomerServiceBinding
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import timber.log.Timber

class CustomerServiceFragment : BaseBindingFragment<PrCustomerServiceBinding>() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PrCustomerServiceBinding
        get() = PrCustomerServiceBinding::inflate

    override val title: String
        get() = getString(R.string.customer_service)

    /**
     * This is read when the fragment object is constructed, so the service locator must already
     * hold its configuration before newInstance or any other construction runs.
     */
    val settings : AppConfiguration.SettingsOption =
        ServiceLocator.getInstance().appConfiguration.settingsOptions

    private fun updateToolbarVisibility() {
        binding.toolbar.isGone = hideToolbar
    }

    override fun PrCustomerServiceBinding.initViews() {
        updateToolbarVisibility()

        // With no router fragment attached, the back tap does nothing.
        toolbar.setNavigationOnClickListener { routerFragment?.handleBack() }

        val feedbackPhoneNumber = settings.prefFeedbackPhoneNumber
        if (feedbackPhoneNumber.isNullOrEmpty()) {
            customerServicePhone.isGone = true
        } else {
            customerServicePhone.text = settings.prefFeedbackPhoneNumber
        }

        val feedbackEmail = settings.prefFeedbackEmail
        if (feedbackEmail.isNullOrEmpty()) {
            customerServiceEmail.isGone = true
        } else {
            customerServiceEmail.text = settings.prefFeedbackEmail

        }

        // The intent uses the row's displayed text, so it targets the address set above; a hidden
        // row cannot be tapped.
        customerServiceEmail.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", customerServiceEmail.text.toString(), null)
            )
            // startActivity throws when no app can handle the intent, so the failure is logged
            // instead of crashing; with no attached activity, nothing is launched.
            try {
                activity?.startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        // This runs after the settings check above, so the settings value decides the final
        // visibility of the phone row.
        customerServicePhone.isGone = feedbackPhoneNumber.isNullOrEmpty()
        customerServicePhone.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_DIAL,
                Uri.fromParts("tel", customerServicePhone.text.toString(), null)
            )
            try {
                activity?.startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

    }

    /**
     * Falls back to false when the fragment has no arguments, for example when created without
     * newInstance, or when the key is missing.
     */
    val hideToolbar: Boolean
        get() = arguments?.getBoolean(HIDE_TOOLBAR_ARGS, false) ?: false

    companion object {
        private const val HIDE_TOOLBAR_ARGS = "hideToolbar"

        /**
         * Storing the flag in arguments lets the framework restore it when it recreates the
         * fragment.
         */
        fun newInstance(hideToolbar: Boolean): CustomerServiceFragment {
            return CustomerServiceFragment().apply {
                arguments = bundleOf(HIDE_TOOLBAR_ARGS to hideToolbar)
            }
        }
    }
}
