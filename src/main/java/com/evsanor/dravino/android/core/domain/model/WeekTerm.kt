/*
 * Weekly billing term, labelled with the per-week price string.
 */
package com.evsanor.dravino.android.core.domain.model

import com.evsanor.dravino.android.R

object WeekTerm : FeaturedProductTerm() {
    override val label = R.string.bundle_price_per_week
}
