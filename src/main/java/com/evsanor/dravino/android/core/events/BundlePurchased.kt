/*
 * Data class event carrying one bundle purchase status; equality compares that status.
 */
package com.evsanor.dravino.android.core.events

import com.evsanor.dravino.android.core.catalog.bundles.BundlePurchaseStatus

data class BundlePurchased(val status: BundlePurchaseStatus)
