/*
 * The states a purchased bundle can be in, including Unknown.
 */
package com.evsanor.dravino.android.core.catalog.bundles

enum class PurchasedBundleStatus {
    Unknown,
    Active,
    Canceled,
    PaymentDeclined,
    Finished,
    StoppedByAutoRenew
}
