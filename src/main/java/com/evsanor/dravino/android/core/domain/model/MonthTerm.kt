/*
 * Monthly billing term, labelled with the per-month price string, and the default term.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.R

object MonthTerm : FeaturedProductTerm() {
    override val label = R.string.bundle_price_per_month
}
