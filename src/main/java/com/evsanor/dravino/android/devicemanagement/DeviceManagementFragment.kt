/*
 * Shows the account's devices, usually as a full-screen dialog, and lets the user deauthorize one
 * after confirming. The device list comes from the "devices" parcelable list in the arguments and
 * is sent to the view model as a LoadDeviceList action. Two flows from the view model are
 * collected while the view is resumed: view states drive the status view, and device lists go to
 * the adapter. A confirmed deauthorization shows a progress dialog and sends DeactivateDevice, and
 * the next view state handled hides that dialog.
 */
package com.evsanor.dravino.android.devicemanagement

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.databinding.FragmentDeviceManagementBinding
import com.evsanor.dravino.android.devicemanagement.model.AccountDevice
import com.evsanor.dravino.android.devicemanagement.model.UiAccountDevice
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class DeviceManagementFragment :
    BaseDialogBindingFragment<FragmentDeviceManagementBinding>() {

    companion object {
        fun newInstance(args: Bundle?): DeviceManagementFragment =
            DeviceManagementFragment().apply { arguments = args }
    }

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Lazy delegate that reads viewModelProvider only on first access, so injection must have run
     * by then.
     */
    private val viewModel: DeviceManagementViewModel by viewModels { viewModelProvider }
    private val adapter = DeviceManagementAdapter()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentDeviceManagementBinding =
        FragmentDeviceManagementBinding::inflate

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Runs before super.onCreateView so the factory is set before viewModel is first touched;
        // if component is null, the lateinit stays unset and that first access throws.
        FragmentInjection.component?.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // dialog is null when the fragment is not shown as a dialog, so the full-screen layout is
        // then skipped.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

        view.findViewById<Toolbar>(R.id.toolbar)
            ?.setNavigationOnClickListener { finish() }
    }

    override fun FragmentDeviceManagementBinding.initViews() {
        initToolbar()
        initAdapter()

        // Retry reads the same arguments again and sends a fresh LoadDeviceList.
        dataStatusView.getButton().setOnClickListener { loadDeviceList() }

        initializeViewModel()
    }

    private fun initToolbar() {
        // Missing arguments or a missing key both count as false, so the toolbar is shown by
        // default; when true, no navigation listener is set here.
        val hideToolbar = arguments?.getBoolean("hideToolbar", false) ?: false
        binding.toolbar.isVisible = !hideToolbar
        if (!hideToolbar) {
            binding.toolbar.setNavigationOnClickListener {
                finish()
            }
        }
    }

    private fun initAdapter() {
        adapter.deactivateCallback = this::handleDeactivation
        binding.recyclerView.adapter = adapter
    }

    private fun handleDeactivation(device: UiAccountDevice) {
        activity?.let { activity ->
            val message = activity.getString(R.string.device_management_dialog_title).format(device.clientName)

            AlertDialog.Builder(activity).apply {
                setTitle(message)
                setMessage(R.string.device_management_dialog_message)

                setPositiveButton(R.string.device_management_deauthorize) { dialog, _ ->
                    showProgressDialog(null)

                    sendNewAction(
                        DeviceManagementContract.ViewAction.DeactivateDevice(
                            device.activationNumber,
                            device.clientNumber,
                            arguments
                        )
                    )

                    dialog.dismiss()
                }
                setNegativeButton(R.string.btn_cancel) { dialog, _ -> dialog.dismiss() }
                setOnCancelListener { it.dismiss() }
                show()
            }
        }
    }

    private fun initializeViewModel() {
        with(viewModel) {
            // Both flows are collected only while the view is resumed
            val stateFlow = viewStateFlow
            val stateOwner = viewLifecycleOwner
            stateOwner.lifecycleScope.launch {
                stateOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    // collectLatest drops work on an older state when a newer one arrives, and
                    // repeatOnLifecycle stops collection below RESUMED and starts it again on each
                    // resume.
                    stateFlow.collectLatest { state ->
                        processViewState(state)
                    }
                }
            }

            val devicesFlow = deviceListFlow
            val devicesOwner = viewLifecycleOwner
            val listAdapter = adapter
            devicesOwner.lifecycleScope.launch {
                devicesOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    devicesFlow.collectLatest { list ->
                        listAdapter.submitList(list)
                    }
                }
            }

            // Sent after both collectors are launched, though they only begin collecting once the
            // view reaches RESUMED.
            loadDeviceList()
        }
    }

    private fun loadDeviceList() {
        // From TIRAMISU the typed overload is used; both branches give null when arguments or the
        // "devices" entry are missing, and that null is passed on.
        val devices = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelableArrayList("devices", AccountDevice::class.java)
        } else {
            @Suppress("DEPRECATION") arguments?.getParcelableArrayList<AccountDevice>("devices")
        }
        sendNewAction(DeviceManagementContract.ViewAction.LoadDeviceList(devices))
    }

    private fun processViewState(state: DeviceManagementContract.ViewState) {
        when (state) {
            DeviceManagementContract.ViewState.Loading -> binding.dataStatusView.showProgress()
            DeviceManagementContract.ViewState.Loaded -> binding.dataStatusView.hideElements()
            is DeviceManagementContract.ViewState.Error -> {
                binding.dataStatusView.showText(
                    context?.getString(R.string.error_contacting_server) ?: "",
                    state.canTryAgain
                )
            }
        }

        // Runs for every state, Loading included, so any progress dialog from a deactivation
        // closes on the first state change.
        hideProgressDialog()
    }

    private fun sendNewAction(action: DeviceManagementContract.ViewAction) {
        // Every user and lifecycle action reaches the view model through this single method.
        viewModel.processViewAction(action)
    }

}
