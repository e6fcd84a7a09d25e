/*
 * Shows a dialog whose content is a RequestUserInfoView bound to the injected
 * UserProfileRepository. Injection happens in onAttach, which runs before onCreateView reads
 * userProfileRepository. Both the close and saved callbacks hide the keyboard and dismiss the
 * dialog. Activity results are forwarded to the view only while it exists.
 */
package com.evsanor.dravino.android.accounts.registration.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.di.AccountsComponent
import com.evsanor.dravino.android.accounts.registration.view.BaseUserInfoView
import com.evsanor.dravino.android.accounts.registration.view.RequestUserInfoView
import com.evsanor.dravino.android.core.net.repository.UserProfileRepository
import com.evsanor.dravino.android.utils.extensions.hideKeyboard
import javax.inject.Inject

class RequestAccountInfoFragment : DialogFragment() {

	@Inject
	lateinit var userProfileRepository: UserProfileRepository
	private var requestUserInfoView: RequestUserInfoView? = null

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// While no view exists, requestUserInfoView is null and the result is only handled by
		// super.
		requestUserInfoView?.onActivityResult(requestCode, resultCode, data)
	}

	override fun onAttach(context: Context) {
		super.onAttach(context)
		AccountsComponent.component.inject(this)
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View = RequestUserInfoView(requireActivity(), null).apply {
		id = R.id.root_view
		setListener(object : BaseUserInfoView.Listener {
			override fun close() {
				// Here view is the fragment's root, which is the RequestUserInfoView returned by
				// onCreateView.
				this@RequestAccountInfoFragment.view.hideKeyboard()
				dismiss()
			}
			override fun saved() {
				this@RequestAccountInfoFragment.view.hideKeyboard()
				dismiss()
			}
		})
		initView(userProfileRepository)
	}.also {
		requestUserInfoView = it
	}

	override fun onDestroyView() {
		// The reference is cleared before super so the fragment does not keep the destroyed view.
		requestUserInfoView = null
		super.onDestroyView()
	}

	companion object {
		/**
		 * The bundle is set as the fragment's arguments unchanged and may be null.
		 */
		fun newInstance(args: Bundle?) = RequestAccountInfoFragment().apply {
			arguments = args
		}
	}
}
