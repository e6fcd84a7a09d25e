/*
 * Shows a dialog that lists channels for the ids passed in its arguments and reports which
 * newspaper the user picks. onCreateView injects the view model, starts it with the ids, inflates
 * the layout, wires the views and then observes the sections LiveData. Each emission replaces the
 * adapter's list and updates the loading status view, whose retry button asks the view model to
 * load again. Tapping a newspaper sends its cid as a fragment result under "channels" and closes
 * the dialog, and scrolling the list tints the toolbar.
 */
package com.evsanor.dravino.android.oem.channels.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evsanor.dravino.android.core.catalog.Newspaper
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getColorCompat
import com.evsanor.dravino.android.extenstions.getTopCellToolbarOverlap
import com.evsanor.dravino.android.fragment.BaseDialogFragment
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.channels.adapter.ChannelsAdapter
import com.evsanor.dravino.android.oem.channels.model.ChannelsItemView
import com.evsanor.dravino.android.oem.channels.vm.ChannelsViewModel
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.view.LoadingStatusView
import com.evsanor.dravino.android.view.bind

import android.animation.ArgbEvaluator

import androidx.core.os.bundleOf

class ChannelsFragment : BaseDialogFragment() {

    /**
     * Assigned by DependencyLocator injection in onCreateView; because it is lateinit, reading it
     * before that injection throws.
     */
    lateinit var viewModel: ChannelsViewModel

    /**
     * Held only while the view exists and cleared in onDestroyView, so any code that runs without
     * a view finds null and skips its work.
     */
    private var recyclerView: RecyclerView? = null
    private var loadingStatusView: LoadingStatusView? = null

    private fun bindRecyclerView(recyclerView: RecyclerView, toolbar: Toolbar) {
        val context = recyclerView.context
        recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // While items are animating, the overlap is forced to 0, so the toolbar returns to
                // its resting colour instead of tracking cells that are still moving.
                val overlappingPart = when {
                    recyclerView.isAnimating -> 0f
                    else -> recyclerView.getTopCellToolbarOverlap(toolbar.height)
                }
                updateTopBar(recyclerView.context, overlappingPart)
            }

            // Blends the toolbar background between its resting and scrolled colours
            private fun updateTopBar(context: Context, overlappingPart: Float) {
                val colorFrom = context.getColorCompat(R.color.toolbar_bg)
                val colorTo = context.getColorCompat(R.color.toolbar_bg_scrolled)
                // ArgbEvaluator blends each ARGB channel linearly, so a fraction of 0 gives
                // colorFrom, a fraction of 1 gives colorTo, and 0.5 lands halfway between the two.
                val backgroundColor = ArgbEvaluator().evaluate(overlappingPart, colorFrom, colorTo) as Int
                toolbar.setBackgroundColor(backgroundColor)
            }
        })
    }

    private fun bindView(view: View) {
        recyclerView = view.findViewById(R.id.oem_channels_list)
        loadingStatusView = view.findViewById(R.id.oem_channels_loading_status_view)

        // If the layout has no list view, the toolbar lookup and the scroll tinting are both
        // skipped.
        recyclerView?.let { recyclerView ->
            val toolbar = view.findViewById<Toolbar>(R.id.oem_channels_toolbar)
            bindRecyclerView(recyclerView, toolbar)
        }

        view.findViewById<View>(R.id.oem_channels_close)
            .setOnClickListener { dismiss() }

        loadingStatusView?.button?.setOnClickListener { viewModel.onTryAgainPressed() }
    }

    private fun observeViewModel() {
        viewModel.sections.observe(viewLifecycleOwner, Observer { resource ->
            updateData(resource.data())

            loadingStatusView?.let {
                // The string is the message shown when the resource holds an empty result.
                resource.bind(it, null, getString(R.string.channels_empty_result))
            }
        })
    }

    private fun updateData(data: List<ChannelsItemView<*>>?) {
        recyclerView?.let { recyclerView ->
            when (val adapter = recyclerView.adapter as? ChannelsAdapter) {
                null -> {
                    ChannelsAdapter().apply {
                        submitList(data)
                        listener = object : ChannelsAdapter.Listener {
                            override fun onNewspaperClicked(newspaper: Newspaper) {

                                // The cid is stored under SELECTED_CID, and the result is set
                                // before dismiss() so the choice is recorded before the dialog
                                // closes.
                                routerFragment?.setFragmentResult(
                                    "channels",
                                    bundleOf("SELECTED_CID" to newspaper.cid)
                                )

                                dismiss()
                            }
                        }
                    }.also { recyclerView.adapter = it }
                }
                else -> {
                    adapter.submitList(data)
                }
            }

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity?.let {
            ServiceLocator.getInstance().analyticsTracker.screen_home_latest_news(it)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // This must run before viewModel.init below, because injection is what assigns the
        // lateinit viewModel.
        DependencyLocator.component?.inject(this)

        // Missing arguments or a missing list both give an empty id list, so init always receives
        // a non-null list.
        val channelCids = arguments?.getStringArrayList("CHANNEL_CIDS")?.toList() ?: emptyList()
        viewModel.init(channelCids)

        val view = inflater.inflate(R.layout.oem_channels, container, false)
        bindView(view)
        observeViewModel()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()

        recyclerView = null
        loadingStatusView = null
    }

    companion object {

        fun newInstance(args: Bundle?) = ChannelsFragment().apply { arguments = args }
    }
}
