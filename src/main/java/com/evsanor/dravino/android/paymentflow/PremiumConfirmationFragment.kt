/*
 * Shows a confirmation dialog after a purchase. Its top image and text depend on an integer type
 * in the arguments, and its buttons may open a newspaper issue afterwards. `initViews` calls
 * `parseArgs` first, so the view model holds the issue info, schedule and flags before the binding
 * methods read them. Both click handlers take the activity before `dismiss()`, then ask the view
 * model whether an issue is known and pass it to `OpenNewspaperHelper`. Issue thumbnails go into a
 * Glide `CustomTarget`, which also raises the card elevation.
 */
package com.evsanor.dravino.android.paymentflow

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.dravino.android.BaseActivity
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.graphics.ImageLoaderManager
import com.evsanor.dravino.android.core.graphics.ImageSizeResolver
import com.evsanor.dravino.android.core.graphics.LoadIssueThumbnailParams
import com.evsanor.dravino.android.databinding.PremiumConfirmationBinding
import com.evsanor.dravino.android.di.FragmentInjection
import com.evsanor.dravino.android.extenstions.getPeriodOrNull
import com.evsanor.dravino.android.fragment.BaseDialogBindingFragment
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.mylibrary.OpenNewspaperHelper
import javax.inject.Inject

class PremiumConfirmationFragment : BaseDialogBindingFragment<PremiumConfirmationBinding>() {

    /**
     * The `viewModels` delegate is lazy and reads this factory on first access, so injection in
     * `onCreate` must happen before `viewModel` is touched.
     */
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory
    private val viewModel: PremiumConfirmationViewModel by viewModels { viewModelProvider }

