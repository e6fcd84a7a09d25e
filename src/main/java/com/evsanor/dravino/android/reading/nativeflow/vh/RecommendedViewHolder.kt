/*
 * Builds a recommendation card in code and fills its second title, text and button according to
 * the onboarding status of the block. create builds a vertical layout with a title, a subtitle and
 * the section added by addEmptyInterests, then pads it and sets its background and elevation. init
 * looks up the second title, text and button by id, so those ids have to exist in what the builder
 * produced. bind picks strings and the onboarding argument from the status, and clean has nothing
 * to release.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.RecommendedBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import com.evsanor.dravino.android.view.LinearViewBuilder
import com.evsanor.dravino.android.view.addEmptyInterests
import pdfdownload.PdfDocumentController

class RecommendedViewHolder(view: View) :
	FlowItemViewHolder<RecommendedBlock>(view) {

	/**
	 * Nullable because findViewById returns null when no view has the id, and every use goes
	 * through a safe call, so a missing view is skipped.
	 */
	private var secondTitle: TextView? = null
	private var secondText: TextView? = null
	var button: TextView? = null


	init {
		secondTitle = itemView.findViewById(R.id.newsfeed_recommended_card_second_title)
		secondText = itemView.findViewById(R.id.newsfeed_recommended_card_second_text)
		button = itemView.findViewById(R.id.newsfeed_recommended_card_button)
	}

	override fun bind(
		service: Service,
		model: RecommendedBlock,
		listener: FlowListener,
		pdfController: PdfDocumentController?,
		articlePreviewLayoutManager: ArticlePreviewLayoutManager,
		mode: FlowMode
	) {
		// NotCompleted and Canceled share the empty-state strings and call showOnboarding with
		// false. Completed uses the half-empty strings and passes true. Any other status sets
		// nothing, so the views keep their earlier text and click handler.
		when (model.status) {
			RecommendedBlock.Status.NotCompleted,
			RecommendedBlock.Status.Canceled -> {
				secondTitle?.setText(R.string.newsfeed_recommended_card_empty)
				secondText?.setText(R.string.newsfeed_recommended_card_empty_description)
				button?.setText(R.string.onboarding_choose_interests)
				button?.setOnClickListener { listener.showOnboarding(false) }
			}
			RecommendedBlock.Status.Completed -> {
				secondTitle?.setText(R.string.newsfeed_recommended_card_halfempty)
				secondText?.setText(R.string.newsfeed_recommended_card_halfempty_description)
				button?.setText(R.string.newsfeed_recommended_card_halfempty_action)
				button?.setOnClickListener { listener.showOnboarding(true) }
			}
			else -> {}
		}
	}

	override fun clean() {
	}

	companion object {

		@JvmStatic
		fun create(parent: ViewGroup): RecommendedViewHolder {
			val context = parent.context
			val view = createView(context)
			// The same dimension value is used for all four sides, and the elevation comes from a
			// scaled size converted to float.
			val padding = GlobalConfiguration.getDimensionSize(16)
			view.setPadding(padding, padding, padding, padding)
			view.setBackgroundColor(context.getColor(R.color.colorSecondary))
			view.elevation = GlobalConfiguration.getScaledSize(2).toFloat()
			return RecommendedViewHolder(view)
		}

		private fun createView(context: Context): LinearLayout {
			// Builds the views in order: a title in the sans-serif-black face at scaled size 28,
			// then the subtitle text, then the interests area from addEmptyInterests.
			return LinearViewBuilder(context, false)
				.addTitle(
					R.string.recommended,
					GlobalConfiguration.getDimensionSize(0),
					GlobalConfiguration.getDimensionSize(0),
					GlobalConfiguration.getScaledSize(28),
					Typeface.create("sans-serif-black", Typeface.NORMAL),
					context.getColor(R.color.colorOnSecondary),
					3
				)
				.addText(
					R.string.newsfeed_recommended_card_subtitle,
					0,
					GlobalConfiguration.getDimensionSize(30),
					context.getColor(R.color.colorTextSecondary),
					3,
					0,
					0
				)
				.addEmptyInterests()
				.build()
		}


	}
}
