/*
 * Shows an interests block as a horizontal carousel of text cells, one per Interest, and turns a
 * tap on a cell into a request to open a home feed section for that interest. create inflates the
 * block, builds the holder and then gives its carousel a horizontal layout manager and a list
 * adapter. bind stores the flow listener and submits the block's interests to that adapter, which
 * diffs them against the previous list. Cell click handlers read the listener from the holder when
 * tapped, so after clean, taps do nothing.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.layout.Tag
import com.evsanor.dravino.android.core.onboarding.model.Interest
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.InterestsBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

class InterestsViewHolder(view: View) : FlowItemViewHolder<InterestsBlock>(view) {
	private val interestsCarousel: RecyclerView
	/**
	 * Read by each cell's click handler at tap time rather than at bind time, so a rebind with a
	 * new listener also reaches cells already on screen.
	 */
	private var flowListener: FlowListener? = null

	override fun clean() {
		flowListener = null
	}

	override fun bind(
		service: Service,
		model: InterestsBlock,
		listener: FlowListener,
		pdfController: PdfDocumentController?,
		articlePreviewLayoutManager: ArticlePreviewLayoutManager,
		mode: FlowMode
	) {
		// The cast on the next line relies on the holder having come from create, because only
		// create gives the carousel its ListAdapter of Interest.
		flowListener = listener
		(interestsCarousel.adapter as ListAdapter<Interest, *>).submitList(model.interests)
	}

	companion object {
		/**
		 * Two interests count as the same row when their ids match and as unchanged when their
		 * names also match, so a renamed interest is rebound in place.
		 */
		val DIFF_CALLBACK: DiffUtil.ItemCallback<Interest> = object : DiffUtil.ItemCallback<Interest>() {
			override fun areItemsTheSame(oldItem: Interest, newItem: Interest): Boolean {
				return oldItem.id == newItem.id
			}

			override fun areContentsTheSame(oldItem: Interest, newItem: Interest): Boolean {
				return oldItem.name == newItem.name
			}
		}

		@JvmStatic
		fun create(parent: ViewGroup): InterestsViewHolder {
			val view = LayoutInflater.from(parent.context)
				.inflate(R.layout.article_homefeed_section_interests,
					parent,
					false)
			val interestsHolder = InterestsViewHolder(view)
			interestsHolder.interestsCarousel.layoutManager =
				LinearLayoutManager(parent.context, RecyclerView.HORIZONTAL, false)
			interestsHolder.interestsCarousel.adapter =
				object : ListAdapter<Interest, RecyclerView.ViewHolder>(DIFF_CALLBACK) {
					override fun onCreateViewHolder(
						parent: ViewGroup,
						viewType: Int
					): RecyclerView.ViewHolder {
						val view = LayoutInflater.from(parent.context)
							.inflate(R.layout.article_homefeed_section_interest_cell,
								parent,
								false)
						return object : RecyclerView.ViewHolder(view) {}
					}

					override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
						val item: Interest = getItem(position)
						// Built on every cell bind with 0.0 as its third argument, and used only
						// by the click handler below.
						val tag = Tag(item.id, item.name, 0.0)
						val textView: TextView =
							holder.itemView.findViewById(R.id.homefeed_interest_cell_text)
						textView.text = item.name
						textView.setOnClickListener {
							interestsHolder.flowListener?.showSection(HomeFeedSection(tag))
						}
					}
				}
			return interestsHolder
		}
	}

	init {
		interestsCarousel = view.findViewById(R.id.interests_carousel)
	}
}
