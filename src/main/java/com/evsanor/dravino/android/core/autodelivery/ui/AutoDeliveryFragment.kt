/*
 * Lists the auto-delivery subscriptions of one service and lets the user unsubscribe. onCreateView
 * injects the factory, starts AutoDeliveryViewModel with the service id, registers observers and
 * binds the views. Three LiveData streams drive the screen: errors become dialogs, a flag toggles
 * the progress dialog, and data fills the status view and the adapter. Tapping a row opens a
 * confirmation whose Yes path ends in viewModel.onCancelPressed.
 */
package com.evsanor.dravino.android.core.autodelivery.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.NetworkConnectionChecker
import com.evsanor.dravino.android.core.showDialog
import com.evsanor.dravino.android.core.autodelivery.adapter.AutoDeliveryAdapter
import com.evsanor.dravino.android.core.autodelivery.model.AutoDeliverySubscription
import com.evsanor.dravino.android.core.autodelivery.viewmodel.AutoDeliveryViewModel
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind
import javax.inject.Inject

class AutoDeliveryFragment : BaseFragment() {

    companion object {
        const val PARAM_SERVICE_ID = "service_id"
        const val PARAM_HIDE_TOOLBAR = "hideToolbar"

        /**
         * Packs the arguments read back in onCreateView and updateToolbarVisibility; hideToolbar
         * defaults to false, which keeps the toolbar shown.
         */
        fun newInstance(
            serviceId: Long?,
            hideToolbar: Boolean = false
        ) = AutoDeliveryFragment().apply {
            arguments = bundleOf(
                PARAM_SERVICE_ID to serviceId,
                PARAM_HIDE_TOOLBAR to hideToolbar
            )
        }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: AutoDeliveryViewModel
    private var list: RecyclerView? = null
    private var statusView: LoadingStatusView? = null
    private var toolbar: Toolbar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // Injection must come first, because viewModelProvider is lateinit and the lookup below
        // fails if nothing was injected.
        FragmentInjection.component?.inject(this)
        // The view model sits in this fragment's own store, so it outlasts view recreation, while
        // init runs again on every onCreateView.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider)[AutoDeliveryViewModel::class.java]
        viewModel.init(args.getLong(PARAM_SERVICE_ID))
        val context = requireContext()
        // Observers are registered before the views are bound; LiveData only delivers once the
        // view lifecycle starts, after this method returns, so the view fields are set by then.
        observerViewModel(context)
        val view = inflater.inflate(R.layout.pr_autodelivery, container, false) as View
        bindView(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the references are dropped and showData does
        // nothing until the next onCreateView.
        list = null
        statusView = null
        toolbar = null
    }

    override val title: String
        get() = getString(R.string.pref_autodelivery)

    private fun bindView(view: View) {
        // This lookup only wires back navigation to routerFragment; the toolbar is looked up again
        // below and kept for visibility changes.
        view.findViewById<Toolbar?>(R.id.toolbar).let {
            it?.setNavigationOnClickListener {
                routerFragment?.handleBack()
            }
        }
        list = view.findViewById(R.id.autodelivery_list)
        toolbar = view.findViewById(R.id.toolbar)
        updateToolbarVisibility()
        statusView = view.findViewById(R.id.autodelivery_status_view)
        statusView?.button?.setOnClickListener { viewModel.onTryAgainPressed() }
        list?.layoutManager = LinearLayoutManager(view.context)
        list?.adapter = AutoDeliveryAdapter().apply {
            listener = (object : AutoDeliveryAdapter.Listener {
                override fun onSubscriptionPressed(subscription: AutoDeliverySubscription) =
                    this@AutoDeliveryFragment.onSubscriptionPressed(subscription)
            })
        }
    }

    private fun observerViewModel(ctx: Context) {
        viewModel.error.observe(
            viewLifecycleOwner,
        ) { value ->
            value.take()?.let { value.showDialog(activity) }
        }
        viewModel.isProgressDialogVisible.observe(
            viewLifecycleOwner,
        ) { visible -> if (visible == true) showProgressDialog(null) else hideProgressDialog() }
        // Title and summary joined by a newline, used as the status view's text when the list is
        // empty.
        val emptyString = String.format(
            "%s\n%s",
            ctx.getString(R.string.subscriptions_no_subscriptions_title),
            ctx.getString(R.string.subscriptions_no_subscriptions_title_summary)
        )
        viewModel.data.observe(
            viewLifecycleOwner,
        ) { data ->
            data?.let { it.bind(statusView, null, emptyString) }
            // A null data() submits an empty list, clearing rows from an earlier result.
            showData(data.data() ?: emptyList())
        }
    }

    private fun showData(items: List<AutoDeliverySubscription>) {
        (list?.adapter as? AutoDeliveryAdapter)?.submitList(items)
    }

    /**
     * No just dismisses; Yes hands the cancel call to NetworkConnectionChecker, which runs it as
     * its positive result.
     */
    private fun onSubscriptionPressed(item: AutoDeliverySubscription) {
        val dialog = AlertDialog.Builder(
            requireActivity(),
            R.style.Theme_Dravino_Info_Dialog_Alert
        )
        dialog.setTitle(item.title)
        dialog.setMessage(R.string.btn_unsubscribe)
        dialog.setPositiveButton(
            R.string.btn_yes
        ) { _, _ ->
            NetworkConnectionChecker(activity)
                .setPositiveResult { viewModel.onCancelPressed(item) }
                .check()
        }
        dialog.setNegativeButton(
            R.string.btn_no
        ) { dialogInterface, _ ->
            dialogInterface.dismiss()
        }
        dialog.show()
    }

    private fun updateToolbarVisibility() {
        toolbar?.let {
            // hideToolbar false gives VISIBLE and true gives GONE; with no arguments the test is
            // null == false, so the toolbar is hidden too.
            it.visibility = if (arguments?.getBoolean(PARAM_HIDE_TOOLBAR) == false) View.VISIBLE else View.GONE
        }
    }
}
