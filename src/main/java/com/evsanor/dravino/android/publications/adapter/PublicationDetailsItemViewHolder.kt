/*
 * Binds the two header rows of the publication-details list to LiveData on
 * PublicationDetailsViewModel and detaches them again on recycle. The service header waits for the
 * newspaper and computes its services with OrderHelper. Only when there is no preferred service
 * and more than one choice does it show a spinner, whose picks are posted to selectedService. The
 * auto-download header mirrors isSubscriptionChecked and the progress flag onto a switch and
 * forwards user toggles to setSubscription. onViewRecycled must run for these rows so the
 * observers registered on lifecycleOwner are removed.
 */
package com.evsanor.dravino.android.publications.adapter

import com.evsanor.dravino.android.di.ServiceLocator
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.LifecycleOwner
import com.evsanor.dravino.android.core.OrderHelper
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.publications.view.ServiceSelectionFrameLayout
import com.evsanor.dravino.android.publications.vm.PublicationDetailsViewModel

open class PublicationDetailsItemViewHolder(view: View) : PublicationAdapter.ItemViewHolder(view) {

    private fun bindServiceSelection(viewModel: PublicationDetailsViewModel, newspaper: Newspaper) {
        val services = ArrayList<Service>()
        val result = OrderHelper.Result().apply {
            cid = newspaper.cid
        }
        // fillServices fills the services list and may set result.service, which the fallback
        // below reads.
        OrderHelper.fillServices(newspaper, null, services, result)
        val serviceFrameLayout = itemView.findViewById<ServiceSelectionFrameLayout>(R.id.service_selection_root)
        val spinner = itemView.findViewById<Spinner>(R.id.service_spinner)
        // Example: no preferred service and three services show the spinner, while a preferred
        // service or a single service hides it and drops the bottom padding.
        if (viewModel.getPreferredService() == null && services.size > 1) {
            spinner.visibility = View.VISIBLE
            serviceFrameLayout.setPadding(0, 0, 0, itemView.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing))

            val adapter = ArrayAdapter(
                    itemView.context,
                    android.R.layout.simple_spinner_item,
                    services
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            spinner.adapter = adapter
            // postValue hands each choice to selectedService observers asynchronously on the main
            // thread.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    val item = adapter.getItem(position)
                    viewModel.selectedService.postValue(item)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // Fallback order is the current selection, then the service that fillServices set on
            // result, then ServiceLocator.getInstance().serviceManager.primaryService.
            var selectedService = viewModel.selectedService.value
            if (selectedService == null) {
                selectedService = result.service
                if (selectedService == null) {
                    selectedService = ServiceLocator.getInstance().serviceManager.primaryService
                }
            }
            // getPosition looks up the chosen service in the same list the adapter shows, and
            // false skips the selection animation.
            spinner.setSelection(adapter.getPosition(selectedService), false)
        } else {
            spinner.visibility = View.GONE
            serviceFrameLayout.setPadding(0, 0, 0, 0)
        }
    }

    fun bindAutoDownload(viewModel: PublicationDetailsViewModel, lifecycleOwner: LifecycleOwner) {
        // Raised around observer-driven writes so the change listener can tell them from user
        // taps. Without it, every LiveData update would call setSubscription back.
        var isProgrammaticChange = false
        val checkbox = itemView.findViewById<SwitchCompat>(R.id.order_cb_subscribe)
        val progress = itemView.findViewById<View>(R.id.order_cb_subscribe_progress)

        progress.visibility = View.GONE
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (!isProgrammaticChange)
                viewModel.setSubscription(isChecked)

        }
        viewModel.isSubscriptionChecked.observe(lifecycleOwner) { isChecked ->
            isProgrammaticChange = true
            checkbox.isChecked = isChecked
            isProgrammaticChange = false
        }
        // While progress is visible the switch label is cleared, and the progress view shows in
        // its place.
        viewModel.isSubscriptionCheckProgressVisible.observe(lifecycleOwner) { isVisible ->
            checkbox.text = if (isVisible) null else itemView.context.getString(R.string.auto_download_new_issues)
            progress.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    fun bindServiceSelectionWhenAvailable(viewModel: PublicationDetailsViewModel, lifecycleOwner: LifecycleOwner) {
        // Each newspaper emission rebuilds the services list and the spinner adapter from scratch.
        viewModel.newspaper.observe(lifecycleOwner) { newspaper ->
            bindServiceSelection(viewModel, newspaper)
        }
    }

    fun onViewRecycled(viewModel: PublicationDetailsViewModel, lifecycleOwner: LifecycleOwner): Boolean {
        // True tells the adapter that the header's observers were removed and nothing else needs
        // clearing. removeObservers drops every observer this lifecycleOwner holds on that
        // LiveData, not just this holder's.
        return when (itemViewType) {
            // auto download header
            14 -> {
                viewModel.isSubscriptionChecked.removeObservers(lifecycleOwner)
                viewModel.isSubscriptionCheckProgressVisible.removeObservers(lifecycleOwner)
                true
            }
            // service selection header
            15 -> {
                viewModel.newspaper.removeObservers(lifecycleOwner)
                true
            }
            else -> false

        }
    }
}
