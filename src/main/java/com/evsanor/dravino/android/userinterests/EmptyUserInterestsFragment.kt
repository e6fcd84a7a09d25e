/*
 * Shows an empty-interests placeholder under a toolbar and swaps in a progress bar while the view
 * model reports loading. onCreateView injects first, then gets the view model and observes its
 * loading flag, then inflates the layout and adds the built placeholder to the container. The back
 * arrow and the placeholder's button both hand off to the parent fragment.
 */
package com.evsanor.dravino.android.userinterests

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseFragment
import com.evsanor.dravino.android.view.LinearViewBuilder
import com.evsanor.dravino.android.view.addEmptyInterests
import javax.inject.Inject

class EmptyUserInterestsFragment : BaseFragment() {

    private lateinit var viewModel: EmptyUserInterestsViewModel
    private var progressBar: ProgressBar? = null
    private var emptyView: ViewGroup? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * This is looked up on each access. If the parent does not implement Listener it is null, and
     * the button click does nothing.
     */
    val listener: Listener?
        get() = parentFragment as? Listener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedViewState: Bundle?): View {
        // This must run before initializeViewModel reads viewModelProvider. If the component is
        // null, nothing is injected and that read throws.
        FragmentInjection.component?.inject(this)
        initializeViewModel()

        val contentView = inflater.inflate(R.layout.userinterests_empty, container, false) as ViewGroup

        with(contentView.findViewById<Toolbar>(R.id.toolbar)) {
            navigationIcon = requireContext().getDrawable(R.drawable.ic_arrow_back_white_24dp)
            // The cast requires the parent to be a BaseFragment; with any other parent, tapping
            // back throws.
            setNavigationOnClickListener { (parentFragment as BaseFragment).handleBack() }
        }

        progressBar = contentView.findViewById(R.id.progressbar)

        emptyView = createEmptyView(context = requireContext())
        // The placeholder spans the full width, takes its content height and is centered
        // vertically.
        FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { gravity = Gravity.CENTER_VERTICAL }
                .also { emptyView?.layoutParams = it }
        contentView.findViewById<FrameLayout>(R.id.container).addView(emptyView)

        return contentView
    }

    private fun createEmptyView(context: Context): ViewGroup {
        // The text and button views come from addEmptyInterests. Each lookup uses a safe call, so
        // a missing id just leaves that part unset.
        val emptyView = LinearViewBuilder(context, scrollable = false).addEmptyInterests()
                .build()
        val secondTitle = emptyView.findViewById<TextView>(R.id.newsfeed_recommended_card_second_title)
        val secondText = emptyView.findViewById<TextView>(R.id.newsfeed_recommended_card_second_text)
        val button = emptyView.findViewById<TextView>(R.id.newsfeed_recommended_card_button)

        secondTitle?.setText(R.string.newsfeed_recommended_card_empty)
        secondText?.setText(R.string.newsfeed_recommended_card_empty_description)
        button?.setText(R.string.onboarding_choose_interests)
        button?.setOnClickListener { listener?.openOnboarding() }

        return emptyView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // These references are dropped with the view, and the loading observer's safe calls then
        // skip them.
        progressBar = null
        emptyView = null
    }

    private fun initializeViewModel() {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(EmptyUserInterestsViewModel::class.java)
        // A null value is ignored. True hides the placeholder and shows the progress bar; false
        // does the reverse.
        viewModel.isLoading.observe(viewLifecycleOwner) { isLoading ->
            isLoading?.let {
                emptyView?.isVisible = !it
                progressBar?.isVisible = it
            }
        }
    }

    interface Listener {
        fun openOnboarding()
    }
}
