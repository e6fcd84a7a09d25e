/*
 * Half-year billing term, labelled with the per-half-year price string.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.R

object HalfYearTerm : FeaturedProductTerm() {
    override val label = R.string.bundle_price_per_half_year
}
