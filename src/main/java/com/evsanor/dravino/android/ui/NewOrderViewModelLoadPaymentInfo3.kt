package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import io.reactivex.g0
import io.reactivex.k0_2

/**
 * Valid SKUs reported by billingService are written back through updateVerifiedIapProducts.
 */
private class NewOrderViewModelLoadPaymentInfo3(private val model: NewOrderViewModel) : (IssueAccessStatus) -> k0_2 {

    /**
     * With an empty SKU list, billingService is never called.
     */
    override fun invoke(issueAccessStatus: IssueAccessStatus) =
        when {
            issueAccessStatus.skuList().isNotEmpty() -> {
                // processing only when there are skus
                model.billingService.extractValidSkus(issueAccessStatus.skuList())
                    .h { verifiedIapProduct -> issueAccessStatus.updateVerifiedIapProducts(verifiedIapProduct) }
            }
            else -> g0.g(issueAccessStatus)
        }
}