    companion object {
        /**
         * The bundle is stored as given; with null args `viewType()` returns null and no
         * top-section branch runs.
         */
        fun getInstance(args: Bundle?): PremiumConfirmationFragment {
            return PremiumConfirmationFragment().apply {
                arguments = args
            }
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> PremiumConfirmationBinding =
        PremiumConfirmationBinding::inflate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the component is null, the factory stays uninitialised and the first `viewModel`
        // access throws `UninitializedPropertyAccessException`.
        FragmentInjection.component?.inject(this)
    }

    override fun PremiumConfirmationBinding.initViews() {
        // Must run first: both bind methods read state that `parseArgs` puts into the view model.
        parseArgs()
        bindTopImageAndText()
        bindBottomButtons()
    }

    private fun bindBottomButtons() {
        binding.apply {
            val isHaveIssueInfo = viewModel.haveIssueInfo()

            // With a known issue the button opens it; otherwise it only continues, and "Not now"
            // is hidden but still takes up its layout space.
            btnAction.setText(
                if (isHaveIssueInfo) R.string.menu_issue_open
                else R.string.premium_confirmation_continue
            )

            tvNotNowButton.visibility = if (isHaveIssueInfo) View.VISIBLE else View.INVISIBLE

            btnAction.setOnClickListener { onActionButtonClick(it) }
            tvNotNowButton.setOnClickListener { onNotNowButtonClick(it) }
        }
    }

    fun onActionButtonClick(view: View) {
        // The activity is read before the dialog is dismissed and is then passed on for opening
        // the issue.
        val activity = activityAsBase
        dismiss()
        // Passes true for `isWaitForReady`.
        if (viewModel.haveIssueInfo()) openNewspaper(activity, true)
    }

    fun onNotNowButtonClick(view: View) {
        val activity = activityAsBase
        dismiss()
        // With `SKIP_DOWNLOAD` absent it defaults to true, so this button then only dismisses;
        // when it does open the issue it passes false for `isWaitForReady`.
        if (!viewModel.isSkipDownload && viewModel.haveIssueInfo()) openNewspaper(activity, false)
    }

    // 0 - premium subscription, 1 - issue subscription, 2 - single issue
    private fun bindTopImageAndText() {
        // Values outside 0–2 or a null type leave the image and texts as the layout defines them.
        when (viewType()) {
            0 -> showPremiumSubscription()
            1 -> showIssueSubscription()
            2 -> showSingleIssue()
        }
    }

    private fun viewType(): Int? {
        // A missing key with present arguments gives 0, the premium layout.
        return arguments?.getInt("PremiumConfirmationFragmentType", 0)
    }

    private fun openNewspaper(activity: BaseActivity?, isWaitForReady: Boolean) {
        // Without a hosting activity there is nothing to open the issue in.
        activity ?: return
        // Without stored issue info nothing is opened.
        viewModel.getNewspaperInfo()?.let {
            OpenNewspaperHelper.openAvailableNewspaper(activity, it, includeSupplements(), isWaitForReady)
        }
    }

    private fun parseArgs() {
        val newspaperInfo = arguments?.getParcelable<NewspaperInfo>("NEWSPAPER_INFO")
        val schedule = arguments?.getPeriodOrNull("ISSUE_SCHEDULE_KEY")
        // Null arguments or missing keys give skip-download true and no cancellation warning.
        val skipDownload = arguments?.getBoolean("SKIP_DOWNLOAD", true) ?: true
        val showCancel = arguments?.getBoolean("SHOW_CANCELATION_WARNING", false) ?: false
        
        viewModel.initViewModel(newspaperInfo, schedule, skipDownload, showCancel)
    }

    private fun includeSupplements(): Boolean {
        // `Bundle.getBoolean` returns false for a missing key, and null arguments also give false.
        return arguments?.getBoolean("INCLUDE_SUPPLEMENTS") ?: false
    }

    private fun showPremiumSubscription() {
        binding.apply {
            ivOrder.setImageResource(R.drawable.premium_confirmation_logo)
            ivOrder.setColorFilter(requireContext().getColor(R.color.premium_confirmation_logo_color_filter))
            // The fixed logo size is passed through `GlobalConfiguration.getDimensionSize` before
            // it is applied.
            ivOrder.layoutParams.width = GlobalConfiguration.getDimensionSize(126)
            ivOrder.layoutParams.height = GlobalConfiguration.getDimensionSize(149)
            tvTitle.setText(R.string.premium_confirmation_premium)
            tvSubtitle.setText(R.string.premium_confirmation_premium_subtitle)

            // When the flag is false the warning view keeps its layout text.
            if (viewModel.showCancelWarning) {
                tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
            }
        }
    }

    private fun showIssueSubscription() {
        loadThumbnailIfNeeded()
        binding.apply {
            tvTitle.setText(R.string.premium_confirmation_issue_subscription)
            // The subtitle is replaced only when a schedule was parsed; the period formats itself
            // with the context into the format string.
            viewModel.issueSchedule?.apply {
                tvSubtitle.text = getString(
                    R.string.premium_confirmation_subscribing_subtitle_format,
                    toString(requireContext())
                )
            }

            if (viewModel.showCancelWarning) {
                tvSubtitleWarning.setText(R.string.premium_confirmation_warning)
            }
        }
    }

    private fun loadThumbnailIfNeeded() {
        if (viewModel.haveIssueInfo()) {
            // Builds a fresh `NewspaperInfo` from only the cid and date; `haveIssueInfo` has
            // already ensured both are non-null.
            loadThumbnail(viewModel.getNewspaperInfoByCid())
        }
    }

    private fun loadThumbnail(newspaperInfo: NewspaperInfo) {
        // The binding is captured here so the callback uses the binding that existed when the
        // request was made.
        val binding = this@PremiumConfirmationFragment.binding
        val loadIssueThumbnailParams = LoadIssueThumbnailParams(newspaperInfo)
        // The 164 dimension is snapped to the nearest size `ImageSizeResolver` supports.
        loadIssueThumbnailParams.width = ImageSizeResolver.findNearestByWidth(GlobalConfiguration.getDimensionSize(164))
        loadIssueThumbnailParams.scale = ImageLoaderManager.Scale.None
        loadIssueThumbnailParams.nullImage = false
        val request = loadIssueThumbnailParams.createRequest(binding.cvImageContainer)
        request.into(object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // MATRIX shows the bitmap unscaled from the top-left, replacing the layout's scale
                // type.
                binding.ivOrder.scaleType = ImageView.ScaleType.MATRIX
                binding.ivOrder.setImageBitmap(resource)
                binding.cvImageContainer.cardElevation = GlobalConfiguration.getDimensionSize(20).toFloat()
                binding.cvImageContainer.maxCardElevation = GlobalConfiguration.getDimensionSize(20).toFloat()
            }

            // Nothing is reset on clear, so the last bitmap stays in the view.
            override fun onLoadCleared(placeholder: Drawable?) {}
        })
    }

    /**
     * Only the title changes; the subtitle keeps its layout text.
     */
    private fun showSingleIssue() {
        loadThumbnailIfNeeded()

        binding.tvTitle.setText(R.string.premium_confirmation_single_issue)
    }
}
