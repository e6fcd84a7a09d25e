/*
 * Builds a packages API from AppModule when the view is created and requests the package list. The
 * host activity's progress is switched on, then off again when the request ends. Whatever arrives
 * goes to showPackages, which marks the first package selected and reports it to the host. It then
 * fills the list, whose taps report further choices the same way. The host is reached only through
 * the listener taken in onAttach.
 */
package com.zenritec.etapp.view.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenritec.etapp.core.tracking.TrackerManager
import com.zenritec.etapp.data.services.api.PackagesApi
import com.zenritec.etapp.data.services.responses.PackagesData
import com.zenritec.etapp.databinding.PackageLandingStep1FragmentBinding
import com.zenritec.etapp.hilt.AppModule
import com.zenritec.etapp.view.activities.OnPackageLandingActivityListener
import com.zenritec.etapp.view.adapters.SubscriptionPackagesAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * First step of the purchase form: the subscription packages from the site, one to choose. The
 * choice goes to the host activity, which the invoice step reads it from.
 */
class PackageLandingStep1Fragment : Fragment() {

    private var _binding: PackageLandingStep1FragmentBinding? = null
    private var listener: OnPackageLandingActivityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Null when the host does not implement the interface, which turns every listener call
        // into a no-op.
        listener = context as? OnPackageLandingActivityListener
    }

    override fun onDetach() {
        // Cleared so a network callback that arrives after detach reaches no activity.
        listener = null
        super.onDetach()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = PackageLandingStep1FragmentBinding.inflate(inflater, container, false)
        // Kept in a field so showPackages can tell whether the view still exists when the response
        // comes.
        _binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val module = AppModule()
        val api = module.provideRetrofitEt(requireContext(), module.provideOkHttpClient()).create(PackagesApi::class.java)
        listener?.onProgress(true)
        // The HTTP status is not checked. An error response has a null body and becomes an empty
        // list, as does a failure. Progress is turned off in both cases.
        api.getPackages().enqueue(object : Callback<List<PackagesData>> {
            override fun onResponse(call: Call<List<PackagesData>>, response: Response<List<PackagesData>>) {
                listener?.onProgress(false)
                showPackages(response.body().orEmpty())
            }

            override fun onFailure(call: Call<List<PackagesData>>, t: Throwable) {
                listener?.onProgress(false)
                showPackages(emptyList())
            }
        })
        TrackerManager.screen(TrackerManager.SCREEN_NAME_PACKAGES)
    }

    /** The first package starts selected, so the invoice step always has one. */
    private fun showPackages(packages: List<PackagesData>) {
        // A response that arrives after onDestroyView is dropped.
        val binding = _binding ?: return
        // The flag is set before the adapter is built, so the first row is drawn as selected. An
        // empty list selects nothing.
        packages.firstOrNull()?.let { first ->
            first.isSelected = true
            listener?.onSetPackageSelected(first)
        }
        binding.rvListPackages.adapter = SubscriptionPackagesAdapter(packages) { listener?.onSetPackageSelected(it) }
        TrackerManager.ecommerceProductsList(packages)
    }

    override fun onDestroyView() {
        // Cleared so the fragment holds no destroyed views.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val EXTRA_MAP = "extra_map"

        fun newInstance(map: HashMap<String, Any>?): PackageLandingStep1Fragment =
            PackageLandingStep1Fragment().apply {
                // The map is stored as a Serializable argument; a null map is stored as null.
                arguments = Bundle().also { it.putSerializable(EXTRA_MAP, map) }
            }
    }
}
