package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.R

object QuarterTerm : FeaturedProductTerm() {
    /**
     * Label resource for products billed every three months ("P3M").
     */
    override val label = R.string.bundle_price_per_quarter
}
