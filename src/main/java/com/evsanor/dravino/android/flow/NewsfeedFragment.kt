/*
 * Hosts a news feed screen built from two child fragments: a FlowRouterFragment taken from the
 * webview container and a RouterFragment in the child container. When the view is created, it
 * tries to claim a gift campaign from the activity intent. It then starts the flow with the mode
 * and article id from the arguments, and installs a listener that routes the flow's comment,
 * interest and onboarding requests back to this fragment. Back presses go to the child router
 * first and to the flow second. Onboarding results and location permission outcomes both lead to
 * reloadTopNews.
 */
package com.evsanor.dravino.android.flow

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

import androidx.lifecycle.ViewModelProvider

import com.evsanor.dravino.android.core.RouterFragment
import com.evsanor.dravino.android.core.layout.Article
import com.evsanor.dravino.android.core.net.GiftService
import com.evsanor.dravino.android.deeplinking.DeepLinkItem
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.flow.base.FlowRouterFragment
import com.evsanor.dravino.android.flow.databinding.ArticleFlowBinding
import com.evsanor.dravino.android.flow.di.FlowComponent
import com.evsanor.dravino.android.fragment.BaseBindingFragment
import com.evsanor.dravino.android.fragment.EmptyFragment
import com.evsanor.dravino.android.navigation.NavigationBarController
import com.evsanor.dravino.android.navigation.NavigationController
import com.evsanor.dravino.android.permissions.PermissionHelper
import com.evsanor.dravino.android.reading.SmartFlowViewInitParams
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.FlowRouterListener
import com.evsanor.dravino.android.reading.nativeflow.articlesview.ArticlesViewModel
import com.evsanor.dravino.android.reading.nativeflow.model.Comment
import com.evsanor.dravino.android.userinterests.EmptyUserInterestsFragment

import io.reactivex.android.schedulers.AndroidSchedulers

import javax.inject.Inject

class NewsfeedFragment : BaseBindingFragment<ArticleFlowBinding>(), EmptyUserInterestsFragment.Listener {

