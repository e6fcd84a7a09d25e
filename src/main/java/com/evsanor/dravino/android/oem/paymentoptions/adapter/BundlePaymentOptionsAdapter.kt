/*
 * Feeds a RecyclerView of payment options by mapping each item's type code to a cell layout and
 * view holder, then handing the binding to a BundlePaymentOptionsCellBinder. Bundle-style cells
 * hold a nested publications list. When one of these holders is recycled, the list's state is
 * saved under the bound item's id and passed back to the binder the next time that id is bound.
 * The privacy-policy cell fills in its own text when it is built. Diffing matches items by their
 * ids and compares their contents by equality.
 */
package com.evsanor.dravino.android.oem.paymentoptions.adapter

import android.os.Parcelable
import android.text.Html
import android.text.Spannable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.evsanor.dravino.android.core.configuration.GlobalConfiguration
import com.evsanor.dravino.android.core.utils.LicenseLinkMovementMethod
import com.evsanor.dravino.android.di.ServiceLocator
import com.evsanor.dravino.android.extenstions.getColorStateListCompat
import com.evsanor.dravino.android.extenstions.layoutInflater
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.AllBundleItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.BundleItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.FlexibleSingleIssueItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.RestorePurchasesItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.SingleIssueItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.TitleSubscriptionItemView
import com.evsanor.dravino.android.oem.paymentoptions.view.BundlePaymentOptionsPublicationsView
import com.evsanor.dravino.android.view.PRImageView
import com.evsanor.dravino.android.view.PRListAdapter
import com.evsanor.dravino.android.view.URLSpanNoUnderline

