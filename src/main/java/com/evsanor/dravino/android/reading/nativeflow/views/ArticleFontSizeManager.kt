/*
 * Sizes and styles article text views from a single user scale step. Each setter adds
 * scaledTextOffset to a base size in sp. The base is either a configured default, read once when
 * the object initialises, or a fixed constant. Each setter then picks a typeface from the
 * custom-font flag and the build. increaseFontSize and decreaseFontSize move the stored step
 * within -3..3 and post FontSettingChangedEvent on RxBus. Nothing here re-applies sizes, so a view
 * only changes when a setter is called on it again.
 */
package com.evsanor.dravino.android.reading.nativeflow.views

import android.graphics.Typeface
import android.util.TypedValue
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.rx.RxBus
import androidx.core.content.res.ResourcesCompat

/**
 * managed font size for native flow article view
 */
object ArticleFontSizeManager {

    /**
     * These defaults are read once, on first access to the object, so ServiceLocator must be ready
     * by then. Later configuration changes are not picked up.
     */
    private val DETAILS_TITLE = ServiceLocator.instance.appConfiguration.readingSettings.titleTextDefaultSize
    private val DETAILS_SUBTITLE =
        ServiceLocator.instance.appConfiguration.readingSettings.subtitleTextDefaultSize
    private val DETAILS_AUTHOR = ServiceLocator.instance.appConfiguration.readingSettings.authorTextDefaultSize
    private val DETAILS_TEXT = ServiceLocator.instance.appConfiguration.readingSettings.bodyTextDefaultSize
    private val isExponentialScaling =
        ServiceLocator.instance.appConfiguration.readingSettings.textScalingExponential

    /**
     * These are fixed base sizes in sp that, unlike the values above, do not come from
     * configuration.
     */
    private const val DETAILS_TITLE_ON_IMAGE = 32
    private const val DETAILS_PARATITLE = 22
    private const val FEED_HEADLINE = 28
    private const val FEED_TEXT = 16
    private const val FEED_AUTHOR = 14
    private const val FEED_ANCHOR_TITLE = 20
    private const val FEED_DECREASED_TITLE = 18

    /**
     * This empty marker is posted on RxBus each time the stored scale step actually changes.
     */
    class FontSettingChangedEvent

    /**
     * The offset is recomputed on every access from the current user settings. In exponential
     * mode, positive steps are squared and negative ones stay linear. With textScalingStep 2, step
     * 2 gives 2*2*2 = 8 and step -2 gives -2*2 = -4.
     */
    private val scaledTextOffset: Int
        get() {
            val scale = if (isExponentialScaling) {
                val value = ServiceLocator.instance.userSettings.textViewScaleNative

                // Only positive steps are squared, because squaring a negative step would make the
                // text larger instead of smaller.
                if (value > 0) value * value else value
            } else {
                ServiceLocator.instance.userSettings.textViewScaleNative
            }

            return scale * ServiceLocator.instance.appConfiguration.readingSettings.textScalingStep
        }

    /**
     * The size is the configured title default plus the offset: a default of 24 with offset 8 sets
     * 32sp. Without the custom flag, the typeface is the bold system default.
     */
    private fun setTitleAppearance(titleTextView: TextView?) {
        titleTextView?.apply {
            val textSize =
                DETAILS_TITLE + scaledTextOffset.toFloat()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            if (useCustomFontsAndColors()) {
                typeface = ResourcesCompat.getFont(this.context, R.font.headline_font)
            } else {
                typeface = Typeface.DEFAULT_BOLD
            }
        }
    }

    private fun useCustomFontsAndColors() = ServiceLocator.instance.appConfiguration.oemParams.useCustomFontAndColorForArticleDetails

    /**
     * Once the step reaches -3, nothing is stored and no event is posted, so extra calls have no
     * effect.
     */
    fun decreaseFontSize() {
        val settings = ServiceLocator.instance.userSettings
        val textSize = settings.textViewScaleNative
        if (textSize > -3) {
            settings.textViewScaleNative = textSize - 1
            RxBus.getDefault().postEvent(FontSettingChangedEvent())
        }
    }

    /**
     * Returns an Int, unlike the setters, which apply Float sizes. For example, a body default of
     * 16 with offset -4 gives 12.
     */
    fun getDetailsFontSize() = DETAILS_TEXT + scaledTextOffset

    /**
     * This mirrors the lower bound, so the step stays in -3..3, which is seven settings in total.
     */
    fun increaseFontSize() {
        val settings = ServiceLocator.instance.userSettings
        val textSize = settings.textViewScaleNative
        if (textSize < 3) {
            settings.textViewScaleNative = textSize + 1
            RxBus.getDefault().postEvent(FontSettingChangedEvent())
        }
    }

    /**
     * defaultSize lets a caller use another base, but the offset is still added: 20 with offset 4
     * gives 24sp.
     */
    fun setAnchorTitleAppearance(anchorTitle: TextView?, defaultSize: Int = FEED_ANCHOR_TITLE) {
        anchorTitle?.apply {
            val textSize =
                defaultSize.toFloat() + scaledTextOffset.toFloat()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            typeface = Typeface.DEFAULT_BOLD
        }

    }

