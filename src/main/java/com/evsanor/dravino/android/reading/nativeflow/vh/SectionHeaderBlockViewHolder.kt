/*
 * Renders a section header row in the reading flow: a title, an optional see-all label, an
 * optional menu image and two dividers, each chosen from the block's section type. The
 * framework-facing bind passes only the model's section type to the public bind(type, listener),
 * which can also be called directly. Every call to that bind rewrites the text, text size, bottom
 * margin, elevation, top margin, label, image and top divider, so a holder bound again for another
 * type keeps none of the earlier look. The bottom divider and the label's enabled flag are not set
 * there and change only through their own setters. Taps on the label and on the image are sent to
 * the listener together with the section type.
 */
package com.evsanor.dravino.android.reading.nativeflow.vh

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat

import com.evsanor.dravino.android.R
import com.evsanor.dravino.android.core.Service
import com.evsanor.dravino.android.core.configuration.AppConfiguration
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.reading.nativeflow.FlowMode
import com.evsanor.dravino.android.reading.nativeflow.blocks.SectionHeaderBlock
import com.evsanor.dravino.android.reading.nativeflow.flows.ExtendedFlowListener
import com.evsanor.dravino.android.reading.nativeflow.flows.FlowListener
import com.evsanor.dravino.android.reading.nativeflow.views.ArticlePreviewLayoutManager
import pdfdownload.PdfDocumentController

