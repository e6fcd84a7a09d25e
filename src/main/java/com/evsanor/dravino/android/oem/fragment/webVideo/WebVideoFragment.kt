/*
 * Plays an article's embedded video in a WebView, and sends the reader to the full article when
 * the video cannot be watched. `newInstance` keeps the article in a field. `onAttach` injects
 * dependencies and passes that article to the view model, and `initViews` passes it again through
 * `init`. View state, collected only while the view is resumed, either reveals the WebView or
 * closes this screen and opens the article. The player's fullscreen mode swaps the WebView for a
 * separate container, and the close icon or an over-scroll in either direction finishes the
 * screen.
 */
package com.evsanor.dravino.android.oem.fragment.webVideo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.oem.databinding.FragmentWebVideoBinding
import com.evsanor.dravino.android.oem.di.DependencyLocator
import com.evsanor.dravino.android.utils.xml.getYoutubeIframeWrapper
import com.evsanor.dravino.android.view.ParallaxOverScrollView
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WebVideoFragment : BaseBindingFragment<FragmentWebVideoBinding>() {

    /**
     * Set only by `newInstance`; when it is null the view model gets no article from here.
     */
    private var article: Article? = null

    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    @Inject
    lateinit var navigationController: NavigationController

    private val viewModel: WebVideoViewModel by viewModels { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentWebVideoBinding
        get() = FragmentWebVideoBinding::inflate

    override fun FragmentWebVideoBinding.initViews() {
        initViewModel()
        ivClose.setOnClickListener(this@WebVideoFragment::onCloseClick)
        tvArticle.setOnClickListener(this@WebVideoFragment::onReadArticleClick)
        with(webview) {
            settings.apply {
                javaScriptEnabled = true
                domStorageEnabled = true
                loadsImagesAutomatically = true
                // Lets the iframe player start playback without a tap inside the page.
                mediaPlaybackRequiresUserGesture = false
                useWideViewPort = true
            }
            // The player's fullscreen view is moved into `fullscreenView` while the WebView is
            // hidden; on hide, the added views are removed so the next show starts with an empty
            // container.
            webChromeClient = object : WebChromeClient() {
                override fun onHideCustomView() {
                    fullscreenView.visibility = View.GONE
                    webview.visibility = View.VISIBLE
                    fullscreenView.removeAllViews()
                }

                override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                    fullscreenView.visibility = View.VISIBLE
                    webview.visibility = View.GONE
                    fullscreenView.addView(view)
                }
            }
            // Every "%s" in the wrapper template is replaced with the video id, and the page gets
            // an https base URL as its origin. With no article or no id nothing loads, and
            // `processViewState` then closes the screen once loading ends.
            viewModel.article?.iframeVideoMarkup?.videoId
                ?.let { videoId ->
                    loadDataWithBaseURL(
                        "https://dravino.com",
                        requireContext().getYoutubeIframeWrapper()
                            .replace("%s", videoId),
                        "text/html",
                        "utf-8",
                        null,
                    )
                }

        }

        // Over-scrolling up or down both close the screen; the scroll and offset callbacks are
        // left empty.
        scrollContainer.setListener(object : ParallaxOverScrollView.ParallaxListener {
            override fun onScrollChanged(dy: Int, newScrollY: Int) {}
            override fun overScrollUp() {
                finish()
            }

            override fun overScrollDown() {
                finish()
            }

            override fun onOverScrollUpdate(offset: Float) {}
        })
    }

    private fun initViewModel() {
        // Hands the article to the view model before the collectors start.
        article?.let(viewModel::init)
        with(viewModel) {
            // State and effects are only collected while the view is resumed
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    // Collection stops when the view drops below RESUMED and starts again on every
                    // resume.
                    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        viewState.collectLatest { processViewState(it) }
                    }
                }
            }
            viewLifecycleOwner.let { owner ->
                owner.lifecycleScope.launch {
                    owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                        effect.collectLatest { processViewEffect(it) }
                    }
                }
            }
        }
    }

    /**
     * Nothing happens while loading. After that, the WebView is shown only if both checks pass.
     * For example, `userHasAccess` true with a null `videoId` still finishes and opens the article
     * through `dialogRouter`.
     */
    private fun processViewState(state: WebVideoContract.State) {
        val videoId = viewModel.article?.iframeVideoMarkup?.videoId
        if (!state.isLoading) {
            if (state.userHasAccess && videoId != null) {
                binding.webview.visibility = View.VISIBLE
            } else {
                finish()
                navigationController.openSingleArticle(
                    dialogRouter,
                    viewModel.article,
                    viewModel.article?.longArticleId,
                )
            }
        }
    }

    private fun processViewEffect(effect: WebVideoContract.Effect) {
    }

    fun onCloseClick(v: View) {
        finish()
    }

    /**
     * Reports the tap to the view model and then opens the article; unlike the no-access path,
     * this screen is not finished.
     */
    fun onReadArticleClick(v: View) {
        viewModel.setAction(WebVideoContract.Action.OnReadArticleTapped)
        navigationController.openSingleArticle(
            dialogRouter,
            viewModel.article,
            viewModel.article?.longArticleId,
        )
    }

    /**
     * Forwards the fragment's pause to the WebView so the page is paused too.
     */
    override fun onPause() {
        super.onPause()
        binding.webview.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.webview.onResume()
    }

    companion object {
        fun newInstance(article: Article?) = WebVideoFragment().apply {
            this.article = article
        }
    }

    /**
     * Injection runs before `super.onAttach`, and the next line reads `viewModel`, which is
     * created lazily with the injected factory.
     */
    override fun onAttach(context: Context) {
        DependencyLocator.component?.inject(this)
        super.onAttach(context)
        article?.let { viewModel.article = it }
    }
}
