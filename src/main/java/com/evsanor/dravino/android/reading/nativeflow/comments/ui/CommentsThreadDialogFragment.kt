/*
 * Shows an article's comment thread in a dialog. newInstance packs the comment key and mode into
 * the arguments bundle, and the lazy properties read them back. initViews copies the
 * caller-supplied article into the view model, then gives the service, article and key to the
 * comments view. The view's listener sends dismissal to the dialog, count changes to
 * commentUpdatesCallback and sign-in requests to the navigation controller. Injection in onAttach
 * must set viewModelProvider before viewModel is first read.
 */
package com.evsanor.dravino.android.reading.nativeflow.comments.ui

import com.evsanor.dravino.android.di.ServiceLocator
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.databinding.DialogFragmentCommentsThreadBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.reading.nativeflow.comments.CommentsThreadView
import com.evsanor.dravino.android.util.getTabletScreenWidth
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets

class CommentsThreadDialogFragment : BaseDialogBindingFragment<DialogFragmentCommentsThreadBinding>() {

    companion object {
        private const val COMMENT_KEY = "comment"
        private const val NEWSPAPER_MODE = "newspaper_mode"

        /**
         * A null comment is stored as a null string in the bundle, so commentKey reads back as
         * null.
         */
        fun newInstance(comment: String?, newspaperMode: Boolean): CommentsThreadDialogFragment = CommentsThreadDialogFragment().apply {
            arguments = bundleOf(
                    COMMENT_KEY to comment,
                    NEWSPAPER_MODE to newspaperMode
            )
        }
    }

    /**
     * Null when the fragment has no arguments or no key was given; passed to showArticle
     * unchanged.
     */
    private val commentKey: String? by lazy { arguments?.getString(COMMENT_KEY) }
    private val newspaperMode: Boolean by lazy { arguments?.getBoolean(NEWSPAPER_MODE) ?: false }

    lateinit var article: Article
    lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * The factory is resolved on first access, so reading viewModel before onAttach's injection
     * throws for the uninitialized lateinit viewModelProvider.
     */
    private val viewModel: CommentsThreadDialogViewModel by viewModels { viewModelProvider }

    interface CommentsCountListener {
        fun onCommentsCountUpdated(article: Article?)
    }

    var commentUpdatesCallback: CommentsCountListener? = null

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> DialogFragmentCommentsThreadBinding =
            DialogFragmentCommentsThreadBinding::inflate

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the returned URI, or null when no intent came back, to the comments view.
        binding.commentsView.uploadImage(data?.data)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Safe call skips injection when no component is available.
        FragmentInjection.component?.inject(this)
    }

    override fun DialogFragmentCommentsThreadBinding.initViews() = with(binding) {
        // Copies only when a caller set article; otherwise the retained view model keeps the
        // article it already holds.
        if (this@CommentsThreadDialogFragment::article.isInitialized) {
            viewModel.article = article
        }

        root.applyTopAndBottomWindowInsets()
        // Reading viewModel.article throws if neither this fragment nor an earlier one set it.
        commentsView.showArticle(viewModel.currentService, viewModel.article, commentKey)
        commentsView.setListener(object : CommentsThreadView.Listener {
            override fun dismiss() {
                this@CommentsThreadDialogFragment.dismiss()
            }

            override fun updateCommentsCount(article: Article?) {
                commentUpdatesCallback?.onCommentsCountUpdated(article)
            }

            override fun requestAuthorization() {
                val nc = ServiceLocator.getInstance().navigationController
                nc.openAuthorization(requireContext())
            }
        })

        if (GlobalConfiguration.isTablet()) {
            // On tablets the width is the tablet screen width minus getDimensionSize(32).
            commentsView.layoutParams.width = requireContext().getTabletScreenWidth(requireActivity().isInMultiWindowMode) -
                    GlobalConfiguration.getDimensionSize(32)
        }
    }
}
