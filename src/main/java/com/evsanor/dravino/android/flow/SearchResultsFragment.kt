/*
 * Shows the results of one search as a flow list. The search comes from the fragment arguments,
 * and both fields read it lazily on first use. onAttach records the search in analytics.
 * onViewCreated then fills the search box, builds the adapter from a SearchDataProvider and
 * attaches it to the list.
 */
package com.evsanor.dravino.android.flow

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.analytics.AnalyticsTracker
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowFragment
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.adapters.SearchDataProvider
import com.evsanor.dravino.android.reading.nativeflow.views.adapters.FlowAdapter
import com.evsanor.dravino.android.search.SearchParams
import org.json.JSONObject

class SearchResultsFragment() : FlowFragment() {

    /**
     * The service and the search's JSON go into the arguments, so a fragment that the system makes
     * again after a rotation or a process restore shows the same search.
     */
    constructor(service: Service?, params: SearchParams) : this() {
        arguments = bundleOf("service" to service, "params" to params.toString())
    }

    /**
     * This reads the arguments only on first access, so it cannot be used before arguments are
     * set; requireArguments throws if there are none.
     */
    val service: Service? by lazy { BundleCompat.getParcelable(requireArguments(), "service", Service::class.java) }
    /**
     * The stored JSON text is parsed and applied onto a fresh SearchParams; a missing "params"
     * entry fails at the !! and malformed text fails in JSONObject.
     */
    val params: SearchParams by lazy { SearchParams().extend(JSONObject(requireArguments().getString("params")!!)) }

    override var mode: FlowMode = FlowMode.Search

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This runs on every attach, so a fragment that is recreated records the same search
        // again.
        ServiceLocator.getInstance()
            .analyticsTracker.PR_Search(requireActivity(), params.text, AnalyticsTracker.SearchContext.ForYou)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Passing false only puts the text in the box and does not submit the query.
        searchView.setQuery(params.text, false)
        adapter = FlowAdapter(
            SearchDataProvider(service, params),
            listener, pdfDocumentController,
            articlePreviewLayoutManager,
            mode,
            true,
            null
        )
        // When recyclerView is null the adapter is built but never shown.
        recyclerView?.adapter = adapter
        setTitle(getString(R.string.search_results), null)
        // Setting false keeps the search field expanded instead of collapsed to an icon.
        searchView.setIconifiedByDefault(false)
    }
}
