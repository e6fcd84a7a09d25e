/*
 * Builds one vertical grid cell for a publication: a rounded image container sits above a two-line
 * title. The image container holds the picture and an overlay, and the overlay holds a subscribe
 * button and, when configured, a rotated "free" ribbon. The image has two modes. resetImageContent
 * shows the shared centered logo placeholder, and setBitmap shows a loaded bitmap. The
 * hasIssueImage flag switches between them and adds state_with_image to the drawable state, so
 * overlay children that duplicate the parent state can restyle through their selectors. Each
 * drawable state change also runs pressAnimationHandler, and the wave animator hides the title
 * while it plays.
 */
package com.evsanor.dravino.android.onboarding

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.AnimatedStateListDrawable
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.onboarding.animation.WaveAnimationView
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.PRImageView
import com.evsanor.dravino.android.view.RoundedDrawer
import com.evsanor.dravino.android.view.RoundedFrameLayout

import androidx.core.content.res.ResourcesCompat

class PublicationCell @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs), WaveAnimationView {

    /**
     * Used as the placeholder's minimum height and as the bitmap's maximum height, so the image
     * area never exceeds it.
     */
    private val imageHeight: Int = context.resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_image_height)
    /**
     * Read by onCreateDrawableState, so change it only through setHasIssueImage, which also
     * refreshes the drawable state.
     */
    private var hasIssueImage: Boolean = false
    private lateinit var imageContainer: RoundedFrameLayout

    private var ribbon: AppCompatTextView? = null
    private lateinit var subscribeButton: AppCompatImageView
    /**
     * Public so PublicationCellBinder can hand the image view to the image loader.
     */
    lateinit var image: PRImageView
    lateinit var name: TextView

    /**
     * Receives this view and 0.95f; its apply() runs from drawableStateChanged on every state
     * change.
     */
    private var pressAnimationHandler: PressAnimationHandler = PressAnimationHandler(this, 0.95f)

    init {
        initialize()
    }

    /**
     * Merged into the drawable state only while hasIssueImage is true.
     */
    private val STATE_WITH_ISSUE_IMAGE = intArrayOf(R.attr.state_with_image)

    /**
     * Builds the hierarchy imageContainer → (image, imageOverlay → (subscribeButton, optional
     * ribbon)). Every child duplicates parent state, so its selectors follow the cell's pressed,
     * selected and custom states.
     */
    private fun addImage() {
        imageContainer = RoundedFrameLayout(context).apply {
            isDuplicateParentStateEnabled = true
        }
        imageContainer.setCornerRadius(GlobalConfiguration.getDimensionSize(5).toFloat(), RoundedDrawer.Mode.ABSOLUTE)
        image = PRImageView(context)
        image.needFillVertically = false
        image.maxHeight = imageHeight
        image.setBackgroundColor(context.getColor(R.color.publication_onboarding_image_bg))
        image.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        imageContainer.addView(image)

        imageOverlay = FrameLayout(context).apply {
            isDuplicateParentStateEnabled = true
        }
        imageOverlay.setBackgroundResource(R.drawable.publication_card_image_overlay_selector)
        imageOverlay.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageContainer.addView(imageOverlay)

        subscribeButton = AppCompatImageView(context).apply {
            isDuplicateParentStateEnabled = true
        }
        subscribeButton.setBackgroundResource(R.drawable.publication_subscribe_bg_selector)
        subscribeButton.setImageResource(R.drawable.publication_subscribe_selector)
        subscribeButton.scaleType = ImageView.ScaleType.CENTER
        imageContainer.elevation = GlobalConfiguration.getDimensionSize(6).toFloat()
        // Button elevation (8) is above the container's (6), so the button casts its own shadow
        // over the image.
        subscribeButton.elevation = GlobalConfiguration.getDimensionSize(8).toFloat()
        val size = GlobalConfiguration.getDimensionSize(32)
        val margin = GlobalConfiguration.getDimensionSize(10)
        // A square button of 32 units, pinned bottom-left with a 10-unit inset.
        val layoutParams = FrameLayout.LayoutParams(size, size)
        layoutParams.gravity = Gravity.BOTTOM
        layoutParams.bottomMargin = margin
        layoutParams.leftMargin = margin
        subscribeButton.layoutParams = layoutParams
        imageOverlay.addView(subscribeButton)
        // When the flag is off, ribbon stays null and showFreeRibbon does nothing.
        if (ServiceLocator.getInstance().appConfiguration.oemParams.showFreeIconOnboarding) {
            val view = createFreeRibbonView()
            ribbon = view
            imageOverlay.addView(view)
        }

        imageContainer.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        addView(imageContainer)
        // Starts every new cell in placeholder mode.
        resetImageContent()
    }

    private lateinit var imageOverlay: FrameLayout

    /**
     * With minLines equal to maxLines, every title takes exactly two lines, so cells line up
     * whatever the title length. The second setTextColor replaces the white set first.
     */
    private fun addName() {
        name = TextView(context).apply {
            setLTRLayoutDirection(this)
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            ellipsize = TextUtils.TruncateAt.END
            typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
            maxLines = 2
            minLines = 2
            setTextColor(context.getColor(R.color.colorOnSecondary))
            setShadowLayer(GlobalConfiguration.getDimensionSize(4).toFloat(),
                    0f, GlobalConfiguration.getDimensionSize(2).toFloat(),
                    Color.argb(127, 0, 0, 0))
        }
        name.layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val hp = resources.getDimensionPixelOffset(R.dimen.onboarding_grid_cell_text_horizontal_padding)
        name.setPadding(hp, GlobalConfiguration.getDimensionSize(7), hp, 0)
        addView(name)
    }

    /**
     * The right margin of -ribbonWidth pushes the ribbon fully past the right edge. The
     * translations then move it back, and the 45° rotation about its top-left corner lays it
     * across the corner. If getDimensionSize(n) returned n, then fk≈0.7071, xShift = -110·0.7071 +
     * 18·0.7071 + 5 ≈ -60.05, and translationY = -18.
     */
    private fun createFreeRibbonView(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            isDuplicateParentStateEnabled = true
            text = context.getString(R.string.ribbon_free)
            setTextColor(Color.WHITE)
            setBackgroundColor(resources.getColor(R.color.dravino_main_green))
            maxLines = 1
            gravity = Gravity.CENTER
            ellipsize = TextUtils.TruncateAt.MARQUEE
            elevation = GlobalConfiguration.getDimensionSize(2).toFloat()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            } else {
                TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
            }
            val ribbonWidth = GlobalConfiguration.getDimensionSize(110)
            val ribbonHeight = GlobalConfiguration.getDimensionSize(18)

            val positionMarginLeft = -ribbonWidth
            val layoutParams = FrameLayout.LayoutParams(ribbonWidth, ribbonHeight)
            layoutParams.rightMargin = positionMarginLeft

            layoutParams.gravity = Gravity.RIGHT

            this.layoutParams = layoutParams

            // The ribbon is rotated by 45 degrees, so shift it back into the top-right corner
            val fk = Math.cos(Math.toRadians(45.0))
            val xShift = (positionMarginLeft*fk + ribbonHeight*fk + GlobalConfiguration.getDimensionSize(5)).toFloat()
            translationX = xShift

            translationY = -ribbonHeight.toFloat()

            // The pivot at (0,0) makes the rotation swing around the top-left corner, which the
            // translations above assume.
            pivotY = 0F
            pivotX = 0F

            rotation = 45F
        }
    }

    private fun initialize() {
        orientation = VERTICAL
        gravity = Gravity.BOTTOM
        addImage()
        addName()
    }

    /**
     * Skips state-transition animations so a reused cell shows its final look at once.
     */
    private fun refreshImageStates() {
        jumpDrawablesToCurrentState()
    }

    private fun setHasIssueImage(hasIssueImage: Boolean) {
        // Only a real change rebuilds the drawable state, so repeated resets stay cheap.
        if (this.hasIssueImage != hasIssueImage) {
            this.hasIssueImage = hasIssueImage
            refreshDrawableState()
        }
    }

    /**
     * Prepares a recycled cell: it zeroes both tags, restores opacity, clears selection and
     * returns to the placeholder.
     */
    fun clear() {
        tag = 0
        image.tag = 0
        alpha = 1f
        isSelected = false
        resetImageContent()
    }

    /**
     * Placeholder mode shows the shared LogoDrawable centered without bounds adjustment, with the
     * minimum height keeping the cell from collapsing.
     */
    fun resetImageContent() {
        image.adjustViewBounds = false
        image.minimumHeight = imageHeight
        image.scaleType = ImageView.ScaleType.CENTER
        image.setImageDrawable(LogoDrawable)
        setHasIssueImage(false)
        refreshImageStates()
    }

    /**
     * Bitmap mode lets the view height follow the bitmap's aspect ratio, up to maxHeight, with no
     * minimum.
     */
    fun setBitmap(bitmap: Bitmap) {
        image.adjustViewBounds = true
        image.minimumHeight = 0
        image.scaleType = ImageView.ScaleType.MATRIX
        image.setImageBitmap(bitmap)
        setHasIssueImage(true)
        refreshImageStates()
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        if (hasIssueImage) {
            // Reserves one extra slot so mergeDrawableStates has room for the custom state.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_WITH_ISSUE_IMAGE)
            return drawableState
        } else {
            return super.onCreateDrawableState(extraSpace)
        }
    }

    override fun setSelected(selected: Boolean) {
        // While detached, picks the subscribe drawable's frame directly: index 0 when selected, 1
        // otherwise.
        if (this.parent == null) {
            val drawable = subscribeButton.drawable
            if (drawable is AnimatedStateListDrawable) {
                drawable.selectDrawable(if (selected) 0 else 1)
            }
        }
        super.setSelected(selected)
    }

    private fun setLTRLayoutDirection(view: View) {
        view.layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        pressAnimationHandler.apply()
    }

    /**
     * The title is hidden when the animation starts and restored instantly on cancel. On end it
     * fades in over the animator's own duration.
     */
    override fun onAnimatorCreated(animator: Animator) {
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationCancel(animation: Animator) {
                super.onAnimationCancel(animation)
                name.alpha = 1f
            }

            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                name.animate().setDuration(animator.duration).alpha(1f).start()
            }

            override fun onAnimationStart(animation: Animator, isReverse: Boolean) {
                super.onAnimationStart(animation, isReverse)
                name.alpha = 0f
            }
        })
    }

    fun showFreeRibbon(show: Boolean) {
        ribbon?.setVisibility(if (show) View.VISIBLE else View.GONE)
    }

    fun setName(name: CharSequence) {
        this.name.text = name
    }

    companion object {
        @JvmStatic
        val LogoDrawable = LogoLoaderDrawable().apply {
            alpha = 128
            GlobalConfiguration.getDimensionSize(64).let {
                setExplicitWidth(it)
            }
        }
    }
}
