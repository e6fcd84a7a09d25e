/*
 * Renders a section heading in the flow: always the title, and for home feed sections also an
 * optional subtitle, an icon picked from section type and name, and its tint. The companion
 * lookups getIconForSection and getColorForSection are static so other code can share the mapping;
 * bind calls them only for HomefeedSectionView models. When no icon matches, the stripe takes the
 * primary colour and the icon is hidden.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.HomefeedSectionView
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionView
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

open class HomeFeedSectionFlowObjectViewHolder(itemView: View) :
    FlowItemViewHolder<SectionView>(itemView) {

    companion object {
        /**
         * Opaque ARGB colours; the literals are Long because they exceed Int.MAX_VALUE, and toInt
         * keeps the same 32 bits.
         */
        private const val COLOR_ENTERTAINMENT = 0xff6c56d6.toInt()
        private const val COLOR_SPORTS = 0xff4ed37c.toInt()
        private const val COLOR_BUSINESS = 0xff0c589e.toInt()
        private const val COLOR_INTERNATIONAL = 0xffcc0000.toInt()
        private const val COLOR_EDITORIAL = 0xffee9317.toInt()
        private const val COLOR_TECHNOLOGY = 0xff26ade0.toInt()

        @JvmStatic
        fun getIconForSection(sectionType: Int, sectionName: String?): Int? {
            // Type 6 is resolved by name, every other type by number alone; null means no icon.
            // Type 6 with "Tech" gives ic_technology_filled, type 6 with an unlisted name gives
            // null, and type 4 gives ic_readerchoice_filled whatever the name.
            return if (sectionType == 6) {
                when (sectionName) {
                    "Editorial" -> R.drawable.ic_editorial
                    "Tech", "Technology" -> R.drawable.ic_technology_filled
                    "Politics" -> R.drawable.ic_politics_filled
                    "Business" -> R.drawable.ic_business
                    "Sports" -> R.drawable.ic_sports
                    "International" -> R.drawable.ic_international
                    "Entertainment" -> R.drawable.ic_entertainment
                    "Arts" -> R.drawable.ic_art_filled
                    "Recommended" -> R.drawable.ic_readerchoice_filled
                    "Health" -> R.drawable.ic_health_filled
                    "Science" -> R.drawable.ic_science
                    else -> null
                }
            } else {
                when (sectionType) {
                    4 -> R.drawable.ic_readerchoice_filled
                    0 -> R.drawable.ic_top_filled
                    7 -> R.drawable.ic_topic_filled
                    else -> null
                }
            }
        }

        @JvmStatic
        fun getColorForSection(sectionName: String?, context: Context): Int =
            when {
                // E-ink mode overrides every name with colorOnSecondary; otherwise listed names
                // get fixed colours and anything else, null included, falls back to colorPrimary.
                ServiceLocator.getInstance().userSettings.isEinkMode ->
                    context.resources.getColor(R.color.colorOnSecondary)
                else -> when (sectionName) {
                    "Entertainment" -> COLOR_ENTERTAINMENT
                    "Sports" -> COLOR_SPORTS
                    "Business" -> COLOR_BUSINESS
                    "International" -> COLOR_INTERNATIONAL
                    "Editorial" -> COLOR_EDITORIAL
                    "Tech", "Technology" -> COLOR_TECHNOLOGY
                    else -> context.resources.getColor(R.color.colorPrimary)
                }
            }

        @JvmStatic
        fun create(parent: ViewGroup): HomeFeedSectionFlowObjectViewHolder {
            return HomeFeedSectionFlowObjectViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.article_homefeed_section, parent, false
                )
            )
        }
    }

    val tvTitle: TextView = itemView.findViewById<TextView>(R.id.title)
    private val tvSubTitle: TextView = itemView.findViewById<TextView>(R.id.sub_title)
    private val ivIcon: ImageView = itemView.findViewById<ImageView>(R.id.title_icon)
    private val vStripe: View = itemView.findViewById<View>(R.id.title_stripe)

    private fun setStripeColor(color: Int) {
        vStripe.setBackgroundColor(color)
    }

    override fun clean() {}

    override fun bind(
        service: Service,
        model: SectionView,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        tvTitle.text = model.title
        // Defaults for models that are not HomefeedSectionView: the subtitle stays hidden and the
        // icon branch below is skipped.
        var isFeedSection = false
        var subTitle: String? = null
        var type = -1
        var name: String? = null
        if (model is HomefeedSectionView) {
            isFeedSection = true
            // run makes this refer to homeFeedSection, so the unqualified names on the left are
            // the outer locals.
            model.homeFeedSection.run {
                subTitle = this.subTitle
                type = this.type
                name = this.name
            }
        }
        // TextUtils.isEmpty treats null and zero-length text alike, so both hide the subtitle.
        val noSubTitle = TextUtils.isEmpty(subTitle)
        tvSubTitle.visibility = if (noSubTitle) View.GONE else View.VISIBLE
        tvSubTitle.text = subTitle
        (tvTitle.layoutParams as ViewGroup.MarginLayoutParams).topMargin = if (noSubTitle) {
            // With the subtitle hidden the title gets a top margin of getDimensionSize(4) instead
            // of getDimensionSize(0).
            GlobalConfiguration.getDimensionSize(4)
        } else GlobalConfiguration.getDimensionSize(0)
        // For other models bind leaves the icon and stripe as they are.
        if (isFeedSection) {
            val icon = getIconForSection(type, name)
            if (icon != null) {
                ivIcon.setImageResource(icon)
                ivIcon.visibility = View.VISIBLE
                // The tint comes from the name only, so a type-only match such as type 0 gets the
                // name's colour or colorPrimary.
                ivIcon.drawable.setTint(getColorForSection(name, itemView.context))
            } else {
                // Only this branch sets the stripe colour; the icon branch leaves it unchanged.
                setStripeColor(itemView.resources.getColor(R.color.colorPrimary))
                ivIcon.visibility = View.GONE
            }
        }
    }
}
