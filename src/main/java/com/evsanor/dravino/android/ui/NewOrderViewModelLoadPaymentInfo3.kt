/*
 * Maps an issue access status to a single source. A status with SKUs has them checked by the
 * billing service, and the verified products are written back into that status.
 */
package com.evsanor.dravino.android.ui

import com.evsanor.dravino.android.core.net.model.IssueAccessStatus
import io.reactivex.Single
import io.reactivex.SingleSource

private class NewOrderViewModelLoadPaymentInfo3(private val model: NewOrderViewModel) : (IssueAccessStatus) -> SingleSource<*> {

    override fun invoke(issueAccessStatus: IssueAccessStatus) =
        when {
            // An empty SKU list skips the billing service, and the status goes to Single.g as it
            // is.
            issueAccessStatus.skuList().isNotEmpty() -> {
                // processing only when there are skus
                model.billingService.extractValidSkus(issueAccessStatus.skuList())
                    .h { verifiedIapProduct -> issueAccessStatus.updateVerifiedIapProducts(verifiedIapProduct) }
            }
            else -> Single.g(issueAccessStatus)
        }
}
