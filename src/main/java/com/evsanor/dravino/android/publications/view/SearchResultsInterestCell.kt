/*
 * Builds a square card that layers a rounded, darkened image under a vertically centred title and
 * faded description. Setup adds the image layer first and the text panel second. setBitmap shows
 * the image and turns on an extra drawable state, state_with_image, which onCreateDrawableState
 * merges in; children that copy the parent's state react to it. resetImageContent and clear hide
 * the image again. setName sets the title and picks one of eight backgrounds from a CRC32 checksum
 * of the name.
 */
package com.evsanor.dravino.android.publications.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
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

import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.publications.R
import com.evsanor.dravino.android.view.RoundedDrawer
import com.evsanor.dravino.android.view.RoundedFrameLayout

import java.util.zip.CRC32

/**
 * Square card showing an interest's name, description and image
 */
class SearchResultsInterestCell @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private lateinit var imageContainer: RoundedFrameLayout
    var image: AppCompatImageView? = null
        private set
    var name: TextView? = null
        private set
    var description: TextView? = null
        private set
    /**
     * Changed only through setHasIssueImage, so the drawable state is rebuilt only when the value
     * really flips.
     */
    private var hasIssueImage = false
    /**
     * Holds one entry, matching the single slot that onCreateDrawableState reserves.
     */
    private val STATE_WITH_INTEREST_IMAGE =  intArrayOf(R.attr.state_with_image)

    init {
        initialize(context)
    }

    private fun addImage(context: Context) {
        val border = RoundedFrameLayout(context)
        // The container takes the card's pressed and image states, so the selectable background
        // set in initialize gives touch feedback.
        border.isDuplicateParentStateEnabled = true
        border.setCornerRadius(
            GlobalConfiguration.getDimensionSize(10).toFloat(),
            RoundedDrawer.Mode.ABSOLUTE)
        imageContainer = border

        val image = AppCompatImageView(context)
        val imageParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT)

        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // A translucent black foreground darkens the picture so the white text on top stays
        // readable.
        image.foreground = ColorDrawable(0x79_00_00_00)
        // Stays hidden until setBitmap supplies content.
        image.visibility = View.INVISIBLE

        this.image = image
        border.addView(image, imageParams)

        val lp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(border, lp)
        // The flag is still false here, so no drawable state refresh happens during construction.
        resetImageContent()
    }

    private fun addText(context: Context) {
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL

        val title = createTextView(context)
        title.setTextColor(context.getColor(R.color.white))
        name = title

        val description = createTextView(context)
        // Half opacity sets the description apart from the full-opacity title.
        description.alpha = 0.5f
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f);
        this.description = description

        var lp: LinearLayout.LayoutParams
        lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT)

        panel.addView(name, lp)
        panel.addView(description, lp)

        val params = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT)
        // The panel is full width but only as tall as its text, and is centred vertically over the
        // image.
        params.gravity = Gravity.CENTER_VERTICAL

        addView(panel, params)
    }

    private fun createTextView(context: Context): TextView {
        val textView = TextView(context)
        textView.setLTRLayoutDirection()
        val dimension = GlobalConfiguration.getDimensionSize(5)
        textView.setPadding(dimension, 0, dimension, GlobalConfiguration.getDimensionSize(2))
        textView.setTextColor(Color.WHITE)
        textView.gravity = Gravity.CENTER_HORIZONTAL
        textView.setMaxLines(2)
        // Text longer than two lines is cut at the end with an ellipsis.
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        textView.isDuplicateParentStateEnabled = true
        // A half-opaque black shadow, offset downward, lifts the text off light images.
        textView.setShadowLayer(
                GlobalConfiguration.getDimensionSize(4).toFloat(),
                0f,
                GlobalConfiguration.getDimensionSize(2).toFloat(),
                Color.argb(127, 0, 0, 0))
        return textView
    }

    private fun initialize(context: Context) {
        background = context.getDrawable(R.drawable.interest_search_card_bg1)

        // In a FrameLayout later children draw on top, so the text added next appears over the
        // image.
        addImage(context)
        addText(context)

        val typedValue = TypedValue()
        // The theme's selectable background goes on the image container, because setName replaces
        // the card's own background.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        imageContainer.setBackgroundResource(typedValue.resourceId)
    }

    private fun refreshImageStates() {
        // Skips state-change animations, so a reset or recycled cell shows its new state at once.
        jumpDrawablesToCurrentState()
    }

    private fun resetImageContent() {
        image?.visibility = View.INVISIBLE
        image?.setImageDrawable(null)
        setHasIssueImage(false)
        refreshImageStates()
    }

    private fun setHasIssueImage(value: Boolean) {
        if (hasIssueImage != value) {
            hasIssueImage = value
            refreshDrawableState()
        }
    }

    private fun View.setLTRLayoutDirection() {
        // Force a left-to-right layout direction for the text
        layoutDirection = View.LAYOUT_DIRECTION_LTR
    }

    fun clear() {
        // The binder's pending loads compare the cell tag with their captured interest hash, so
        // changing the tag makes them drop their results.
        tag = 0
        resetImageContent()
    }

    public override fun onCreateDrawableState(extraSpace: Int): IntArray {
        val states = if (hasIssueImage) {
            // One extra slot is reserved because mergeDrawableStates writes the added state into
            // the array's free space.
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            View.mergeDrawableStates(drawableState, STATE_WITH_INTEREST_IMAGE)
        } else {
            super.onCreateDrawableState(extraSpace)
        }
        return states
    }

    /**
     * With an exact width, the width spec is reused for the height, so an exact width of 300px
     * gives a 300x300 cell.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // We want the interest cells confined to a square
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            // square cells please
            super.onMeasure(widthMeasureSpec, widthMeasureSpec)
        } else {
            // Without an exact width there is no size to copy, so both specs pass through
            // unchanged.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        image?.visibility = View.VISIBLE
        image?.setImageBitmap(bitmap)
        // Turns on state_with_image, which the card and the children that copy its state pick up.
        setHasIssueImage(true)
        refreshImageStates()
    }

    fun setName(name: CharSequence) {
        this.name?.text = name
        // The background depends only on the name, so the same name always gets the same card
        // background across binds.
        background = context.getDrawable(backgrounds[chooseBackground(name.toString())])
    }

    companion object {
        val backgrounds = listOf(
                R.drawable.interest_search_card_bg1,
                R.drawable.interest_search_card_bg2,
                R.drawable.interest_search_card_bg3,
                R.drawable.interest_search_card_bg4,
                R.drawable.interest_search_card_bg5,
                R.drawable.interest_search_card_bg6,
                R.drawable.interest_search_card_bg7,
                R.drawable.interest_search_card_bg8
        )

        /**
         * The CRC32 of the name's UTF-8 bytes is an unsigned 32-bit value held in a Long, and its
         * remainder by the list size, 0 to 7, indexes backgrounds. For example, a checksum of 13
         * gives 13 rem 8 = 5, the sixth drawable.
         */
        fun chooseBackground(name: String) =
                CRC32()
                        .apply { update(name.toByteArray()) }
                        .value
                        .rem(backgrounds.size)
                        .toInt()
                        .let { interest -> if (interest < 0) -interest else interest }
    }
}