    /**
     * Annotations use the body text size. They get body_font when the custom flag is set and
     * merriweather otherwise.
     */
    fun setAnnotationAppearance(annotationTextView: TextView?) {
        annotationTextView?.apply {

            val textSize =
                DETAILS_TEXT.toFloat() + scaledTextOffset.toFloat()

            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

            if (useCustomFontsAndColors()) {
                typeface = ResourcesCompat.getFont(this.context, R.font.body_font)
            } else {
                typeface = ResourcesCompat.getFont(this.context, R.font.merriweather)
            }

            // Sets a 1.2 line-height multiplier with no extra pixels added.
            setLineSpacing(0f, 1.2f)
        }
    }

    /**
     * Each setter ignores a null view, so a caller may pass only the views its layout actually
     * has.
     */
    fun setAppearance(
        titleTextView: TextView?,
        subTitleTextView: TextView?,
        authorTextView: TextView?,
        textTextView: TextView?
    ) {
        setTitleAppearance(titleTextView)
        setSubtitleAppearance(subTitleTextView)
        setAuthorAppearance(authorTextView)
        setTextAppearance(textTextView)
    }

    /**
     * Without the custom flag, the typeface is left untouched, so whatever the layout or an
     * earlier bind set stays.
     */
    fun setAuthorAppearance(authorTextView: TextView?) {
        authorTextView?.apply {
            val textSize =
                DETAILS_AUTHOR.toFloat() + scaledTextOffset.toFloat()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            if (useCustomFontsAndColors()) {
                typeface = ResourcesCompat.getFont(this.context, R.font.byline_font)
            }
        }
    }

    fun setCommentAppearance(commentTextView : TextView?){
        commentTextView?.apply {
            val textSize =
                DETAILS_TEXT.toFloat() + scaledTextOffset.toFloat()
            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
        }
    }

    fun setHeadLineAppearance(headLineTextView: TextView?) {
        headLineTextView?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP, FEED_HEADLINE.toFloat() + scaledTextOffset.toFloat()
            )
        }
    }

    fun setParatitleAppearance(paratitleTextView: TextView?) {
        paratitleTextView?.apply {
            // A null family with BOLD selects the bold default family; the view's current family
            // is not kept.
            setTypeface(null, Typeface.BOLD)
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP, DETAILS_PARATITLE.toFloat() + scaledTextOffset.toFloat()
            )
            setLineSpacing(0f, 1.2f)
        }
    }

    fun setPreviewTextAppearance(previewText: TextView?, defaultSize : Int = FEED_TEXT) {
        previewText?.apply {
            // Adding the Int default to the Float offset yields the Float size that setTextSize
            // takes.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, defaultSize + scaledTextOffset.toFloat())
            typeface = ResourcesCompat.getFont(this.context, R.font.merriweather)
        }
    }

    fun setPreviewAuthorAppearance(authorText: TextView?) {
        authorText?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, FEED_AUTHOR + scaledTextOffset.toFloat())
            setLineSpacing(0f, 1.1f)
        }
    }

    fun setPreviewRelatedTextAppearance(relatedText: TextView?) {
        relatedText?.apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, FEED_TEXT + scaledTextOffset.toFloat())
            // On the isTimesUK build, the view's existing typeface is kept.
            if (!ServiceLocator.instance.appConfiguration.appBuild.isTimesUK) {
                typeface = ResourcesCompat.getFont(this.context, R.font.merriweather)
            }
        }
    }

    fun setPreviewDecreasedTitleAppearance(decreasedTitle: TextView?) {
        decreasedTitle?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_SP, FEED_DECREASED_TITLE + scaledTextOffset.toFloat()
            )
            typeface = Typeface.DEFAULT_BOLD
        }
    }

    fun setSubtitleAppearance(subTitleTextView: TextView?) {
        subTitleTextView?.apply {
            val textSize =
                DETAILS_SUBTITLE + scaledTextOffset.toFloat()

            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            if (useCustomFontsAndColors()) {
                typeface = ResourcesCompat.getFont(this.context, R.font.sub_headline_font)
            }

            setLineSpacing(0f, 1.2f)
        }

    }

    fun setTextAppearance(textTextView: TextView?) {
        textTextView?.apply {
            val textSize =
                DETAILS_TEXT.toFloat() + scaledTextOffset.toFloat()

            setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

            val customFontsAndColors = useCustomFontsAndColors()

            // The custom flag takes priority. Otherwise merriweather applies, except on the
            // isTimesUK build, where the typeface is left as it is.
            when {
                customFontsAndColors -> {
                    typeface = ResourcesCompat.getFont(this.context, R.font.body_font)
                }
                !ServiceLocator.instance.appConfiguration.appBuild.isTimesUK -> {
                    typeface = ResourcesCompat.getFont(this.context, R.font.merriweather)
                }
            }

            // Body text gets the largest line multiplier in this object, 1.3.
            setLineSpacing(0f, 1.3f)
        }

    }

    /**
     * This matches the detail title but uses the fixed base of 32; for example, offset -4 gives
     * 28sp.
     */
    fun setTitleOnImageAppearance(titleTextView: TextView?) {
        titleTextView?.apply {

            setTextSize(
                TypedValue.COMPLEX_UNIT_SP, DETAILS_TITLE_ON_IMAGE + scaledTextOffset.toFloat()
            )

            if (useCustomFontsAndColors()) {
                typeface = ResourcesCompat.getFont(this.context, R.font.headline_font)
            } else {
                typeface = Typeface.DEFAULT_BOLD
            }
        }

    }
}
