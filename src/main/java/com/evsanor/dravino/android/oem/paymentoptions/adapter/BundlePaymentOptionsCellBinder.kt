package com.evsanor.dravino.android.oem.paymentoptions.adapter

import android.content.Context
import android.os.Parcelable
import androidx.core.view.isVisible
import com.google.android.material.button.MaterialButton
import com.evsanor.dravino.android.core.Period
import com.evsanor.dravino.android.core.catalog.bundles.Bundle
import com.evsanor.dravino.android.core.catalog.bundles.NewspaperBundleInfo
import com.evsanor.dravino.android.core.utils.PriceUtils
import com.evsanor.dravino.android.iap.IapProduct
import com.evsanor.dravino.android.mylibrary.NewspaperInfo
import com.evsanor.dravino.android.oem.R
import com.evsanor.dravino.android.oem.paymentoptions.adapter.BundlePaymentOptionsAdapter.BundleViewHolder
import com.evsanor.dravino.android.oem.paymentoptions.adapter.BundlePaymentOptionsAdapter.RestorePurchasesViewHolder
import com.evsanor.dravino.android.oem.paymentoptions.adapter.BundlePaymentOptionsAdapter.SingleIssueViewHolder
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.AllBundleItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.BundleItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.FlexibleSingleIssueItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.SingleIssueItemView
import com.evsanor.dravino.android.oem.paymentoptions.model.BundlePaymentOptionsItemView.TitleSubscriptionItemView
import com.evsanor.dravino.android.onboarding.PublicationImageBinder
import com.evsanor.dravino.android.publications.model.toHubItemViewPublications
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Fills the payment-option view holders from their item models; baseUrl goes to each publication
 * list on every bind, and since it is a var, later binds use whatever value it holds then.
 */
class BundlePaymentOptionsCellBinder(var baseUrl: String) {
    /**
     * Receives every button tap from the bound cells; because it also extends ImageLoader, the
     * same object loads the issue cover images.
     */
    interface Listener : PublicationImageBinder.ImageLoader {
        fun onPurchaseClicked(bundle: Bundle)
        fun onPurchaseClicked(newspaperBundleInfo: NewspaperBundleInfo, bundle: Bundle)
        fun onPurchaseClicked(iapProduct: IapProduct)
        fun onPublicationClicked(newspaperBundleInfo: NewspaperBundleInfo, bundle: Bundle)
        fun onRestorePurchasesClicked()
    }


    /**
     * Assigning a listener also hands it to imageBinder as its image loader, so cover images load
     * only once a listener is set; assigning null detaches both.
     */
    var listener: Listener? = null
        set(value) {
            field = value
            imageBinder.imageLoader = value
        }

    /**
     * Formats issue dates as abbreviated weekday, abbreviated month, day of month and four-digit
     * year, in the device locale read when this binder is constructed.
     */
    private val singleIssueDateFormatter = SimpleDateFormat("EEE, MMM d, yyyy", Locale.getDefault())
    private val imageBinder = PublicationImageBinder()

    /**
     * Binds a named bundle: the title comes from the item name, cellState restores the publication
     * list's saved state, and bindBundles builds the price buttons.
     */
    fun bind(
        cell: BundleViewHolder,
        cellState: Parcelable?,
        itemView: BundleItemView
    ) {
        val context = cell.itemView.context

        cell.title.text = itemView.name
        cell.list.bind(itemView.newspapers.toHubItemViewPublications(), baseUrl, cellState)

        bindBundles(itemView.items, itemView.monthsToPrices.value, itemView.lowestPrice.value, cell, context)
    }

    /**
     * Same flow as the named-bundle bind, but the title is a fixed string resource instead of the
     * item name.
     */
    fun bind(
        cell: BundleViewHolder,
        cellState: Parcelable?,
        itemView: AllBundleItemView
    ) {
        val context = cell.itemView.context

        cell.title.text = context.resources.getString(R.string.bundle_all_you_can_read_title)
        cell.list.bind(itemView.newspapers.toHubItemViewPublications(), baseUrl, cellState)

        bindBundles(itemView.items, itemView.monthsToPrices.value, itemView.lowestPrice.value, cell, context)
    }

