/*
 * Shows one home-feed section as a category flow inside a router fragment. getInstance puts the
 * section and its name into arguments, and onViewCreated reads them back. A FlowRouterListener
 * forwards back presses to the activity and comment requests to openComments and openCommentReply.
 */
package com.evsanor.dravino.android.flow.articles

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection

class ArticleCategoryFragment : FlowRouterFragment() {

    /**
     * It returns true even when routerFragment is null, so back is always treated as handled here.
     */
    override fun handleBack(): Boolean {
        routerFragment?.popBackStack()

        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Set before init and showSection, so that events raised while the section loads already
        // reach this listener.
        setListener(object : FlowRouterListener() {
            override fun onBackPressed() {
                activityAsBase?.onBackPressed()
            }

            override fun showCommentsReply(
                article: Article,
                comment: Comment
            ) {
                openCommentReply(article, comment)
            }

            override fun showCommentsView(
                article: Article
            ) {
                openComments(article)
            }

        })

        // Without a section argument, neither init nor showSection runs and the screen stays
        // empty.
        arguments?.getParcelable<HomeFeedSection>(ARG_SECTION)?.let { section ->
            init(FlowMode.Category, SmartFlowViewInitParams())
            // A missing category name falls back to an empty title rather than null.
            showSection(section, arguments?.getString(ARG_CATEGORY_NAME) ?: "")
        }
    }

    companion object {

        const val ARG_SECTION = "section"
        const val ARG_CATEGORY_NAME = "categoryName"

        /**
         * Use this instead of the bare constructor, since onViewCreated needs these two arguments.
         */
        fun getInstance(homeFeedSection: HomeFeedSection, categoryName: String) : ArticleCategoryFragment {
            return ArticleCategoryFragment().apply {
                arguments = bundleOf(
                    ARG_SECTION to homeFeedSection,
                    ARG_CATEGORY_NAME to categoryName
                )
            }
        }

    }
}