class BundlePaymentOptionsAdapter(
        val cellBinder: BundlePaymentOptionsCellBinder
) : PRListAdapter<BundlePaymentOptionsItemView<*>, BundlePaymentOptionsAdapter.ItemViewHolder>(DiffCallback) {

    // Saved states of the nested publication lists, keyed by item id
    private val recyclersStates = mutableMapOf<Any, Parcelable?>()

    /**
     * The value must match the branches in onCreateViewHolder: 1 to 3 give a bundle cell, 4 and 7
     * a single-issue cell, 5 the privacy policy and 6 restore purchases. Any other value gets an
     * empty placeholder view.
     */
    override fun getItemViewType(position: Int): Int =
            getItem(position).type

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val item = getItem(position)
        // Each cast assumes the holder was created for this item's type code; a mismatch throws
        // ClassCastException. An item of any other class is left unbound, which the privacy-policy
        // cell does not need.
        when (item) {
            is BundleItemView -> {
                holder as BundleViewHolder
                // Recording the id lets onViewRecycled save the nested list state under this item,
                // and the state saved by an earlier recycle is handed to the binder.
                holder.idObject = item.getId()
                cellBinder.bind(holder, recyclersStates[item.getId()], item)
            }
            is AllBundleItemView -> {
                holder as BundleViewHolder
                holder.idObject = item.getId()
                cellBinder.bind(holder, recyclersStates[item.getId()], item)
            }
            is TitleSubscriptionItemView -> {
                holder as BundleViewHolder
                holder.idObject = item.getId()
                cellBinder.bind(holder, recyclersStates[item.getId()], item)
            }
            is FlexibleSingleIssueItemView -> {
                holder as SingleIssueViewHolder
                cellBinder.bind(holder, item)
            }
            is SingleIssueItemView -> {
                holder as SingleIssueViewHolder
                cellBinder.bind(holder, item)
            }
            is RestorePurchasesItemView -> {
                holder as RestorePurchasesViewHolder
                cellBinder.bind(holder)
            }
        }
    }

    /**
     * Views are inflated without attaching, since the RecyclerView adds them itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = parent.layoutInflater
        return when (viewType) {
            1, 2, 3 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_bundle_cell, parent, false)
                BundleViewHolder(view)
            }
            4 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_single_issue_cell, parent, false)
                SingleIssueViewHolder(view)
            }
            5 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_privacy_policy, parent, false)
                PrivacyPolicyViewHolder(view)
            }
            6 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_restore_purchases, parent, false)
                RestorePurchasesViewHolder(view)
            }
            7 -> {
                val view = inflater.inflate(R.layout.oem_payment_options_single_issue_cell, parent, false)
                SingleIssueViewHolder(view)
            }
            else -> {
                val view = View(parent.context)
                ItemViewHolder(view)
            }
        }
    }

    /**
     * Saving before clear() keeps the state of the item that was shown. Clearing stops a reused
     * holder from briefly showing the previous bundle's publications.
     */
    override fun onViewRecycled(holder: ItemViewHolder) {
        super.onViewRecycled(holder)
        if (holder is BundleViewHolder) {
            holder.idObject?.let {
                recyclersStates[it] = holder.list.recyclerState
            }
            holder.list.clear()
        }
    }

    /**
     * Base type for all holders, also used as is for the empty fallback view.
     */
    open class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view)

    class BundleViewHolder(view: View) : ItemViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val subtitle: TextView = view.findViewById(R.id.subtitle)
        val list: BundlePaymentOptionsPublicationsView = view.findViewById(R.id.list)
        val buttons: LinearLayout = view.findViewById(R.id.purchase_buttons)

        /**
         * Replaces any existing buttons with childSize new ones. The first uses the selected
         * layout and the rest the plain one, so childSize 3 gives one selected and two plain
         * buttons, and 0 leaves the row empty.
         */
        fun buildBundlesView(childSize: Int) {
            buttons.removeAllViews()
            for (i in 0 until childSize) {
                val view = buttons.layoutInflater.inflate(
                        if (i == 0) R.layout.payment_options_button_selected else R.layout.payment_options_button,
                        buttons,
                        false
                )
                buttons.addView(view)
            }
        }

        /**
         * Stays null until a bundle-type item is bound. While it is null, recycling skips saving
         * the list state.
         */
        var idObject: Any? = null
    }

    class RestorePurchasesViewHolder(view: View) : ItemViewHolder(view) {
        val text: TextView = view.findViewById(R.id.tv_restore_purchases)
    }

    class PrivacyPolicyViewHolder(view: View) : ItemViewHolder(view) {
        val text: TextView = view.findViewById(R.id.text)
        /**
         * The footer text never varies, so it is built once per holder from the HTML string
         * resource, with link spans rewritten to drop the underline. The cast assumes the Spanned
         * returned by fromHtml is also Spannable.
         */
        init {
            text.text = Html.fromHtml(ServiceLocator.getInstance().context.getString(R.string.bundle_footer_text))
                            .let { URLSpanNoUnderline.format(it as Spannable) }
            // Without a movement method, the links in the text would not respond to taps.
            text.movementMethod = LicenseLinkMovementMethod.getInstance(view.context)
            text.setLinkTextColor(view.context.getColorStateListCompat(R.color.dravino_main_green))
        }
    }

    class SingleIssueViewHolder(view: View) : ItemViewHolder(view) {
        val title: TextView = view.findViewById(R.id.buy_title)
        val image: PRImageView = view.findViewById(R.id.image)
        val date: TextView = view.findViewById(R.id.date)
        val purchaseButton: MaterialButton = view.findViewById(R.id.purchase_button)
        init {
            // Runs once per holder. On phones the button gets width 0 so that its extent comes
            // from the layout's alignment rules, with this rule pinning its right edge to the
            // parent. Tablets keep the layout's own parameters.
            image.needFillVertically = false
            if (!GlobalConfiguration.isTablet()) {
                (purchaseButton.layoutParams as RelativeLayout.LayoutParams)
                        .apply {
                            width = 0
                            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        }
            }
        }
    }

    companion object {
        /**
         * Exposes the callback to Java as a static getter.
         */
        @JvmStatic
        val DiffCallback: DiffUtil.ItemCallback<BundlePaymentOptionsItemView<*>> = object : DiffUtil.ItemCallback<BundlePaymentOptionsItemView<*>>() {
            // Identity decides moves, inserts and removals: two items match when equalsByIds says
            // so, even if their contents differ.
            override fun areItemsTheSame(oldCellInfo: BundlePaymentOptionsItemView<*>, newCellInfo: BundlePaymentOptionsItemView<*>): Boolean {
                return oldCellInfo.equalsByIds(newCellInfo)
            }

            override fun areContentsTheSame(oldCellInfo: BundlePaymentOptionsItemView<*>, newCellInfo: BundlePaymentOptionsItemView<*>): Boolean {
                // For items with matching ids, the cell is rebound only when this equality check
                // fails.
                return oldCellInfo == newCellInfo
            }
        }
    }
}