open class SectionHeaderBlockViewHolder(itemView: View) :
    FlowItemViewHolder<SectionHeaderBlock>(itemView) {

    val title: TextView = itemView.findViewById(R.id.title)
    val description: TextView? = itemView.findViewById(R.id.description)
    val titleContainer: ViewGroup = itemView.findViewById(R.id.title_container)
    val image: ImageView = itemView.findViewById(R.id.image)
    val label: TextView = itemView.findViewById(R.id.label)
    private val topDivider: View = itemView.findViewById(R.id.top_divider)
    private val bottomDivider: View = itemView.findViewById(R.id.bottom_divider)
    /**
     * Read once at construction so that bind can restore it for every type except INTERESTS.
     */
    private val defaultElevation: Float = ViewCompat.getElevation(itemView)

    /**
     * Callback that clean runs once and then drops.
     */
    private var doOnClear: (() -> Unit)? = null

    override fun bind(
        service: Service,
        model: SectionHeaderBlock,
        listener: FlowListener,
        pdfController: PdfDocumentController?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: FlowMode
    ) {
        // Of all the arguments, only the section type and the listener affect the header.
        bind(model.sectionType, listener)
    }

    fun bind(type: SectionHeaderBlock.SectionType, listener: FlowListener) {
        val ctx = itemView.context
        val res = itemView.resources

        title.text = when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER,
            SectionHeaderBlock.SectionType.HEADER -> ctx.getString(R.string.newspaper_details_label).let {
                // An empty string resource falls back to the placeholder text. RSS below does the
                // same with its own fallback.
                if (it.isNotEmpty())
                    it else ctx.getString(R.string.newspaper_details_label_placeholder)
            }
            SectionHeaderBlock.SectionType.RSS ->
                ctx.getString(R.string.home_collection_name).let {
                    if (it.isNotEmpty()) it else ctx.getString(R.string.online_stories)
                }
            SectionHeaderBlock.SectionType.DOWNLOADED -> ctx.getString(R.string.my_downloads)
            SectionHeaderBlock.SectionType.BOOKMARKS -> ctx.getString(R.string.saved_articles)
            SectionHeaderBlock.SectionType.INTERESTS -> ctx.getString(R.string.recommended_interests)
            SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS ->
                ctx.getString(R.string.local_store_title)
            SectionHeaderBlock.SectionType.SEARCH_INTERESTS -> ctx.getString(R.string.userinterests_title)
            SectionHeaderBlock.SectionType.SEARCH_STORIES -> ctx.getString(R.string.stories)
            SectionHeaderBlock.SectionType.SEARCH_BOOKS -> ctx.getString(R.string.books)
            SectionHeaderBlock.SectionType.VIDEOS -> ctx.getString(R.string.new_videos)
        }

        // Only NEWSPAPER and HEADER use the large font size.
        val titleSize = when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER,
            SectionHeaderBlock.SectionType.HEADER -> res.getDimension(R.dimen.section_header_font_large)
            else -> res.getDimension(R.dimen.section_header_font)
        }

        // getDimension already returns pixels, so the size is applied in pixels. Using sp here
        // would scale the value a second time.
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize)


        // HEADER sits flush with no bottom margin. Other types truncate the dimension toInt, so
        // 12.7px becomes 12.
        val marginBottom = when (type) {
            SectionHeaderBlock.SectionType.HEADER -> 0
            else -> res.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }

        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = marginBottom
        }

        (itemView.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Both branches set elevation, so a holder bound earlier as INTERESTS goes back to its
            // original elevation when bound to another type.
            if (type == SectionHeaderBlock.SectionType.INTERESTS) {
                ViewCompat.setElevation(itemView, res.getDimension(R.dimen.feed_interests_section_elevation))
            } else {
                ViewCompat.setElevation(itemView, defaultElevation)
            }
            // The top margin is reset to 0 on every bind, whatever the type.
            it.topMargin = 0
        }

        // RSS, BOOKMARKS and HEADER get an empty label, which setLabelText turns into a GONE
        // label.
        val labelText = when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER,
            SectionHeaderBlock.SectionType.DOWNLOADED,
            SectionHeaderBlock.SectionType.INTERESTS,
            SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS,
            SectionHeaderBlock.SectionType.SEARCH_INTERESTS,
            SectionHeaderBlock.SectionType.SEARCH_STORIES,
            SectionHeaderBlock.SectionType.SEARCH_BOOKS,
            SectionHeaderBlock.SectionType.VIDEOS -> ctx.getString(R.string.see_all)

            SectionHeaderBlock.SectionType.RSS,
            SectionHeaderBlock.SectionType.BOOKMARKS,
            SectionHeaderBlock.SectionType.HEADER -> ""
        }
        setLabelText(labelText)
        // The click listener is attached even when the label is hidden. It reports the type and
        // the label view, with the other three arguments passed as null.
        label.setOnClickListener {
            (listener as ExtendedFlowListener).onSectionHeaderLabelPressed(type, label, null, null, null)
        }

        // Only RSS asks for the menu drawable. Passing 0 clears the image, and setImageRes then
        // hides it.
        val imageRes = when (type) {
            SectionHeaderBlock.SectionType.NEWSPAPER,
            SectionHeaderBlock.SectionType.DOWNLOADED,
            SectionHeaderBlock.SectionType.BOOKMARKS,
            SectionHeaderBlock.SectionType.HEADER,
            SectionHeaderBlock.SectionType.INTERESTS,
            SectionHeaderBlock.SectionType.SEARCH_PUBLICATIONS,
            SectionHeaderBlock.SectionType.SEARCH_INTERESTS,
            SectionHeaderBlock.SectionType.SEARCH_STORIES,
            SectionHeaderBlock.SectionType.SEARCH_BOOKS,
            SectionHeaderBlock.SectionType.VIDEOS -> 0
            SectionHeaderBlock.SectionType.RSS -> getMenuRes()
        }
        setImageRes(imageRes)

        // INVISIBLE rather than GONE keeps the divider's space in the layout for types other than
        // RSS.
        topDivider.visibility = if (type == SectionHeaderBlock.SectionType.RSS) View.VISIBLE else View.INVISIBLE
        image.setOnClickListener {
            (listener as ExtendedFlowListener).onSectionHeaderImagePressed(type, image)
        }
    }

    fun setImageRes(imageRes: Int) {
        image.setImageResource(imageRes)
        // The image shows only when it has a resource and the configured home toolbar is Sticky.
        // RSS with any other toolbar type therefore still hides it.
        val showMenu = imageRes != 0 && ServiceLocator.getInstance().appConfiguration.oemParams.homeToolbarType == AppConfiguration.HomeToolbarType.Sticky
        image.visibility = if (showMenu) View.VISIBLE else View.GONE
    }

    fun setLabelVisible(isVisible: Boolean) {
        label.visibility = if (isVisible) View.VISIBLE else View.GONE
        // The label is disabled as well as hidden, so a hidden label cannot be clicked.
        label.isEnabled = isVisible
    }

    fun setTitleText(text: String) {
        title.text = text
    }

    private fun setLabelText(text: String) {
        label.text = text
        // Visibility follows the text: an empty string hides the label with GONE, and any other
        // text shows it.
        label.visibility = if (text.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * The callback is cleared after it runs, so a second clean does nothing.
     */
    override fun clean() {
        doOnClear?.invoke()
        doOnClear = null
    }

    fun setTopDividerVisible(isVisible: Boolean) {
        topDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun setBottomDividerVisible(isVisible: Boolean) {
        bottomDivider.visibility = if (isVisible) View.VISIBLE else View.INVISIBLE
    }

    fun getMenuRes(): Int = R.drawable.ic_menu_24dp

    companion object {
        fun create(parent: ViewGroup?): SectionHeaderBlockViewHolder {
            // With attachToRoot false, the view is returned unattached but still gets layout
            // params from parent, and bind later reads them as margin params.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.section_header, parent, false)
            return SectionHeaderBlockViewHolder(view)
        }
    }
}