    /**
     * Binds a single-title subscription offer; unlike bindBundles, items are not re-sorted, so
     * items and monthsToPrices are paired by their given index.
     */
    fun bind(
        cell: BundleViewHolder,
        cellState: Parcelable?,
        itemView: TitleSubscriptionItemView
    ) {
        val context = cell.itemView.context
        // first() throws when newspapers is empty, so this item must carry at least one newspaper.
        val publication = itemView.newspapers.first().newspaper

        cell.title.text = String.format(context.resources.getString(R.string.bundle_title_subscription_title), itemView.name)

        // The subtitle shows the publication's schedule period when it has one; otherwise it is
        // cleared so a recycled holder does not keep a previous row's text.
        publication.schedulePeriod?.also {
            cell.subtitle.text =
                String.format(
                    context.resources.getString(
                        R.string.bundle_title_subscription_subtitle
                    ), it.toString(context)
                )
        } ?: run {
            cell.subtitle.text = ""
        }

        cell.list.bind(itemView.newspapers.toHubItemViewPublications(), baseUrl, cellState)

        // Creates one button per item; the loop then reads items and monthsToPrices by the same
        // index, so both lists need at least as many entries as buttons created.
        cell.buildBundlesView(itemView.items.size)
        for (i in 0 until cell.buttons.childCount) {
            val pair = itemView.items[i]
            val monthsToPrice = itemView.monthsToPrices.value[i]
            val lowestPrice = itemView.lowestPrice.value
            // The save text uses the store product's currency when there is one and falls back to
            // the bundle's own currency.
            val currency = pair.first.iapProduct?.currency ?: pair.first.currency
            val saveString = getSavePriceString(context, monthsToPrice, lowestPrice, currency)
            val button = cell.buttons.getChildAt(i) as MaterialButton

            // Passing true appends period wording and save text to the price; i becomes the offer
            // position written onto the product on tap.
            bindNewspaperBundleButton(button, pair.first, pair.second, true, saveString, i)
        }
    }

    fun bind(
        cell: SingleIssueViewHolder,
        itemView: SingleIssueItemView
    ) {
        val title = if (itemView.isLatest) R.string.order_buy_latest_issue else R.string.order_buy_this_issue
        cell.title.text = cell.itemView.context.getString(title)

        // Without an issues response, only the title is set; the date, button and cover image keep
        // whatever an earlier bind left.
        itemView.getIssuesResponse?.also { response ->
            cell.date.text = singleIssueDateFormatter.format(response.issueDate)

            val firstItem = itemView.firstItem()
            // This overload shows only the store product's formatted price, with no period or save
            // text, and reports the product itself on tap.
            bindNewspaperBundleButton(cell.purchaseButton, firstItem)
            cell.date.text = singleIssueDateFormatter.format(response.issueDate)

            // The cover is looked up by the issue's cid and date, and the loaded bitmap is set on
            // the image view through the callback.
            val info = NewspaperInfo.fromCidAndDate(response.issueCid, response.issueDate)

            imageBinder.loadImageAfterLayout(cell.image, info) { bitmap ->
                cell.image.setImageBitmap(bitmap)
            }

        }
    }

    /**
     * Binds a single-issue offer backed by a bundle rather than an issues response; the first item
     * supplies the date, the price fallback and the cover.
     */
    fun bind(
        cell: SingleIssueViewHolder,
        itemView: FlexibleSingleIssueItemView
    ) {
        val firstItem = itemView.firstItem()
        val title = if (itemView.isLatest) R.string.order_buy_latest_issue else R.string.order_buy_this_issue
        cell.title.text = cell.itemView.context.getString(title)
        cell.date.text = singleIssueDateFormatter.format(firstItem.issueDate)

        // Passing false gives a bare price with no period wording or save text; position 0 is
        // recorded on tap.
        bindNewspaperBundleButton(cell.purchaseButton, itemView.bundle, firstItem, false, "", 0)
        cell.date.text = singleIssueDateFormatter.format(firstItem.issueDate)

        val info = NewspaperInfo.fromCidAndDate(firstItem.cid, firstItem.issueDate)

        imageBinder.loadImageAfterLayout(cell.image, info) { bitmap ->
            cell.image.setImageBitmap(bitmap)
        }
    }

    fun bind(cell: RestorePurchasesViewHolder) {
        cell.text.setOnClickListener { listener?.onRestorePurchasesClicked() }
    }

    /**
     * Lays out one price button per bundle, ordered by descending Period ordinal.
     */
    private fun bindBundles(
        items: List<Bundle>,
        monthsToPrices: List<Pair<Int, Float>>, // number of months to a price
        lowestPrice: Pair<Int, Float>,
        cell: BundleViewHolder,
        context: Context
    ) {
        cell.buildBundlesView(items.size)

        // Only the bundles are sorted here, so monthsToPrices must already match the sorted order;
        // its i-th entry is compared with lowestPrice for the i-th button.
        val bundles = items.sortedByDescending { it.purchasePeriod.ordinal }

        for (i in 0 until cell.buttons.childCount) {
            val bundle = bundles[i]
            val monthsToPrice = monthsToPrices[i]

            val currency = bundle.iapProduct?.currency ?: bundle.currency
            val saveString = getSavePriceString(context, monthsToPrice, lowestPrice, currency)

            val button = cell.buttons.getChildAt(i) as MaterialButton

            bindBundleButton(button, bundle, saveString)
        }
    }


    private fun bindBundleButton(
        button: MaterialButton,
        bundle: Bundle,
        saveString: String
    ) {
        // The button is made visible explicitly because the holder may have hidden it in an
        // earlier bind.
        button.isVisible = true
        button.text = button.context.getPriceString(bundle, saveString)

        button.setOnClickListener {
            listener?.onPurchaseClicked(bundle)
        }
    }


    private fun bindNewspaperBundleButton(
        button: MaterialButton,
        iapProduct: IapProduct
    ) {
        button.isVisible = true
        button.text = PriceUtils.formatLocal(iapProduct.priceRaw, iapProduct.currency)
        button.setOnClickListener {
            listener?.onPurchaseClicked(iapProduct)
        }
    }