    /**
     * Nullable because onDestroyView clears it. While it is null, handleBack treats the backstack
     * size as 0.
     */
    private var childRouterFragment: RouterFragment? = null
    /**
     * Assigned in initViews. initSmartFlowView, handleBack and the other methods that use it need
     * initViews to have run first.
     */
    private lateinit var smartFlow: FlowRouterFragment
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: ArticlesViewModel
    /**
     * Set from the "mode" argument, or TopNews when that argument is absent. reloadTopNews
     * overwrites it, and onResume reads it to pick the active navigation button.
     */
    lateinit var mode: FlowMode
    /**
     * One-shot flag that lets the action bar slide-in animation run only once per fragment
     * instance.
     */
    private var toolbarAnimation: Boolean = true
    /**
     * Passed to the onboarding screen and matched again in onActivityResult.
     */
    private val ONBOARDING_REQUEST_CODE = 20005

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> ArticleFlowBinding =
            { layoutInflater, viewGroup, attachToParent ->
                ArticleFlowBinding.inflate(layoutInflater, viewGroup, attachToParent)
            }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection happens here so that viewModelProvider is set before initializeViewModel
        // builds the view model.
        FlowComponent.component.inject(this)
    }

    override fun handleBack(): Boolean {
        // The child router only gets the back press when it holds more than one entry, so its root
        // is never popped. For example, with a backstack size of 1 the && short-circuits and the
        // router's handleBack is not called at all.
        val isRouterBack = (childRouterFragment?.backstackSize ?: 0) > 1 && childRouterFragment?.handleBack() == true
        val hasSearchText = smartFlow.hasSearchText()

        // The flow only takes the back press if the router did not consume it and the flow can go
        // back or has search text to clear.
        if (!isRouterBack && (smartFlow.canGoBack() || hasSearchText)) {
            smartFlow.onBackPressed()
            return true
        }

        // Returns false when nothing consumed the back press, leaving it to the caller.
        return isRouterBack
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the listener so the flow's callbacks no longer reach this fragment after its
        // view is gone.
        smartFlow.setListener(null)
        childRouterFragment = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reloads only when onboarding reports changes. The result is forwarded to smartFlow
        // whatever the request code.
        if (requestCode == ONBOARDING_REQUEST_CODE && data != null) {
            if (data.getBooleanExtra("RESULT_HAS_CHANGES", false)) {
                reloadTopNews()
            }
        }
        smartFlow.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onNavigateUp() {
        super.onNavigateUp()
        handleBack()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        claimGiftCampaign()
        // The flow is set up before the child router. Of the possible section arguments, only
        // TopStories opens a section.
        initSmartFlowView(view, args.getString("articleId"), args.getBoolean("from_widget", false))
        initChildRouter()
        (args.getSerializable("section") as? DeepLinkItem.Newsfeed.Section)?.let {
            if (it == DeepLinkItem.Newsfeed.Section.TopStories)
                smartFlow.openTopStoriesSection()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Reloads when location permission is granted, or when no rationale should be shown. The
        // only case that skips the reload is a denial where a rationale can still be shown.
        if (PermissionHelper.hasPermission(ServiceLocator.getInstance().context, Manifest.permission.ACCESS_FINE_LOCATION)
                || !PermissionHelper.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
            reloadTopNews()
        }
    }

    override fun ArticleFlowBinding.initViews() {
        smartFlow = binding.webview.getFragment<FlowRouterFragment>()
        val modeString = args.getString("mode")
        // valueOf throws IllegalArgumentException if the string does not name a FlowMode.
        mode = if (modeString == null) FlowMode.TopNews else FlowMode.valueOf(modeString)
        initializeViewModel()
    }

    override fun onResume() {
        super.onResume()

        // Only Bookmarks maps to the BOOKMARKS button; every other mode highlights HOME.
        val button = when {
            mode == FlowMode.Bookmarks -> NavigationBarController.NavigationBarButtonName.BOOKMARKS
            else -> NavigationBarController.NavigationBarButtonName.HOME
        }
        ServiceLocator.getInstance().navBarController.setNavigationButtonActive(this, button)
    }

    override fun openOnboarding() {
        openOnboarding("MODE_ADD_INTERESTS")
    }

    private fun claimGiftCampaign() {
        activity?.let {
            val campaignId = it.intent?.getStringExtra("campaignId")
            // TextUtils.isEmpty is true for both null and "", so no request is made without a
            // campaign id. The "cid" extra may still be null.
            if (!TextUtils.isEmpty(campaignId)) {
                val chainId = it.intent?.getStringExtra("cid")
                // Success is ignored. On failure an alert dialog shows the error message, or an
                // empty message if there is none.
                GiftService.allocateGift(campaignId, chainId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ }, { error ->
                            ServiceLocator.getInstance().userNotification.createAlertDialog(
                                    it,
                                    it.getString(R.string.error_dialog_title),
                                    error.message ?: "").show()
                        })
            }
        }
    }

    /**
     * Called once the flow script reports ready. It reveals the action bar and removes the loading
     * progress bar.
     */
    internal fun hideSplashScreen() {
        showActionBar(true)
        binding.progressBar.visibility = View.GONE
    }

    private fun initChildRouter() {
        val childFragment = binding.childFragmentContainer.getFragment<RouterFragment>()
        // Sets an EmptyFragment root only when the router is empty, so an existing backstack is
        // kept.
        if (!childFragment.isNotEmpty) {
            childFragment.setRoot(EmptyFragment())
        }
        childRouterFragment = childFragment
    }

    private fun initSmartFlowView(view: View, articleId: String?, fromWidget: Boolean) {
        smartFlow.apply {
            allowDismissRoot = false
            init(this@NewsfeedFragment.mode, SmartFlowViewInitParams(articleId, fromWidget))
            setListener(object : FlowRouterListener() {
                override fun onScriptReady() {
                    super.onScriptReady()
                    // Posts the work to the UI thread. If the activity is already gone at this
                    // point, nothing is posted.
                    this@NewsfeedFragment.activity?.runOnUiThread {
                        // The fragment may have lost its activity by the time this runs
                        val activity = this@NewsfeedFragment.activity
                        if (activity != null && !activity.isFinishing) {
                            hideSplashScreen()
                        }
                    }
                }

                override fun showCommentsView(article: Article) {
                    smartFlow.openComments(article)
                }

                override fun showCommentsReply(article: Article, comment: Comment) {
                    smartFlow.openCommentReply(article, comment)
                }

                override fun showEditInterests() {
                    this@NewsfeedFragment.showEditInterests()
                }

                override fun showEditPublications() {
                    openOnboarding("MODE_EDIT_PUBLICATIONS")
                }

                override fun showOnboarding(onlyAddInterests: Boolean) {
                    openOnboarding(if (onlyAddInterests) "MODE_ADD_INTERESTS" else null)
                }

                override fun onBackPressed() {
                    // Passes the flow's back request to the hosting activity, which is resolved
                    // from the context of the view captured when the listener was created.
                    val activity = NavigationController.getActivity(view.context)
                    activity?.onBackPressed()
                }
            })
        }
    }

    private fun initializeViewModel() {
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(ArticlesViewModel::class.java)
    }

    fun showActionBar(show: Boolean) {
        // Calls with show false, and every call after the first, do nothing.
        if (show && toolbarAnimation) {
            toolbarAnimation = false

            val actionBarHeight = resources.getDimensionPixelSize(R.dimen.abc_action_bar_default_height_material)
            val webView = binding.webview
            val actionBar = webView.findViewById<View>(R.id.menu_actions)
            // Moves a visible bar up by its full height first. For example, with a height of 168
            // px it starts at -168 and then animates to 0.
            if (actionBar != null && actionBar.visibility == View.VISIBLE) {
                actionBar.translationY = (-actionBarHeight).toFloat()
            }

            // Slides a visible bar back to 0 over 300 ms after a 100 ms delay. A bar that is
            // hidden is not animated.
            actionBar?.takeIf { it.visibility == View.VISIBLE }
                    ?.animate()
                    ?.translationY(0f)
                    ?.setDuration(300L)
                    ?.setStartDelay(100)
        }
    }

    /**
     * A null mode leaves out MODE_KEY. The destination is always the home screen.
     */
    internal fun openOnboarding(mode: String?) {
        val bundle = Bundle()
        if (mode != null) {
            bundle.putString("MODE_KEY", mode)
        }
        bundle.putString("DESTINATION_SCREEN_KEY", "DESTINATION_SCREEN_HOME")
        pageController.openOnboarding(dialogRouter, bundle, ONBOARDING_REQUEST_CODE)
    }

    /**
     * Builds an accelerating 500 ms slide down by the given height. It hides tint when the
     * animation starts and popup when it ends.
     */
    private fun createHideAnimation(height: Int, tint: View, popup: View): TranslateAnimation {
        val animation = TranslateAnimation(0F, 0F, 0F, height.toFloat())
        animation.apply {
            interpolator = AccelerateInterpolator()
            duration = 500L
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}

                override fun onAnimationEnd(animation: Animation) {
                    popup.visibility = View.GONE
                }

                override fun onAnimationStart(animation: Animation) {
                    tint.visibility = View.GONE
                }
            })
        }
        return animation
    }

    private fun reloadTopNews() {
        // Pops the child router back to its root before the flow switches to the home feed.
        childRouterFragment?.popToRoot()
        mode = FlowMode.TopNews
        smartFlow.openHomeFeedFragment(null, false, true)
    }

    fun showEditInterests() {
        openOnboarding("MODE_EDIT_INTERESTS")
    }

    companion object {

        /**
         * Keys read from these arguments are "articleId", "from_widget", "mode" and "section".
         */
        fun newInstance(args: Bundle?): NewsfeedFragment {
            val fragment = NewsfeedFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
