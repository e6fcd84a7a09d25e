/*
 * Yearly billing term, labelled with the per-year price string.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.R

object YearTerm : FeaturedProductTerm() {
    override val label = R.string.bundle_price_per_year
}
