/*
 * Turns a user's purchased bundles into display rows, pairing each with its entry in a
 * UserSubscriptionStatus. Callers go through mapWithSubscriptionStatus, which stores the status in
 * a field and then maps the list. Because map reads that field, a direct call to map or mapList
 * uses whatever status was stored last, or none at all. All dates go through one SimpleDateFormat
 * in the default locale.
 */
package com.evsanor.dravino.android.accounts.settings.fragment.details.mapper

import android.content.Context
import com.evsanor.dravino.android.accounts.R
import com.evsanor.dravino.android.accounts.settings.fragment.details.model.PurchaseProductsVmModel
import com.evsanor.dravino.android.core.UserSubscriptionStatus
import com.evsanor.dravino.android.core.purchase.BundleProduct
import com.evsanor.dravino.android.core.purchase.UserBundleProduct
import com.evsanor.dravino.android.utils.mapper.BaseMapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PurchaseProductsVmMapper(private val context: Context) :
    BaseMapper<UserBundleProduct, PurchaseProductsVmModel>() {

    /**
     * While this is null, every row gets no end date and an unlimited back-issue archive.
     */
    private var userSubscriptionStatus: UserSubscriptionStatus? = null
    /**
     * SimpleDateFormat keeps mutable state, and this single instance is shared by all date fields
     * and all map calls on this mapper.
     */
    private val dateFormat = SimpleDateFormat("dd MMMM yyyy, hh:mm", Locale.getDefault())

    fun mapWithSubscriptionStatus(
        bundles: List<UserBundleProduct>,
        userSubscriptionStatus: UserSubscriptionStatus
    ): List<PurchaseProductsVmModel> {
        this.userSubscriptionStatus = userSubscriptionStatus
        return mapList(bundles)
    }

    override fun map(from: UserBundleProduct): PurchaseProductsVmModel = with(from) {
        // Bundle statuses are keyed by the bundle id (bundle-id), not by the user product id.
        val bundle = userSubscriptionStatus?.getBundleById(bundleProduct.id.toString())
        // Balance text is dropped only when the raw initial balance is exactly "0". A missing
        // status entry makes the comparison null != "0", so a balance string is still built, with
        // null arguments.
        val balance = if (bundle?.initialBalanceRaw != "0") context.getString(
            R.string.balance_description,
            bundle?.currentBalance,
            bundle?.initialBalance
        ) else null

        // Only the day and month dimensions get a label; any other dimension leaves period null.
        // The label's first character is upper-cased below.
        val period = when (bundleProduct.period.dimension) {
            BundleProduct.Period.PeriodDimension.Days -> context.getString(R.string.period_daily)
            BundleProduct.Period.PeriodDimension.Months -> context.getString(R.string.period_monthly)
            else -> null
        }

        // Unlimited is shown when the status entry says so, and also when no entry was found.
        // Otherwise the archive start time is formatted as a date.
        val backArchive = bundle?.let {
            if (it.isBackIssuesUnlimited) {
                context.getString(R.string.back_issue_archive_unlimited)
            } else {
                dateFormat.format(Date(it.issueStarDate))
            }
        } ?: context.getString(R.string.back_issue_archive_unlimited)
        // Arguments are positional, so their order must match PurchaseProductsVmModel: id, name,
        // balance, renewal date, end date, period, archive.
        PurchaseProductsVmModel(
            userProductId,
            bundleProduct.name,
            balance,
            renewDate?.let { dateFormat.format(it) },
            bundle?.endDate?.let { dateFormat.format(it) },
            period?.replaceFirstChar { it.uppercase(Locale.getDefault()) },
            backArchive
        )
    }
}