    /**
     * Shows a newspaper-bundle price: the store product's local price if present, otherwise the
     * newspaper info's price in the bundle's currency; subscriptions add period wording and save
     * text.
     */
    private fun bindNewspaperBundleButton(
        button: MaterialButton,
        bundle: Bundle,
        newspaperBundleInfo: NewspaperBundleInfo,
        isSubscription: Boolean,
        saveString: String,
        position: Int
    ) {
        button.isVisible = true

        val priceString = if (isSubscription) {
            val price = bundle.iapProduct?.let {
                PriceUtils.formatLocal(it.priceRaw, it.currency)
            } ?: newspaperBundleInfo.getFormattedPrice(bundle.currency)

            button.context.getPriceString(bundle, price, saveString)
        } else {
            bundle.iapProduct?.let {
                PriceUtils.formatLocal(
                    it.priceRaw,
                    it.currency
                )
            } ?: newspaperBundleInfo.getFormattedPrice(bundle.currency)
        }

        button.text = priceString

        // priceString is captured at bind time, so the tap records exactly the text shown on the
        // button.
        button.setOnClickListener {
            // Position and text are written onto the store product before the listener is
            // notified, so the listener can read which offer was chosen; with no store product
            // only the notification happens.
            bundle.iapProduct?.offerPosition = position
            bundle.iapProduct?.offerText = priceString
            listener?.onPurchaseClicked(newspaperBundleInfo, bundle)
        }
    }

    /**
     * Prefers the store product's locally formatted price, falls back to the bundle's preformatted
     * price, then adds period wording and save text.
     */
    private fun Context.getPriceString(bundle: Bundle, saveString: String): String {
        val priceString = bundle.iapProduct?.let {
            PriceUtils.formatLocal(it.priceRaw, it.currency)
        } ?: bundle.formattedPrice

        return getPriceString(bundle, priceString, saveString)
    }

    private fun Context.getPriceString(bundle: Bundle, priceString: String, saveString: String): String {
        // Picks a format template for the purchase period; periods not listed fall through to a
        // bare "%s", which leaves the price text unchanged.
        val formatString = when (bundle.purchasePeriod) {
            Period.BiYearly -> {
                resources.getString(
                    R.string.bundle_price_per_bi_year
                )
            }
            Period.Yearly -> {
                resources.getString(
                    R.string.bundle_price_per_year
                )
            }
            Period.HalfYearly -> {
                resources.getString(
                    R.string.bundle_price_per_half_year
                )
            }
            Period.Quarterly -> {
                resources.getString(
                    R.string.bundle_price_per_quarter
                )
            }
            Period.Monthly -> {
                resources.getString(
                    R.string.bundle_price_per_month
                )
            }
            Period.BiWeekly -> {
                resources.getString(
                    R.string.bundle_price_per_bi_week
                )
            }
            Period.Weekly -> {
                resources.getString(
                    R.string.bundle_price_per_week
                )
            }
            Period.Months -> {
                val string = resources.getString(R.string.bundle_price_per_amount_months)
                // The template's first placeholder is filled with a literal "%s" and its next with
                // issueDateTo, leaving a slot that the price fills in the second format below.
                String.format(string, "%s", bundle.issueDateTo)
            }
            else -> {
                "%s"
            }
        }

        // Locale.US fixes the locale used to fill the template; the price text itself was already
        // formatted by PriceUtils.formatLocal or taken preformatted.
        val priceSaveString = String.format(Locale.US, formatString, priceString)

        // Save text is appended after a single space only when one was produced.
        return if (saveString.isNotEmpty()) {
            "${priceSaveString} ${saveString}"
        } else {
            priceSaveString
        }
    }

    private fun getSavePriceString(
        context: Context,
        price: Pair<Int, Float>,
        otherPrice: Pair<Int, Float>,
        currency: String
    ): String {

        val savePrice = getSavePrice(price, otherPrice)
        // Zero or negative savings, including the -1 returned by getSavePrice, yield an empty
        // string, so no save text is shown.
        return if (savePrice <= 0f) {
            ""
        } else {
            String.format(
                Locale.US,
                context.resources.getString(R.string.bundle_price_save),
                PriceUtils.formatLocal(savePrice, currency)
            )
        }
    }

    /**
     * Each pair holds a month count and a price. Example: price (12, 100f) against otherPrice (1,
     * 10f) gives diff 11 and a check of 11 × 10 − 100 = 10, which is positive, so it returns 12 ×
     * 10 − 100 = 20.
     */
    private fun getSavePrice(price: Pair<Int, Float>, otherPrice: Pair<Int, Float>): Float {
        val diff = price.first - otherPrice.first
        val otherPriceValue = (diff * otherPrice.second) - price.second
        // When the check is zero or below, -1 is returned so the caller shows no saving; for
        // instance (1, 10f) against itself gives 0 × 10 − 10 = −10.
        if (otherPriceValue <= 0f)
            return -1f
        return (price.first * otherPrice.second) - price.second
    }
}
