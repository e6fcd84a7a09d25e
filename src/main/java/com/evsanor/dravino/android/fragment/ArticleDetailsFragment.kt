/*
 * Shows one article inside a fragment. On attach, it injects a view-model factory and hands the
 * view model the in-memory article or an id taken from the arguments. Once the layout is inflated,
 * it builds an ArticleDetailsView and a listener that routes navigation through pageController and
 * dialogRouter. Effects emitted by the view model then show the article, refresh related stories
 * or close the screen with a snackbar. The view and the listener exist only between onViewCreated
 * and onDestroyView, and effects are collected only while the view lifecycle is at least RESUMED.
 */
package com.evsanor.dravino.android.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.Snackbar
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Resource
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.dravino.android.reading.nativeflow.ArticleDetailsViewListenerImpl
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.dravino.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.dravino.android.view.utils.applyTopAndBottomWindowInsets
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ArticleDetailsFragment : BaseFragment() {

    /**
     * Set only by getInstance and never stored in the arguments Bundle, so a fragment recreated by
     * the framework starts with this null and only the id survives.
     */
    private var article: Article? = null

    private lateinit var articleDetailsView: ArticleDetailsView
    /**
     * Nullable because it is created in onViewCreated and cleared in onDestroyView; every caller
     * uses ?. so calls made outside that window are skipped.
     */
    private var articleDetailsViewListener: ArticleDetailsViewListenerImpl? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    /**
     * Resolved lazily on first access, which must come after inject in onAttach because the
     * lateinit factory is read then.
     */
    val viewModel: ArticleDetailsViewModel by viewModels { viewModelProvider }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Lets activities started by the listener deliver their results to it; if no view exists,
        // the result is dropped here.
        articleDetailsViewListener?.onActivityResult(requestCode, resultCode, data)
    }

    private fun processViewEffect(effect: ArticleDetailsContract.Effect) {
        when (effect) {
            // Reads the article from the view model rather than from the effect, so it shows
            // whatever init or a later load stored there.
            ArticleDetailsContract.Effect.ArticleLoaded -> articleDetailsViewListener?.showArticle(viewModel.article, null)
            ArticleDetailsContract.Effect.RelatedStoriesLoaded -> articleDetailsView.updateRelatedStoriesView()
            ArticleDetailsContract.Effect.CloseWithErrorMessage -> {
                requireView().let { Snackbar.make(it, it.resources.getText(R.string.onboarding_error_text), Snackbar.LENGTH_SHORT).show() }
                finish()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        FragmentInjection.component?.inject(this)
        // Runs on every attach; either value may be null, because getString falls back to null
        // when the key or value is absent.
        viewModel.init(article, arguments?.getString(ARTICLE_ID_PARAM, null))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.article_view, container, false)
    }

    override fun onDestroyView() {
        // Must run before super so the custom view is released while the view hierarchy still
        // exists.
        articleDetailsView.destroy()
        articleDetailsViewListener?.destroy()
        articleDetailsViewListener = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.applyTopAndBottomWindowInsets()

        // Without popup mode, the card fills the width with no side padding views, no top or
        // bottom margin and square corners.
        if (!ServiceLocator.getInstance().appConfiguration.oemParams.isPopupArticleView) {
            // remove paddings for the article view
            val paddingLeft = view.findViewById<View>(R.id.article_card_view_padding_left)
            val paddingRight = view.findViewById<View>(R.id.article_card_view_padding_right)
            val articleCardView = view.findViewById<CardView>(R.id.article_card_view_wrapper)
            paddingLeft?.visibility = View.GONE
            paddingRight?.visibility = View.GONE
            articleCardView?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            (articleCardView?.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = 0
            (articleCardView?.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin = 0
            articleCardView?.radius = 0f
        }

        articleDetailsView =
            ArticleDetailsView(requireContext(), null, view.findViewById<Toolbar>(R.id.toolbar), view.findViewById(R.id.bottom_toolbar), this)
        view.findViewById<FrameLayout>(R.id.root_frame_view).addView(articleDetailsView)
        // Posted so that coordinator setup runs after this method returns and the view has been
        // added to root_frame_view.
        articleDetailsView.post { articleDetailsView.setupCoordinator(view.findViewById<Toolbar>(R.id.toolbar)) }

        // A tap on the background outside the card closes the screen.
        view.findViewById<View>(R.id.background_view)?.setOnClickListener { finish() }
        view.findViewById<AnimatedPagePreview>(R.id.page_preview)?.setOnClickListener {
            articleDetailsViewListener?.showPageView(viewModel.article)
        }

        // The views are passed as lambdas, so the listener looks them up each time it needs them
        // rather than capturing them now.
        articleDetailsViewListener = object : ArticleDetailsViewListenerImpl(
            this@ArticleDetailsFragment,
            { articleDetailsView },
            { view.findViewById<ArticleToolsBlock>(R.id.article_tools_block) },
            null,
            { view.findViewById<AnimatedPagePreview>(R.id.page_preview) }) {

            override fun showArticle(article: Article) {
                pageController.openSingleArticle(dialogRouter, article, null)
            }

            override fun showSimilar(article: Article) {
                pageController.openArticleSimilarArticles(dialogRouter, article)
            }

            override fun showSection(section: HomeFeedSection) {
                pageController.openArticleCategory(dialogRouter, section)
            }

            override fun showTranslationBadge(resource: Resource<Boolean?>, article: Article) {
                // Qualified with the fragment so both names resolve to the fragment's properties
                // and not to any same-named member of the listener object.
                this@ArticleDetailsFragment.articleDetailsView.setTranslationBadge(resource)
                this@ArticleDetailsFragment.articleDetailsViewListener?.setArticle(article)
            }
        }

        // collect view effects only while the view is resumed
        val effect = viewModel.effect
        val lifecycleOwner = viewLifecycleOwner
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view lifecycle drops below RESUMED and restarts on
            // resume, so no effect is handled while paused or after the view is destroyed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                effect.collectLatest { viewEffect -> processViewEffect(viewEffect) }
            }
        }
    }

    companion object {
        private const val ARTICLE_ID_PARAM = "com.evsanor.dravino.android.ArticleId"
        /**
         * The article goes straight into the field, while the id is always put into the arguments,
         * even when it is null.
         */
        fun getInstance(article: Article?, articleId: String? = null): ArticleDetailsFragment {
            return ArticleDetailsFragment().also {
                it.article = article
                it.arguments = Bundle().apply { putString(ARTICLE_ID_PARAM, articleId) }
            }
        }
    }
}
